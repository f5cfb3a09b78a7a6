/*
 * Builds a new profile from the given profile's fields and takes only the has-profile flag from
 * the account. The profile repository uses it as the zip combiner once both loads succeed.
 */
package unnamed

/**
 * Комбинатор профиля и аккаунта
 */
object ProfileAccountMerger : kotlin.jvm.functions.Function2<UserProfile, UserAccount, UserProfile> {
    override fun invoke(profile: UserProfile, account: UserAccount): UserProfile {
        return UserProfile(
            profile.name,
            profile.avatarUrl,
            profile.userId,
            profile.sex,
            profile.link,
            profile.email,
            profile.about,
            profile.birthday,
            profile.registerDate,
            account.hasProfile,
            profile.isVerified
        )
    }
}
