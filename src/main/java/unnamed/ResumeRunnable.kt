package unnamed

private class ResumeRunnable(
    private val dispatcher: CoroutineDispatcher,
    private val continuation: Disposable<UnitObject>
) : Runnable {
    /**
     * Resumes the continuation with UnitObject, using the dispatcher as the resume receiver.
     */
    override fun run() {
        // Resumes the continuation with the unit value on the given dispatcher
        with(continuation) {
            dispatcher.resume(UnitObject)
        }
    }
}
