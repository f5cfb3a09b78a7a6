/*
 * Shows a settings screen whose preference summaries follow their values and whose rows leave no
 * icon gap. When a screen is set, and whenever the adapter reports a hierarchy change, each
 * preference has its icon space turned off. On each resume the summaries are rebuilt by walking
 * the screen and its categories. Each change made by the user is first handed to the subclass to
 * store, and then written into the summary.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.annotation.SuppressLint
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import ru.fenroria.news.lib.core.moxy.MvpPreferenceFragment

abstract class BasePreferencesFragment : MvpPreferenceFragment(), Preference.OnPreferenceChangeListener {

    /**
     * Called from onPreferenceChange before the summary is updated; subclasses decide where the
     * value is kept.
     */
    protected abstract fun savePreferenceToStorage(preference: Preference, value: Any?)
    /**
     * By default this shows the selected entry label of a ListPreference; other types keep their
     * summary unless a subclass overrides this.
     */
    protected open fun updatePrefsSummary(preference: Preference) {
        when (preference) {
            is ListPreference -> preference.summary = preference.entry
        }
    }

    /**
     * Only categories are recursed into, so nested categories are reached, but other group types
     * go straight to updatePrefsSummary.
     */
    private fun initPrefsSummary(preference: Preference) {
        when (preference) {
            is PreferenceCategory -> {
                val catPref = preference as PreferenceCategory
                val preferenceCount = catPref.preferenceCount
                (0 until preferenceCount)
                        .map { catPref.getPreference(it) }
                        .forEach { initPrefsSummary(it) }
            }
            else -> updatePrefsSummary(preference)
        }
    }

    private fun initSummary() {
        val preferenceCount = preferenceScreen.preferenceCount
        (0 until preferenceCount)
                .map { preferenceScreen.getPreference(it) }
                .forEach { initPrefsSummary(it) }
    }

    private fun setToSummary(preference: Preference, value: Any?) {
        when (preference) {
            is ListPreference -> {
                val newValue = value as String
                val index = preference.findIndexOfValue(newValue)
                // findIndexOfValue returns -1 for an unknown value, which sets the summary to null
                // instead of indexing out of range.
                preference.summary = if (index >= 0 && preference.entries != null) preference.entries[index] else null
            }
        }
    }

    override fun onPreferenceChange(preference: Preference, value: Any): Boolean {
        savePreferenceToStorage(preference, value)
        setToSummary(preference, value)
        // Returning true lets the preference keep the new value.
        return true
    }

    override fun onResume() {
        super.onResume()
        initSummary()
    }

    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen?) {
        preferenceScreen?.let {
            setAllPreferencesToAvoidHavingExtraSpace(preferenceScreen)
        }
        super.setPreferenceScreen(preferenceScreen)
    }

    private fun setAllPreferencesToAvoidHavingExtraSpace(preference: Preference) {
        preference.isIconSpaceReserved = false

        if (preference is PreferenceGroup) {
            val preferenceGroup = preference
            for (i in 0 until preferenceGroup.preferenceCount) {
                setAllPreferencesToAvoidHavingExtraSpace(preferenceGroup.getPreference(i))
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): PreferenceGroupAdapter {
        return object : PreferenceGroupAdapter(preferenceScreen) {

            override fun onPreferenceHierarchyChange(preference: Preference) {
                if (preference !is PreferenceCategory) setAllPreferencesToAvoidHavingExtraSpace(preference)

                super.onPreferenceHierarchyChange(preference)
            }
        }
    }

}
