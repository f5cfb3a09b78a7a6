package unnamed

/**
 * Интерфейс "контейнер".
 */
interface Container {

    /**
     * Размер контейнера
     */
    fun size(): Int

    /**
     * Очистка контейнера
     */
    fun clear()
}
