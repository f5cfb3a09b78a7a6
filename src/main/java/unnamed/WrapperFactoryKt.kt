/*
 * Adapts a ProvidedValue to SizeProvider by wrapping it in ConstantValueProvider.
 */
package unnamed

fun ProvidedValue.wrap(): SizeProvider = ConstantValueProvider(this)
