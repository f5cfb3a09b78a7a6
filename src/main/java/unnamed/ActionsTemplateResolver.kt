/*
 * Turns an ActionsTemplate and its JSON data into ResolvedActions. It resolves two optional action
 * lists through JsonFieldResolver, using the validator and reader that ComponentRegistry supplies.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class ActionsTemplateResolver(private val component: ComponentRegistry) :
    TemplateResolver<JSONObject, ActionsTemplate, ResolvedActions> {

    override fun resolve(
        context: ParsingContext,
        template: ActionsTemplate,
        data: JSONObject
    ): ResolvedActions {
        // Arguments are positional: the on_fail_actions list comes first and on_success_actions
        // second, so swapping them would swap the two lists in ResolvedActions.
        return ResolvedActions(
                JsonFieldResolver.resolveOptionalList(
                    context,
                    template.onFailActions,
                    data,
                    "on_fail_actions",
                    component.actionValidator(),
                    component.actionReader()),
                JsonFieldResolver.resolveOptionalList(
                    context,
                    template.onSuccessActions,
                    data,
                    "on_success_actions",
                    component.actionValidator(),
                    component.actionReader())
        )
    }
}
