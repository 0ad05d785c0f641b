/*
 * Defines what a host screen must provide to the bridge layer. It gives access to the activity,
 * context and root view and reports whether the activity is running. It also covers game lifecycle
 * and music, back and resume handling, UI messages, and the splash and feed ad containers.
 */
package com.base.dsbridge

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import wendu.dsbridgex5.yushui

interface GameHost {
    fun getActivityInstance(): Activity?
    fun getContextInstance(): Context?
    fun isActivityRunning(): Boolean
    fun getRootView(): View?
    fun checkAntiAddictionPage(handler: yushui)
    fun replayGameMusic()
    fun pauseGameMusic()
    fun gameBegin()
    fun close()
    fun reload()
    fun showNoNetworkDialog()
    fun sendUIMessage(message: String)
    fun enableOnResumeOnPause(enable: Boolean)
    fun enableOnBackPressed(enable: Boolean)
    fun finishCocosLaunch()
    fun getSplashAdContainer(): ViewGroup?
    fun getFeedAdContainer(): ViewGroup?
}
