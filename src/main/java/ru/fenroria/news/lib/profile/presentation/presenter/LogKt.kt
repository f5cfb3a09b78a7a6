/*
 * Extension helpers that log a string under the fixed tag "Profile", at debug or error level.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import android.util.Log

private const val TAG = "Profile"

/** Writes the text to the debug log. */
internal fun String.log() {
    Log.d(TAG, this)
}

/** Writes the text to the error log. */
internal fun String.logE() {
    Log.e(TAG, this)
}
