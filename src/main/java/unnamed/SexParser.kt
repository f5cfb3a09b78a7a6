/*
 * Maps lowercase or uppercase female and male strings to Gender; any other string gives UNKNOWN.
 */
package unnamed

fun parseSex(sex: String): Gender =
    when (sex) {
        "female", "FEMALE" -> Gender.FEMALE
        "MALE", "male" -> Gender.MALE
        else -> Gender.UNKNOWN
    }
