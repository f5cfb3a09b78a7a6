package unnamed

/**
 * O is the result type, so each caller fixes its own.
 */
interface ActivityResultListener<O> {
    /**
     * Called when a result is delivered.
     *
     * @param result the delivered result
     */
    fun onActivityResult(result: O)
}
