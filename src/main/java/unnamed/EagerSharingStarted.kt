/*
 * SharingStarted policy that issues START once, regardless of subscriber count, never stopping.
 */
package unnamed

private class EagerSharingStarted : SharingStarted {
  override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flowOf(SharingCommand.START)
  override fun toString(): String = "SharingStarted.Eagerly"
}
