package com.base.util

// 测试模式下的视频价格，0 表示尚未保存
object d {
    private var videoPrice = 0

    fun jingzhe() = videoPrice

    fun xiaoman(price: Int) {
        videoPrice = price
    }
}
