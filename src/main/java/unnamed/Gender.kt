/*
 * Three values: male, female and unknown.
 */
package unnamed

enum class Gender {
    MALE,
    FEMALE,
    UNKNOWN
}
