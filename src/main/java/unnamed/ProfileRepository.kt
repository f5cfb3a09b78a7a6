package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

/**
 * Репозиторий профиля пользователя
 */
class ProfileRepository(
    private val userProvider: UserProvider,
    private val userStorage: ProfileStore,
    private val networkManager: NetworkManager,
) : DataRequests {

    /**
     * Without a connection forceUpdate is ignored and storage is used, which can still reach the
     * network when the stored profile is empty.
     */
    override fun getProfile(userId: String, authToken: String, sex: Int, forceUpdate: Boolean): Single<UserProfile> {
        val profile = if (forceUpdate && networkManager.isOnline()) {
            loadProfileWithAccount(userId, authToken, sex)
        } else loadProfile(userId, authToken, sex)
        return profile
    }

    /**
     * Загружает профиль и аккаунт, объединяет их и сохраняет результат в хранилище
     * @param userId Идентификатор пользователя
     * @param authToken токен
     * @param sex пол
     */
    private fun loadProfileWithAccount(userId: String, authToken: String, sex: Int): Single<UserProfile> {
        val profile = userProvider.getUserProfile(userId, authToken, sex)
        val profileAccount = userProvider.getUserAccount(authToken, sex)
        // Profile and account are combined first, and only the combined profile is saved and
        // emitted.
        return profile.zipWith(profileAccount, ProfileAccountMerger::invoke)
            .doOnSuccess { userStorage.saveProfile(it) }
    }

    /**
     * Загрузка профиля из хранилища; пустой профиль при наличии сети загружается заново
     * @param userId Идентификатор пользователя
     * @param authToken токен
     * @param sex пол
     */
    private fun loadProfile(userId: String, authToken: String, sex: Int): Single<UserProfile> {
        return Single.fromCallable { userStorage.loadProfile() }
            .flatMap {
                // A non-empty stored profile is returned even when online; an empty one is
                // refetched only with a connection and is otherwise returned empty.
                if (it.isEmpty() && networkManager.isOnline()) loadProfileWithAccount(userId, authToken, sex)
                else Single.just(it)
            }
    }

    /**
     * Обновление данных профиля
     * @param userProfile Данные профиля
     * @param profilePart Часть профиля
     * @param userToken токен
     */
    override fun updateProfile(userProfile: UserProfile, profilePart: Int, userToken: String): Single<Boolean> {
        if (networkManager.isOnline()) {
            // The saved profile is mapped through NonGuestPredicate, so an empty profile yields
            // false rather than an error.
            return userProvider.updateUserProfile(userProfile, profilePart, userToken)
                .doOnSuccess { userStorage.saveProfile(it) }
                .map(NonGuestPredicate::invoke)
        } else return Single.error(NoInternetConnectionException())
    }

    /**
     * Передаёт запрос провайдеру при наличии сети
     * @param userId Идентификатор пользователя
     * @param authToken токен
     * @param profilePart часть профиля
     */
    override fun updateAccount(
        userId: String,
        authToken: String,
        profilePart: Int
    ): Single<Boolean> {
        if (networkManager.isOnline()) {
            return userProvider.isUserBanned(
                userId,
                authToken,
                profilePart
            )
        } else return Single.error(NoInternetConnectionException())
    }

    /**
     * Очищает хранилище профиля и возвращает флаг результата
     */
    override fun clearProfile(): Single<Boolean> {
        return Single.fromCallable { userStorage.clear() }
    }

    /**
     * Загрузка профиля без токена
     * @param userId Идентификатор пользователя
     * @param sex пол
     */
    override fun getProfile(userId: String, sex: Int): Single<UserProfile> {
        if (networkManager.isOnline()) {
            // Unlike the other getProfile, this neither reads from nor writes to the storage.
            return userProvider.getUserProfile(userId, "", sex)
        } else return Single.error(NoInternetConnectionException())
    }

}
