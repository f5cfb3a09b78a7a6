/*
 * Joins MessageChannel and SendChannel; the default buffer is read from a system property and is
 * 64 unless set.
 */
package unnamed

public interface ChannelApi<E> : MessageChannel<E>, SendChannel<E> {
    public companion object ChannelConfig {
        public val defaultBuffer: Int = SystemProps.systemProp(
            "kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646
        )
    }
}
