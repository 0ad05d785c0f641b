/*
 * Keeps one process-wide integer price that save overwrites and get returns.
 */
package com.base.util

// 测试模式下的视频价格，0 表示尚未保存
object VideoPrice {
    private var videoPrice = 0

    fun get() = videoPrice

    fun save(price: Int) {
        videoPrice = price
    }
}
