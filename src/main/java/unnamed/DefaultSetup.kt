/*
 * A Cicerone router whose initDefaults runs two new SetupOptions commands in one call.
 */
package unnamed

import ru.terrakok.cicerone.Router

public class DefaultSetup : Router() {
    public fun initDefaults() {
        super.executeCommands(SetupOptions(), SetupOptions())
    }
}
