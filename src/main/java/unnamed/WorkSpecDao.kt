/*
 * Declares lookups and updates over WorkSpec records, many keyed by a String id, returning lists,
 * counts, a state, a flag or a single WorkSpec, or changing values for an id. Every parameter and
 * return type is nullable, and the lint suppression covers unknown nullness.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.work.Data

@SuppressLint("UnknownNullness")
interface WorkSpecDao {
    fun A(): List<WorkSpec?>?

    fun B(id: String?): List<WorkSpec.c?>?

    fun C(id: String?): Int

    fun a(id: String?)

    fun b(id: String?, value: Int)

    fun c(id: String?): List<String?>?

    fun d(id: String?): WorkInfo.State?

    fun e(id: String?): Int

    fun f(id: String?): List<String?>?

    fun g(id: String?): List<Data?>?

    fun h(value: Int): List<WorkSpec?>?

    fun i(id: String?, value: Long)

    fun j(): Boolean

    fun k(): List<WorkSpec?>?

    fun l(id: String?): Int

    fun m(): Int

    fun n(id: String?, value: Int)

    fun o(id: String?)

    fun p(value: Long): List<WorkSpec?>?

    fun q(state: WorkInfo.State?, id: String?): Int

    fun r(): List<WorkSpec?>?

    fun s(id: String?): WorkSpec?

    fun t(workSpec: WorkSpec?)

    fun u(): Int

    fun v(id: String?, value: Long): Int

    fun w(id: String?): List<WorkSpec.b?>?

    fun x(value: Int): List<WorkSpec?>?

    fun y(workSpec: WorkSpec?)

    fun z(id: String?, data: Data?)
}
