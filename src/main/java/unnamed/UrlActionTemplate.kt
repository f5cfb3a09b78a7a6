/*
 * Holds unresolved template fields for a URL expression and its failure and success action lists,
 * and writes itself to JSON through the built-in parser component. Instances come only from the
 * primary constructor, because the JSON constructor always throws.
 */
package unnamed

import android.net.Uri
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.BuiltInParserComponent
import com.yandex.div.serialization.BuiltInParsingContext
import org.json.JSONObject

class UrlActionTemplate(
  @JvmField val onFailActions: Field<List<ActionTemplate>>,
  @JvmField val onSuccessActions: Field<List<ActionTemplate>>,
  @JvmField val url: Field<Expression<Uri>>
) : JSONSerializable, JsonTemplate<UrlAction> {

  // Direct parsing is not supported; templates are built through the parser component
  constructor(
    env: ParsingEnvironment,
    parent: UrlActionTemplate? = null,
    topLevel: Boolean = false,
    json: JSONObject
  ) : this(
    Field.nullField(false),
    Field.nullField(false),
    Field.nullField(false)
  ) {
    // The delegated call has already filled every field with a null field, but the throw still
    // rejects every direct JSON parse.
    throw UnsupportedOperationException("Do not use this constructor directly.")
  }

  override fun writeToJSON(): JSONObject {
    // Serialization is handed to the parser component's serializer, which receives the built-in
    // parsing context and this template.
    return BuiltInParserComponent.m0().value.serialize(BuiltInParsingContext, this)
  }

  companion object {
    private val CREATOR: (ParsingEnvironment, JSONObject) -> UrlActionTemplate =
      { env, it -> UrlActionTemplate(env, json = it) }
  }
}
