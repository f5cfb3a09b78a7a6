/*
 * Creates converters only for ObservableValue, matched by raw type, and throws
 * IllegalArgumentException for every other type.
 */
package unnamed

import java.lang.reflect.Type

class ResponseConverterFactory : Converter.Factory {
    override fun create(type: Type): Converter<Any, Any> {
        if (TypeUtils.getRawType(type) != ObservableValue::class.java) {
            throw IllegalArgumentException("$type is not supported.")
        }
        return ObservableValueConverter()
    }
}
