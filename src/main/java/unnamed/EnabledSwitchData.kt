/*
 * Holds a single Boolean expression that enables a component, and defaults it to the constant
 * true. JSON reading and writing both go through y8() on the built-in parser component, so this
 * class only stores the value and caches its hash.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

/** Enables element. */
class EnabledSwitchData : JSONSerializable, Hashable {
  /** Enables component. By default the component being enabled. */
  @JvmField
  val isEnabled: Expression<Boolean>

  /**
   * Stays null until hash() first runs; isEnabled is never reassigned, so the cached value stays
   * valid once set.
   */
  private var hashCache: Int? = null

  @JvmOverloads
  constructor(isEnabled: Expression<Boolean> = DEFAULT_IS_ENABLED) {
    this.isEnabled = isEnabled
  }

  override fun writeToJSON(): JSONObject {
    return getBuiltInParserComponent().y8().value.toJson(getBuiltInParsingContext(), this)
  }

  override fun hash(): Int {
    val hashCache = this.hashCache
    if (hashCache != null) {
      return hashCache
    }
    // Adds the class's hashCode to the expression's hashCode, then stores the sum for later calls.
    val result = (EnabledSwitchData::class).hashCode() + isEnabled.hashCode()
    this.hashCache = result
    return result
  }

  companion object {
    private val DEFAULT_IS_ENABLED: Expression<Boolean> = Expression.constant(true)

    private val CREATOR: Function2<ParsingEnvironment, JSONObject, EnabledSwitchData> =
      { env, it -> fromJson(env, it) }

    fun fromJson(env: ParsingEnvironment, json: JSONObject): EnabledSwitchData {
      return getBuiltInParserComponent().y8().value.fromJson(env, json)
    }
  }
}
