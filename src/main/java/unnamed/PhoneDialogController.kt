/*
 * Lets the user call one of several phone numbers. With a single number it opens the dialer at
 * once. With two or more it shows a dialog listing the numbers, and tapping one dials it and
 * closes the dialog. The builder, dialog and adapter are created together on the first
 * multi-number call and reused afterwards, and only the list contents are replaced each time.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.exchange.R

internal class PhoneDialogController(private val context: Context) {

    /**
     * All three stay null until showPhones first gets two or more numbers, then are set together;
     * later calls reuse them.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null
    private var phonesAdapter: PhoneAdapter? = null

    inner class PhoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val phoneView: TextView = itemView.findViewById(R.id.phone)

        fun bindPhone(phone: String) {
            phoneView.text = phone
            // Dials before dismissing; dialog is the outer controller's field, so dismissal
            // reaches the shared dialog.
            itemView.setOnClickListener {
                dialNumber(phone)
                dialog?.dismiss()
            }
        }
    }

    private fun dialNumber(phone: String?) {
        // The !! throws a NullPointerException on null; the callers shown pass non-null Strings.
        val uri = Uri.parse("tel:${phone!!}")
        val dialIntent = Intent(Intent.ACTION_DIAL, uri)

        // ACTION_DIAL opens a dialer with the number filled in, without placing the call; if no
        // app handles it, a long toast is shown instead.
        try {
            context.startActivity(dialIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_call_app_not_found, Toast.LENGTH_LONG)
                .show()
        }
    }

    inner class PhoneAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val phones: ArrayList<String> = ArrayList()

        override fun getItemCount(): Int = phones.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PhoneViewHolder).bindPhone(phones[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return PhoneViewHolder(parent.inflate(R.layout.phone_item))
        }

        /**
         * Replaces the whole list and redraws every row, so the dialog never shows numbers left
         * over from a previous call.
         */
        fun setItems(phones: List<String>) {
            this.phones.clear()
            this.phones.addAll(phones)
            notifyDataSetChanged()
        }
    }

    fun showPhones(phones: List<String>) {
        // Empty input does nothing. For ["123"] the number is dialed directly; for ["123", "456"]
        // the dialog path runs.
        if (phones.isEmpty()) return
        if (phones.size == 1) {
            dialNumber(phones[0])
        } else {
            if (dialogBuilder == null) {
                dialogBuilder = AlertDialog.Builder(context)
                phonesAdapter = PhoneAdapter()
                // Inflated with a null parent because the view is attached by the dialog, not by a
                // ViewGroup here.
                val dialogView = LayoutInflater.from(context).inflate(R.layout.exchange_phones_list, null)

                val list = dialogView.findViewById<RecyclerView>(R.id.list)
                list.layoutManager = LinearLayoutManager(context)
                list.adapter = phonesAdapter

                dialogBuilder!!.setView(dialogView)
                dialogBuilder!!.setTitle(context.resources.getString(R.string.choose_number))
                dialog = dialogBuilder!!.create()
            }
            phonesAdapter?.setItems(phones)
            dialog!!.show()
        }
    }
}
