/*
 * Value object for a text label with text and background colors; equals, hashCode and toString all
 * cover the three fields, so labels with the same content compare equal.
 */
package unnamed

class CommercialLabel(val text: String, private val textColor: Int, private val backgroundColor: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommercialLabel) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    /**
     * Folds the fields in with the usual 31 multiplier: text hash first, then text color, then
     * background color.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        return result
    }

    override fun toString(): String =
        "CommercialLabel(text=$text, textColor=$textColor, backgroundColor=$backgroundColor)"
}
