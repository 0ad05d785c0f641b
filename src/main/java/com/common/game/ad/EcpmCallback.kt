/*
 * Receives an ad position's eCPM as an integer, or null when loading failed.
 */
package com.common.game.ad

interface EcpmCallback {
    fun onEcpm(ecpm:Int?)
}
