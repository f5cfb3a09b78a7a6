/*
 * Creates a WorkManager-prefixed log tag, returned by getTag, plus two private extension checks on
 * zh6 values.
 */
package unnamed

import androidx.work.Logger

private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun getTag(): String = TAG

private fun zh6<androidx.work.c.a>.isSuccess(): Boolean = o(androidx.work.c.a.a())

private fun zh6<androidx.work.c.a>.isFailure(): Boolean = o(androidx.work.c.a.b())
