/*
 * Interface exposing a primary and a secondary data value.
 */
package unnamed

interface DataProvider2 {
    public val primary: PrimaryData
    public val secondary: SecondaryData
}
