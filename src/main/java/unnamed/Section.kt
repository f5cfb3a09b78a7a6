/*
 * Enumerates five sections; ordinals follow declaration order, with Digest at zero.
 */
package unnamed

enum class Section {
    Digest,
    Wheather,
    CurrencyExchange,
    Profile,
    Video;
}
