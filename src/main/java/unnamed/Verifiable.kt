/*
 * Contract for objects that check a provided value and report their own validity.
 */
package unnamed

interface Verifiable {
    fun verify(providedValue: ProvidedValue): Boolean
    val isValid: Boolean
}
