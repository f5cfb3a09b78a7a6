/*
 * Named, numbered unit of work that runs against a list of steps and may throw reflection
 * exceptions.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

interface Step {
    val name: String
    val id: Int

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun run(steps: List<Step>): StepResult
}
