/*
 * Declares supplying items, building a description string from a Context, and consuming an item.
 */
package unnamed

import android.content.Context

interface BottomSheetLogic {
    fun getItems(): List<Any>
    fun describe(context: Context): String
    fun consume(item: Any)
}
