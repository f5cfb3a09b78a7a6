/*
 * Copies the settings of from, applies builderAction, then builds a new instance from the result.
 */
package unnamed

fun buildData(
    from: Json = Json.Default,
    builderAction: Function1<JsonBuilder, Unit>,
): Json {
    val builder = JsonBuilder(from)
    builderAction(builder)
    return JsonImpl(
        builder.build(),
        builder.serializersModule
    )
}
