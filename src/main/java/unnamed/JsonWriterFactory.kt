/*
 * Returns an ExpressionWriter when the scope's configuration enables useExpressionWriter,
 * otherwise a plain JsonStreamWriter over sb.
 */
package unnamed

internal object JsonWriterFactory {

    @JvmStatic
    fun create(sb: JsonWriter2, json: BaseDivScope): JsonStreamWriter {
        return if (json.configuration.useExpressionWriter) {
            ExpressionWriter(sb, json)
        } else {
            JsonStreamWriter(sb)
        }
    }
}
