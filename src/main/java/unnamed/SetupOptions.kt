package unnamed

/**
 * A navigation command with no fields, so it carries no arguments.
 */
class SetupOptions : NavigationCommand
