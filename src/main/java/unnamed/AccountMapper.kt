/*
 * Exposes UserAccountResponse.parse() as a function object, so callers can pass
 * AccountMapper::invoke to map.
 */
package unnamed

import ru.fenroria.news.lib.authorization.data.response.UserAccountResponse
import ru.fenroria.news.lib.authorization.data.response.parse

internal object AccountMapper : (UserAccountResponse) -> UserAccount {
    override fun invoke(response: UserAccountResponse): UserAccount = response.parse()
}
