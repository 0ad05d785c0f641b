/*
 * Keeps one AdWorkerExt per ad position, with per-position maps for loading state, readiness, last
 * eCPM, an external listener and queued eCPM callbacks. loadAd either queues the caller behind an
 * in-flight load, answers at once from a ready cached ad, or builds and starts a new worker. The
 * worker's own listener updates the maps first and then forwards each event to whatever listener
 * is registered for that position. Showing an ad clears its ready flag, so the next loadAd fetches
 * a fresh one.
 */
package com.common.game.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import com.common.game.qingming
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.adcore.core.bean.lichun
import com.polestar.core.base.common.ad.SceneAdRequest
import com.polestar.core.ext.AdWorkerExt
import com.polestar.core.ext.SimpleAdListenerExt
import unnamed.LogUtils

/**
 * Suppressed because the object holds workers created with an Activity.
 */
@SuppressLint("StaticFieldLeak")
object AdManager {

    private val tag = qingming.lichun("")
    // 用于存储不同广告位的 AdWorkerExt 实例
    private val workers = mutableMapOf<String, AdWorkerExt>()
    /**
     * A position with no entry counts as not loading, and likewise as not ready in readyMap.
     */
    private val loadingMap: MutableMap<String, Boolean> = mutableMapOf()
    private val readyMap: MutableMap<String, Boolean> = mutableMapOf()
    private val ecpmMap:MutableMap<String,Int> = mutableMapOf()
    /**
     * External listeners are kept apart from the worker's own listener, so they can be set or
     * removed at any time without rebuilding the worker.
     */
    private val listenerMap: MutableMap<String, SimpleAdListenerExt> = mutableMapOf()
    /**
     * Callers that arrive while a load is in flight; null entries are allowed and skipped when the
     * queue is drained.
     */
    private val waitingMap: MutableMap<String, MutableList<EcpmCallback?>> = mutableMapOf()

    fun getWorker(position: String): AdWorkerExt? {
        return workers[position]
    }

    fun isLoading(position: String): Boolean {
        return loadingMap.containsKey(position) && loadingMap[position] == true
    }

    fun setListener(position: String, adListener: SimpleAdListenerExt) {
        listenerMap[position] = adListener
    }

    fun removeListener(position: String) {
        listenerMap.remove(position)
    }

    /**
     * Both the worker's isReady and readyMap must be true. After onAdShowed, the worker may still
     * report ready but readyMap is false, so this returns false and keeps the worker. A missing or
     * unready worker is dropped, so the next load builds a new one.
     */
    fun isAdReady(position: String): Boolean {
        val worker = workers[position]
        if (worker?.isReady == true) {
            return readyMap.containsKey(position) && readyMap[position] == true
        } else {
            readyMap.remove(position)
            workers.remove(position)
            return false
        }
    }

    /**
     * 加载广告
     */
    fun loadAd(
        position: String, activity: Activity,
        viewGroup: ViewGroup,
        adEcpmCallback: EcpmCallback? = null
    ) {
        // The queued callback is answered later by this position's in-flight onAdLoaded or
        // onAdFailed.
        if (isLoading(position)) {
            waitingMap.getOrPut(position) { mutableListOf() }.add(adEcpmCallback)
            return
        }
        // A ready ad is reused: the listener gets onAdLoaded again and the caller gets the eCPM
        // cached at load time.
        if (isAdReady(position)) {
            listenerMap[position]?.onAdLoaded()
            val ecpm = ecpmMap[position]
            adEcpmCallback?.onEcpm(ecpm)
            return
        }
        // Stale readiness and price are cleared before a fresh load replaces the worker.
        readyMap.remove(position)
        ecpmMap.remove(position)

        // 创建广告请求
        val request = SceneAdRequest(position)

        // 创建广告工作类
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.bannerContainer = viewGroup
        // 创建 AdWorkerExt 实例
        val worker = AdWorkerExt(activity, request, adWorkerParams, object : SimpleAdListenerExt() {
            override fun onAdLoaded() {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                loadingMap[position] = false
                readyMap[position] = true
                listenerMap[position]?.onAdLoaded()
                // The price comes from the stored worker's adInfo and is truncated, so 12.7 gives
                // 12; it falls back to 0 when the worker or its info is missing.
                var ecpm = 0
                getWorker(position)?.let { worker ->
                    val adInfo = worker.adInfo
                    // 获取价格，转换为整数形式
                    ecpm = adInfo?.qingming()?.toInt() ?: 0
                }
                ecpmMap[position] = ecpm
                adEcpmCallback?.onEcpm(ecpm)
                // Queued callers get the same eCPM, and removing the list ensures each fires only
                // once.
                waitingMap.remove(position)?.forEach { it?.onEcpm(ecpm) }
            }

            override fun onAdFailed(errorMsg: String?) {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                loadingMap[position] = false
                readyMap[position] = false
                listenerMap[position]?.onAdFailed(errorMsg)
                // A failure reports null to the first caller and to every queued one alike.
                adEcpmCallback?.onEcpm(null)
                waitingMap.remove(position)?.forEach { it?.onEcpm(null) }
            }

            override fun onAdClosed() {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                listenerMap[position]?.onAdClosed()
            }

            override fun onAdClicked() {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                listenerMap[position]?.onAdClicked()
            }

            override fun onAdShowed() {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                // Showing consumes the ad, so isAdReady turns false until the next successful
                // load.
                readyMap[position]=false
                listenerMap[position]?.onAdShowed()
            }

            override fun onAdShowFailed() {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                loadingMap[position] = false
                readyMap[position] = false
                listenerMap[position]?.onAdShowFailed()
            }

            override fun onRewardFinish() {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                listenerMap[position]?.onRewardFinish()
            }

            override fun onSkippedVideo() {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                listenerMap[position]?.onSkippedVideo()
            }

            override fun onStimulateSuccess() {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                listenerMap[position]?.onStimulateSuccess()
            }

            override fun onVideoFinish() {
                LogUtils.d(position + qingming.lichun(""), qingming.lichun(""))
                listenerMap[position]?.onVideoFinish()
            }

            override fun onAdExtraReward(info: lichun?) {}

            override fun onStimulateFail(errorInfo: ErrorInfo?) {}
        })

        // 将新创建的 Worker 存储到 workers 中
        workers[position] = worker
        loadingMap[position] = true
        worker.load()
    }

    /**
     * 释放广告资源
     */
    fun destroyAll() {
        // Every stored worker is destroyed before the maps are emptied.
        workers.keys.forEach {
            val worker = workers[it]
            worker?.destroy()
        }
        workers.clear()
        readyMap.clear()
        loadingMap.clear()
        listenerMap.clear()
    }
}
