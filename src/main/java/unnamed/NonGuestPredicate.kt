package unnamed

/**
 * Проверка, что профиль не пустой
 */
object NonGuestPredicate : kotlin.jvm.functions.Function1<UserProfile, Boolean> {
    /**
     * Turns a saved profile into the Boolean result of an update.
     */
    override fun invoke(it: UserProfile): Boolean = !it.isEmpty()
}
