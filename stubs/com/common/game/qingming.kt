// Stand-in for the app's own string decoder: it hands back what it is given.
package com.common.game

object qingming {
    fun lichun(text: String): String = text
}
