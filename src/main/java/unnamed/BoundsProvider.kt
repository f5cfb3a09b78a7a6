/*
 * Declares a contract for objects that expose a rectangle as their bounds.
 */
package unnamed

import android.graphics.Rect

abstract interface BoundsProvider {
    
    abstract val bounds: Rect
    
}
