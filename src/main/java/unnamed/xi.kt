package unnamed

import android.util.Log

object xi {
    fun qingming(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
