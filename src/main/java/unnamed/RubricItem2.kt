/*
 * Holds a rubric's name, its title and whether it is expanded.
 */
package unnamed

class RubricItem2(val rubricName: String, val title: String, val expanded: Boolean)
