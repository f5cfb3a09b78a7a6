/*
 * Names three column layouts for the menu, declared from fewest columns to most.
 */
package unnamed

/**
 * How many columns the news menu lays its rubrics in: phone, tablet portrait or tablet landscape.
 */
enum class MenuType {
    TWO_COLUMN,
    TREE_COLUMN,
    FOUR_COLUMN
}
