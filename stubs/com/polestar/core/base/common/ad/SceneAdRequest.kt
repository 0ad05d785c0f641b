// Stand-in for the ad SDK's request for an ad position.
package com.polestar.core.base.common.ad

class SceneAdRequest(val position: String)
