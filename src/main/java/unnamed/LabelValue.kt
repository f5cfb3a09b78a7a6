/*
 * A sealed label value with a custom serializer, whose string form is whatever describe returns.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = LabelValueSerializer::class)
sealed class LabelValue : SerializedElement() {
    abstract fun describe(): String
    
    override fun toString(): String {
        return describe()
    }
}
