// Stand-in for the ad SDK's worker: only a position priced in `prices` fills, after load() returns.
package com.polestar.core.ext

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.base.common.ad.SceneAdRequest

class AdInfo(private val price: Double) {
    fun qingming(): Double = price
}

class AdWorkerExt(activity: Activity, val request: SceneAdRequest, params: AdWorkerParams, var listener: SimpleAdListenerExt?) {
    companion object {
        val prices = mutableMapOf<String, Double>()
    }

    var isReady = false
    var adInfo = AdInfo(0.0)

    fun load() {
        Handler(Looper.getMainLooper()).post {
            val price = prices[request.position]
            if (price == null) {
                listener?.onAdFailed("no fill")
                return@post
            }
            adInfo = AdInfo(price)
            isReady = true
            listener?.onAdLoaded()
        }
    }

    fun show(activity: Activity) {
        if (!isReady) {
            listener?.onAdShowFailed()
            return
        }
        isReady = false
        listener?.onAdShowed()
        listener?.onAdClosed()
    }

    fun destroy() {
        isReady = false
        listener = null
    }
}
