package com.common.game.ad

import com.base.util.d
import com.common.game.data.repository.GameRepository
import com.polestar.core.ext.AdWorkerExt

internal suspend fun PreloadVideoAdSupport.preloadVideoAdOnAdLoaded(workerInner: AdWorkerExt) {
    var videoPrice = workerInner.adInfo.qingming()
    if (com.base.util.xiaoman.lichun()) {
        val injectPrice = d.jingzhe()
        if (injectPrice > 0) {
            videoPrice = injectPrice.toDouble()
        } else {
            d.xiaoman(videoPrice.toInt())
        }
    }
    (repository.hanglu(1, videoPrice)).collect(PreloadVideoAdCollector())
}
