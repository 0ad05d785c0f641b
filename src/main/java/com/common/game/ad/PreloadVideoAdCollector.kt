/*
 * Logs each price emitted into it at debug level, tagged with its class name.
 */
package com.common.game.ad

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtils

class PreloadVideoAdCollector : FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        LogUtils.d(PreloadVideoAdCollector::class.java.simpleName, value.toString())
    }
}
