package unnamed

/**
 * Runs the base setup with two default option sets.
 */
public class DefaultSetup : BaseSetup() {
    public fun initDefaults() {
        super.setup(SetupOptions(), SetupOptions())
    }
}
