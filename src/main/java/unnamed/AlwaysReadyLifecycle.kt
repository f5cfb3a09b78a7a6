package unnamed

class AlwaysReadyLifecycle : ShutdownHandle {

    override fun isRunning(): Boolean {
        // Always on, always running
        return true
    }

    /**
     * Nothing is released here, so isRunning stays true after shutdown.
     */
    override fun shutdown() {
        // No-op
    }
}
