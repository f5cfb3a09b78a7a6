/*
 * Finds the contextual serializer behind a descriptor, unwrapping nullable wrappers to reach its
 * context class.
 */
package unnamed

val SerialDescriptor.contextOf: KClass<*>?
  get() = when (this) {
    is ContextualDescriptor -> context
    is NullableDescriptor -> original.contextOf
    else -> null
  }

/**
 * Returns null when there is no context class or nothing is registered for it.
 */
fun InternalContextProvider.findDescriptor(descriptor: SerialDescriptor): SerialDescriptor? {
  return descriptor.contextOf
    ?.let { getContextual(it)?.descriptor }
}

fun SerialDescriptor.withContext(context: KClass<*>): SerialDescriptor {
  return ContextualDescriptor(this, context)
}
