/*
 * Appends an element through transform when one is given, else directly as text or a char, else
 * via toString().
 */
package unnamed

public fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // A null element also matches this branch, because the type check is against the nullable
        // CharSequence type.
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
