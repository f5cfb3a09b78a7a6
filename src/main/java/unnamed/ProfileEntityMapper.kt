/*
 * Exposes UserProfileResponse.parse() as a function object, used as ProfileEntityMapper::invoke
 * when a profile is fetched.
 */
package unnamed

import ru.fenroria.news.lib.authorization.data.response.UserProfileResponse
import ru.fenroria.news.lib.authorization.data.response.parse

internal object ProfileEntityMapper : (UserProfileResponse) -> UserProfile {
    override fun invoke(response: UserProfileResponse): UserProfile = response.parse()
}
