package unnamed

/**
 * Хэндлер события завершения операции
 * */
interface DoneListener {
    /**
     * Called once the operation finishes, and it carries no result or error.
     */
    fun onDone()
}
