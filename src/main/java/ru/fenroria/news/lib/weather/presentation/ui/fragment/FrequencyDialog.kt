/*
 * Shows a titled list of refresh-frequency choices and passes the integer from a separate resource
 * array for the tapped row to the parent fragment. onAttach resolves both the listener and that
 * array before the dialog is built.
 */
package ru.fenroria.news.lib.weather.presentation.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.fenroria.news.lib.weather.R

class FrequencyDialog : DialogFragment() {

    private lateinit var listener: FrequencyDialogListener

    /**
     * Indexed by the tapped row position, so its entries must be in the same order as the labels
     * in R.array.refresh_frequency.
     */
    private lateinit var values: IntArray

    interface FrequencyDialogListener {

        fun onFrequencyClicked(values: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {

            // The listener is the parent fragment, not the activity. A parent that does not
            // implement the interface makes attach fail with a ClassCastException.
            listener = parentFragment as FrequencyDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement NoticeDialogListener")
        }

        values = context.resources.getIntArray(R.array.refresh_value)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.update)
                .setItems(R.array.refresh_frequency) { _, pos ->
                    if (::listener.isInitialized) {
                        // For example, tapping the third label sends values[2].
                        listener.onFrequencyClicked(values[pos])
                    }
                }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    companion object
}
