/*
 * Saves and restores one draft per form type, each under three keys prefixed by the type's name.
 * The photo paths are joined by newlines into one string.
 */
package unnamed

import android.content.SharedPreferences

/**
 * Form drafts in the app's preferences: the contact, the text and the photo paths of each form.
 */
class SharedPreferencesStorage(private val preferences: SharedPreferences) : FormStorage {

    override fun saveForm(type: FormType, form: FeedbackFormData) {
        preferences.edit()
            .putString("${type.name}_contact", form.contact)
            .putString("${type.name}_description", form.description)
            .putString("${type.name}_photos", form.galleryPaths.joinToString("\n"))
            .apply()
    }

    override fun getForm(type: FormType): FeedbackFormData {
        val form = FeedbackFormData(
            preferences.getString("${type.name}_contact", "") ?: "",
            preferences.getString("${type.name}_description", "") ?: ""
        )
        // Splitting an empty string gives one empty element, so the filter makes a form with no
        // photos come back with an empty list.
        form.galleryPaths = (preferences.getString("${type.name}_photos", "") ?: "").split("\n").filter { it.isNotEmpty() }
        return form
    }
}
