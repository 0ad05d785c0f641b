/*
 * Shows a splash ad for the intent's position and replies its price to the page through the
 * handler that start stores in the companion, so start must run before the activity is created.
 * onCreate registers an AdManager listener, then loads into a fresh FrameLayout. A load shows the
 * worker. Close, load failure or show failure each lead to one reply, then clear the handler,
 * remove the listener and finish.
 */
package com.common.game.ad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.common.game.qingming
import com.polestar.core.ext.SimpleAdListenerExt
import org.json.JSONObject
import wendu.dsbridgex5.yushui

class BidSplashActivity : Activity() {
    companion object {
        private var handler: yushui? = null

        fun start(activity: Activity, adPosition: String, handler: yushui) {
            this.handler = handler
            activity.startActivity(Intent(activity, BidSplashActivity::class.java).putExtra("adPosition", adPosition))
        }
    }

    /**
     * Stays -1 unless onAdLoaded ran, so a failed load replies -1.
     */
    private var ecpm = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).also { setContentView(it) }
        val position = intent.getStringExtra("adPosition") ?: ""
        AdManager.setListener(position, object : SimpleAdListenerExt() {
            override fun onAdLoaded() {
                val worker = AdManager.getWorker(position) ?: return
                // The Double price is truncated, so 1234.5 gives 1234.
                ecpm = worker.adInfo.qingming().toInt()
                worker.show(this@BidSplashActivity)
            }

            override fun onAdFailed(errorMsg: String?) = onAdClosed()

            override fun onAdShowFailed() = onAdClosed()

            // 开屏结束：回复页面一次，移除监听并关闭
            override fun onAdClosed() {
                handler?.lichun(JSONObject().put(qingming.lichun(""), ecpm).toString())
                handler = null
                AdManager.removeListener(position)
                finish()
            }
        })
        AdManager.loadAd(position, this, container)
    }
}
