package com.common.game.ad

import kotlinx.coroutines.flow.FlowCollector
import unnamed.xi

class PreloadVideoAdCollector : FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        xi.qingming(PreloadVideoAdCollector::class.java.simpleName, value.toString())
    }
}
