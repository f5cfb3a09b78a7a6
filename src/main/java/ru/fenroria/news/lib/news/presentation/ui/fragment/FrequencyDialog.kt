package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.fenroria.news.lib.news.R

class FrequencyDialog : DialogFragment() {

    private lateinit var listener: FrequencyDialogListener
    private lateinit var values: IntArray

    /**
     * The host must be the parent fragment, not the activity; any other parent makes attaching
     * fail with ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Instantiate the listener so we can send events to the host
            listener = parentFragment as FrequencyDialogListener
        } catch (e: ClassCastException) {
            // The parent fragment doesn't implement the interface, throw exception
            throw ClassCastException(context.toString()
                    + " must implement NoticeDialogListener")
        }

        // The values must line up index for index with the refresh_frequency labels, because the
        // tapped index picks the value.
        values = context.resources.getIntArray(R.array.refresh_value)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        val dialog: AlertDialog? = activity?.let {
            // Use the Builder class for convenient dialog construction
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.update)
                    .setItems(R.array.refresh_frequency) { _, i ->
                        if (::listener.isInitialized) {
                            listener.onFrequencyClicked(values[i])
                        }
                    }
            // Create the AlertDialog object and return it
            builder.create()
        }
        // Without an activity no builder can be made, so the dialog fails instead of returning
        // null.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    interface FrequencyDialogListener {
        fun onFrequencyClicked(value: Int)
    }

    companion object {
        const val TAG = "Frequency Dialog"
    }
}
