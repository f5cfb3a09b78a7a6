/*
 * An open, internal subclass of MainDispatcherFactoryParent that adds no members.
 */
package unnamed

internal open class MainDispatcherFactoryBase : MainDispatcherFactoryParent()
