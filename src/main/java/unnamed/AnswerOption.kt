/*
 * Holds one answer choice with display and state flags, a button kind, a timeout, and mutable
 * start and end times.
 */
package unnamed

class AnswerOption(
    val answerId: String,
    val title: String,
    val isChecked: Boolean,
    val button: ButtonType,
    val isEnabled: Boolean,
    val timeoutMillis: Long,
    val isVisible: Boolean) {

    enum class ButtonType {
        CHECKBOX,
        RADIOBUTTON,
        NONE,
    }

    var startTime: Long = 0
    var endTime: Long = 0
}
