/*
 * Describes one request and answers whether its parameters include a given key.
 */
package unnamed

/**
 * One operation of the config: path, HTTP method, accepted media type and parameters.
 */
class RequestTemplate(
    val operationId: String,
    val path: String,
    val method: String,
    val accept: String,
    val parameters: List<ParameterSpec>
) {
    fun needsCity() = needs(ParamKey.CITY)

    fun needsRegionId() = needs(ParamKey.REGION_ID)

    fun needsUserRegion() = needs(ParamKey.USER_REGION)

    fun needsRegion() = needs(ParamKey.REGION)

    fun needsProjectTitle() = needs(ParamKey.PROJECT_TITLE)

    /**
     * Compares each parameter's name with the key's wire name only; its position is ignored, so a
     * header or path parameter counts too.
     */
    private fun needs(key: ParamKey) = parameters.any { it.name == key.key }
}
