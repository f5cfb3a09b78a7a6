/*
 * Function type whose single invoke takes no arguments and returns R.
 */
package unnamed

import kotlin.Function as ValueVar

interface Callback<out R> : ValueVar<R> {
    fun invoke(): R
}
