// Stand-in for the ad SDK's worker parameters.
package com.polestar.core.adcore.core

import android.view.ViewGroup

class AdWorkerParams {
    var bannerContainer: ViewGroup? = null
}
