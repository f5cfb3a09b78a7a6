/*
 * Saves and restores one form draft for each FormType.
 */
package unnamed

/**
 * Keeps the draft of a form, so that it is there again when the screen is opened next.
 */
interface FormStorage {
    fun saveForm(type: FormType, form: FeedbackFormData)
    fun getForm(type: FormType): FeedbackFormData
}
