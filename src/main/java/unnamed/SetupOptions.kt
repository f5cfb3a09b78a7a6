/*
 * A navigation command with no fields or behavior of its own.
 */
package unnamed

import ru.terrakok.cicerone.commands.Command

class SetupOptions : Command
