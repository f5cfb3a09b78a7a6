package unnamed

/**
 * Gives consumers one primary and one secondary data set.
 */
interface DataProvider {
    public val primary: PrimaryData
    public val secondary: SecondaryData
}
