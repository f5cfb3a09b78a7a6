package unnamed

import ru.fenroria.news.lib.authorization.data.response.UserAccountResponse
import ru.fenroria.news.lib.authorization.data.response.parse

/**
 * Converts the account response to an Account using its parse extension.
 */
internal object AccountMapper : (UserAccountResponse) -> Account {
    override fun invoke(response: UserAccountResponse): Account = response.parse()
}
