package com.base.util

object xiaoman {
    var testMode = false

    fun lichun() = testMode
}
