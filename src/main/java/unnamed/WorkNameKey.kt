/*
 * Holds a name and a work spec id, each assigned once in init.
 */
package unnamed

class WorkNameKey(name: String, workSpecId: String) {
    val workSpecId: String
    val name: String
    init {
        this.workSpecId = workSpecId
        this.name = name
    }
}
