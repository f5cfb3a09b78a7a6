/*
 * Exposes UserProfileResponse.parse() as a function object, used as ProfileBoundMapper::invoke
 * after a profile update.
 */
package unnamed

import ru.fenroria.news.lib.authorization.data.response.UserProfileResponse
import ru.fenroria.news.lib.authorization.data.response.parse

internal object ProfileBoundMapper : (UserProfileResponse) -> UserProfile {
    override fun invoke(response: UserProfileResponse): UserProfile = response.parse()
}
