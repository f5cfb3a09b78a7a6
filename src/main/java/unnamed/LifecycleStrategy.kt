package unnamed

import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/**
 * The state of a screen's life (loading, content, error): commands of one tag replace one another,
 * so a view that attaches again gets only the latest of them.
 */
class LifecycleStrategy : AddToEndSingleTagStrategy()
