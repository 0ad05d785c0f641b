/*
 * Keeps the latest price per ad type; reportPrice writes it only when its cold flow is collected.
 */
package com.common.game.data.repository

import kotlinx.coroutines.flow.flow

class GameRepository {
    val latestPrices = mutableMapOf<Int, Double>()

    // 记录该广告类型最近的价格并发出
    fun reportPrice(adType: Int, price: Double) = flow {
        latestPrices[adType] = price
        emit(price)
    }
}
