/*
 * Combines both decoder contracts and adds a layout scope and a JSON style.
 */
package unnamed

interface Renderable : Decoder, Decoder2 {
    val layout: BaseDivScope
    val style: JsonElement
}
