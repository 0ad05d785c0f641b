/*
 * Ties one activity and ad container to the shared AdManager, so callers can request ads by
 * position and get the result back through a yushui handler.
 */
package com.common.game.ad

import android.app.Activity
import android.view.ViewGroup
import com.common.game.qingming
import org.json.JSONObject
import wendu.dsbridgex5.yushui

class AdLauncher(val activity: Activity, val container: ViewGroup) {
    fun loadAd(adPosition: String, handler: yushui) {
        AdManager.loadAd(adPosition, activity, container, object : EcpmCallback {
            override fun onEcpm(ecpm: Int?) {
                // A failed load arrives as null and is reported as -1, so the handler always
                // receives an integer.
                val ecpm1 = ecpm ?: -1
                val json = JSONObject().also { eit ->
                    eit.put(qingming.lichun(""), ecpm1)
                }
                // The result goes to the handler as a one-field JSON string whose key comes from
                // qingming.lichun.
                handler.lichun(json.toString())
            }
        } )
    }

    fun showSplash(adPosition: String, handler: yushui) {
        // Splash ads skip AdManager entirely and are handed to BidSplashActivity with the same
        // handler.
        BidSplashActivity.start(activity, adPosition, handler)
    }
}
