/*
 * A ReadableValue subtype that adds no members of its own.
 */
package unnamed

interface ObservableValue<T> : ReadableValue<T> {
}
