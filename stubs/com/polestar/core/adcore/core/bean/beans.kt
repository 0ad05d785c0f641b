// Stand-ins for the ad SDK's error and extra reward info.
package com.polestar.core.adcore.core.bean

class ErrorInfo

class lichun
