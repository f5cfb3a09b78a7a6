/*
 * Static factory wrapping an integer in a ScaleSpec.Size value.
 */
package unnamed

class SizeCalculator {
        companion object {

            @JvmStatic
            fun of(size: Int): ScaleSpec.Size {
                return ScaleSpec.Size(size)
            }
        }
    }
