/*
 * Two suggestion kinds, each paired with its lowercase string value.
 */
package unnamed

enum class SuggestionKind(val value: String) {
    TYPO("typo"),
    FACT("fact");
}
