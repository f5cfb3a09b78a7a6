/*
 * Builds an Action.Item by resolving an ActionTemplate.Item against a JSON object, reading three
 * keys and passing the template's value for each alongside the data. The result is assembled only
 * after all three resolve calls return.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

internal class CopyToClipboardResolver(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, ActionTemplate.Item, Action.Item> {

    override fun resolve(
        context: ParsingContext,
        template: ActionTemplate.Item,
        data: JSONObject
    ): Action.Item {
        // Action and actions are optional and share the component's action parser and resolver;
        // the list call handles the "actions" key.
        val action = JsonFieldResolver.resolveOptional(
            context,
            template.action,
            data,
            "action",
            component.actionParser,
            component.actionResolver
        )

        val actions = JsonFieldResolver.resolveOptionalList(
            context,
            template.actions,
            data,
            "actions",
            component.actionParser,
            component.actionResolver
        )

        // Text is resolved as an expression with the string type helper.
        val text = JsonFieldResolver.resolveExpression(
            context,
            template.text,
            data,
            "text",
            TYPE_HELPER_STRING
        )

        return Action.Item(
            action = action,
            actions = actions,
            text = text
        )
    }

}
