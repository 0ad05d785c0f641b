/*
 * Wraps AdManager.loadAd so that a successful eCPM callback hands the loaded worker to
 * preloadVideoAdOnAdLoaded, which runs as a coroutine on the supplied scope.
 */
package com.common.game.ad

import android.app.Activity
import android.view.ViewGroup
import com.common.game.data.repository.GameRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PreloadVideoAdSupport(val repository: GameRepository, private val scope: CoroutineScope) {
    // 预加载激励视频，加载成功后上报价格
    fun preloadVideoAd(position: String, activity: Activity, viewGroup: ViewGroup) {
        AdManager.loadAd(position, activity, viewGroup, object : EcpmCallback {
            override fun onEcpm(ecpm: Int?) {
                val worker = AdManager.getWorker(position)
                // A null eCPM or no worker for the position launches nothing.
                if (ecpm != null && worker != null) scope.launch { preloadVideoAdOnAdLoaded(worker) }
            }
        })
    }
}
