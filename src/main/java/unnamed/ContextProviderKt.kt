/*
 * Returns whatever ContextProviderFactory.create() yields, calling it again on every invocation.
 */
package unnamed

fun provideContext(): ContextProvider = ContextProviderFactory.create()
