/*
 * Declares a single abstract operation that combines a list of androidx.work.b values into one.
 */
package unnamed

abstract class DataMerger {
    abstract fun merge(inputs: List<androidx.work.b>): androidx.work.b
}
