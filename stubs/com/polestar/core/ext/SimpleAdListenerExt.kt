// Stand-in for the ad SDK's listener: every callback does nothing until overridden.
package com.polestar.core.ext

import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.adcore.core.bean.lichun

open class SimpleAdListenerExt {
    open fun onAdLoaded() {}
    open fun onAdFailed(errorMsg: String?) {}
    open fun onAdClosed() {}
    open fun onAdClicked() {}
    open fun onAdShowed() {}
    open fun onAdShowFailed() {}
    open fun onRewardFinish() {}
    open fun onSkippedVideo() {}
    open fun onStimulateSuccess() {}
    open fun onVideoFinish() {}
    open fun onAdExtraReward(info: lichun?) {}
    open fun onStimulateFail(errorInfo: ErrorInfo?) {}
}
