/*
 * Repeatedly takes a plan from the routePlanner and returns plan.a() for the first plan that is
 * ready, or whose attempt yields neither a failure nor a follow-up plan.
 */
package unnamed

import java.io.IOException

internal class jf6(

    private val routePlanner: r46

) : rp2 {

    override fun b(): r46 = routePlanner

    override fun a(): mv5 {
        var previousException: IOException? = null
        while (!b().isCanceled) {
            try {
                val plan = b().f()
                if (!plan.isReady) {
                    var connectResult = plan.e()
                    if (connectResult.f()) {
                        connectResult = plan.c()
                    }
                    val nextPlan = connectResult.a()
                    val failure = connectResult.b()
                    if (failure != null) throw failure
                    if (nextPlan != null) {
                        // The follow-up plan is pushed to the front of b().a() and the loop
                        // restarts.
                        b().a().addFirst(nextPlan)
                        continue
                    }
                }
                return plan.a()
            } catch (e: IOException) {
                // The first IOException is kept and later ones are attached to it as suppressed;
                // when b().c() is false the combined exception is thrown.
                when (previousException){
                    null -> previousException = e
                    else -> previousException.addSuppressed(e)
                }

                if(b().c()) continue
                throw previousException!!
            }
        }

        // Reached only once the planner is canceled, and this replaces any failures gathered
        // before.
        throw IOException("Canceled")
    }
}
