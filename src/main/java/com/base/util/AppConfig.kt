/*
 * Holds one process-wide, mutable test-mode flag, off unless set.
 */
package com.base.util

object AppConfig {
    var testMode = false

    fun isTestMode() = testMode
}
