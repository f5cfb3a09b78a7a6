/*
 * Exposes UserBanResponse.parse() as a function returning the Boolean ban flag, used via map.
 */
package unnamed

import ru.fenroria.news.lib.authorization.data.response.UserBanResponse
import ru.fenroria.news.lib.authorization.data.response.parse

internal object UserBanMapper : (UserBanResponse) -> Boolean {
    override fun invoke(response: UserBanResponse): Boolean = response.parse()
}
