/*
 * Single-method BaseHandler that receives a HandledEvent, usable as a lambda.
 */
package unnamed

fun interface EventHandler : BaseHandler {

    fun handle(event: HandledEvent)
}
