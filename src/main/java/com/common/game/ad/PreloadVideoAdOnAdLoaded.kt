/*
 * Reports a loaded video ad's price to the repository. In test mode, a stored price above zero
 * replaces the real one; otherwise the real price is saved.
 */
package com.common.game.ad

import com.base.util.AppConfig
import com.base.util.VideoPrice
import com.common.game.data.repository.GameRepository
import com.polestar.core.ext.AdWorkerExt

internal suspend fun PreloadVideoAdSupport.preloadVideoAdOnAdLoaded(workerInner: AdWorkerExt) {
    var videoPrice = workerInner.adInfo.qingming()
    if (AppConfig.isTestMode()) {
        val injectPrice = VideoPrice.get()
        if (injectPrice > 0) {
            videoPrice = injectPrice.toDouble()
        } else {
            // The price is stored as an Int, so 8.9 is saved as 8.
            VideoPrice.save(videoPrice.toInt())
        }
    }
    repository.reportPrice(1, videoPrice).collect(PreloadVideoAdCollector())
}
