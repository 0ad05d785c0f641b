/*
 * Forwards debug messages straight to android.util.Log.d.
 */
package unnamed

import android.util.Log

object LogUtils {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
