/*
 * Single-method contract that returns a DefaultSetup on each provide call.
 */
package unnamed

interface ValueProvider2 {

    fun provide() : DefaultSetup

}
