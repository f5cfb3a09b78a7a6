/*
 * Holds an optional list of Background items, an Overlay, a nested ElementStyle of five string
 * expressions and two Variable lists, and converts them to and from JSON through the built-in
 * parser component's providers. Equivalence is checked field by field under two expression
 * resolvers, so two instances match when their expressions evaluate to the same values, even if
 * the expression objects differ. hash() sums per-field hashes into a value that is cached after
 * the first call. It works on the expression objects rather than their evaluated results.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

/**
 * All five fields are nullable; equivalence requires the same fields to be null on both sides, and
 * hashing adds 0 for each null field.
 */
class CornerRadii(
    @JvmField val items: List<Background>? = null,
    @JvmField val border: Overlay? = null,
    @JvmField val style: ElementStyle? = null,
    @JvmField val secondaryItems: List<Variable>? = null,
    @JvmField val tertiaryItems: List<Variable>? = null
) : JSONSerializable, Hashable {

    /**
     * Five optional string expressions, compared by evaluated value but hashed by expression
     * object.
     */
    class ElementStyle(
        @JvmField val primary: Expression<String>? = null,
        @JvmField val secondary: Expression<String>? = null,
        @JvmField val tertiary: Expression<String>? = null,
        @JvmField val accent: Expression<String>? = null,
        @JvmField val label: Expression<String>? = null,
    ) : JSONSerializable, Hashable {

        fun isEquivalentTo(other: ElementStyle?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
            if (other == null) return false
            // This side is evaluated with resolver and the other with otherResolver. null == null
            // passes, so two styles that both lack accent still match, while a null field against
            // one that evaluates to "x" fails.
            return this.primary?.evaluate(resolver) == other.primary?.evaluate(otherResolver)
                    && this.secondary?.evaluate(resolver) == other.secondary?.evaluate(otherResolver)
                    && this.tertiary?.evaluate(resolver) == other.tertiary?.evaluate(otherResolver)
                    && this.accent?.evaluate(resolver) == other.accent?.evaluate(otherResolver)
                    && this.label?.evaluate(resolver) == other.label?.evaluate(otherResolver)
        }

        /**
         * Filled by the first hash() call and reused afterwards; nothing resets it.
         */
        private var hashCache: Int? = null

        override fun writeToJSON(): JSONObject {
            return builtInParserComponent.elementStyleJsonParserProvider().value.toJson(
                builtInParsingContext,
                this
            )
        }

        override fun hash(): Int {
            hashCache?.let { return it }
            // Starts from the class's hash and adds each field's hash, with 0 for a null field.
            val result = ElementStyle::class.hashCode()
                .plus(primary?.hashCode() ?: 0)
                .plus(secondary?.hashCode() ?: 0)
                .plus(tertiary?.hashCode() ?: 0)
                .plus(accent?.hashCode() ?: 0)
                .plus(label?.hashCode() ?: 0)

            hashCache = result
            return result
        }

        companion object ElementStyleParser {

            private val TYPE_PARSER: Function2<ParsingEnvironment, JSONObject, ElementStyle> =
                { env: ParsingEnvironment, it: JSONObject -> fromJson(env, it) }

            /**
             * Delegates to the elementStyle parser provider's value; writeToJSON uses the same
             * parser in reverse with the built-in parsing context.
             */
            fun fromJson(env: ParsingEnvironment, json: JSONObject): ElementStyle {
                return builtInParserComponent.elementStyleJsonParserProvider().value.fromJson(env,
                    json
                )
            }
        }
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.cornerRadiiJsonParserProvider().value.toJson(
            builtInParsingContext,
            this
        )
    }

    /**
     * Returns true only when every field agrees. A field null on both sides passes and null on one
     * side fails. Lists must have equal size and match index by index, and the first mismatch ends
     * the check; for example, items [a, b] against [a] fails at the size check before any element
     * is compared.
     */
    fun isEquivalentTo(other: CornerRadii?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false
        if (this.items != null) {
            if (other.items == null || this.items.size != other.items.size) return false
            var isEqualItems = true
            for ((index, thisValue) in this.items.withIndex()) {
                val otherValue = other.items[index]
                // Background items are compared with matches, while both Variable lists use
                // isEquivalentTo.
                val isEqual = thisValue.matches(otherValue, resolver, otherResolver)
                if (!isEqual) {
                    isEqualItems = false
                    break
                }
            }
            if (!isEqualItems) return false
        } else if (other.items != null) return false
        // If this border is set, Overlay's own isEquivalentTo decides against other.border; if it
        // is null, other.border must be null too, and style follows the same pattern.
        if (if (this.border != null) !this.border.isEquivalentTo(other.border, resolver, otherResolver)
            else other.border != null) return false
        if (if (this.style != null) !this.style.isEquivalentTo(other.style, resolver, otherResolver)
            else other.style != null) return false
        val thisSecondaryItems = this.secondaryItems
        if (thisSecondaryItems != null) {
            val otherSecondaryItems = other.secondaryItems ?: return false
            if (thisSecondaryItems.size != otherSecondaryItems.size) return false
            var isEqualItems = true
            for ((index, i) in thisSecondaryItems.withIndex()) {
                val thisValue = thisSecondaryItems[index]
                val otherValue = otherSecondaryItems[index]
                val isEqual = thisValue.isEquivalentTo(otherValue, resolver, otherResolver)
                if (!isEqual) {
                    isEqualItems = false
                    break
                }
            }
            if (!isEqualItems) return false
        } else if (other.secondaryItems != null) return false
        val thisTertiaryItems = this.tertiaryItems
        val otherTertiaryItems: List<Variable>? = other.tertiaryItems
        if (thisTertiaryItems != null) {
            if (otherTertiaryItems == null || thisTertiaryItems.size != otherTertiaryItems.size) return false
            var isEqualItems = true
            for ((index, i) in thisTertiaryItems.withIndex()) {
                val thisValue = thisTertiaryItems[index]
                val otherValue = otherTertiaryItems[index]
                val isEqual = thisValue.isEquivalentTo(otherValue, resolver, otherResolver)
                if (!isEqual) {
                    isEqualItems = false
                    break
                }
            }
            if (!isEqualItems) return false
        } else if (otherTertiaryItems != null) return false
        return true
    }

    private var hashCache: Int? = null

    override fun hash(): Int {
        hashCache?.let { return it }
        // Each list contributes the sum of its item hashes, so reordering a list leaves the hash
        // unchanged even though isEquivalentTo compares by position.
        val result = CornerRadii::class.hashCode()
            .plus(items?.fold(0) { acc: Int, item: Background -> acc.plus(item.hash()) } ?: 0)
            .plus(border?.hash() ?: 0)
            .plus(style?.hash() ?: 0)
            .plus(secondaryItems?.fold(0) { acc: Int, item: Variable -> acc.plus(item.hash()) } ?: 0)
            .plus(tertiaryItems?.fold(0) { acc: Int, item: Variable -> acc.plus(item.hash()) } ?: 0)

        hashCache = result
        return result
    }

    companion object ContainerParser {

        private val TYPE_PARSER: Function2<ParsingEnvironment, JSONObject, CornerRadii> =
            { env: ParsingEnvironment, it: JSONObject -> fromJson(env, it) }

        /**
         * Parses through the same cornerRadii parser that writeToJSON uses for output.
         */
        fun fromJson(env: ParsingEnvironment, json: JSONObject): CornerRadii {
            return builtInParserComponent.cornerRadiiJsonParserProvider().value.fromJson(
                env,
                json
            )
        }
    }
}
