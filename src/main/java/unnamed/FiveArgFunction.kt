/*
 * Declares a five-parameter callable type that is also a Producer of its result.
 */
package unnamed

interface FiveArgFunction<P1, P2, P3, P4, P5, R> : Producer<R> {

    operator fun invoke(param1: P1, param2: P2, param3: P3, param4: P4, param5: P5): R
}
