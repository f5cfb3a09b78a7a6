/*
 * Lets the user pick a phone number and opens the dialer with it. showPhoneChooser does nothing
 * for an empty list and dials directly for a single number. Otherwise it builds one AlertDialog on
 * the first call, holding a RecyclerView whose PhoneListAdapter is refilled on every later call.
 * Tapping a row dials and dismisses that shared dialog.
 */
package ru.fenroria.news.lib.exchange.presentation.model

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
import unnamed.inflate

class PhoneController(private val context: Context) {
    private var dialog: AlertDialog? = null
    private var builder: AlertDialog.Builder? = null
    private var listAdapter: PhoneListAdapter? = null

    fun showPhoneChooser(phones: List<String>) {
        if (phones.isEmpty()) {
            return
        }

        if (phones.size == 1) {
            dialPhone(phones[0])
            return
        }

        // Setup runs once, because dialog and listAdapter are assigned in the same block; later
        // calls reuse them and only replace the rows.
        if (builder == null) {
            builder = AlertDialog.Builder(context)
            listAdapter = PhoneListAdapter()

            val view = LayoutInflater.from(context).inflate(R.layout.exchange_phones_list, null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.list)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = listAdapter

            builder!!.setView(view)
            builder!!.setTitle(context.resources.getString(R.string.choose_number))

            dialog = builder!!.create()
        }
        listAdapter?.setItems(phones)

        dialog!!.show()
    }

    private fun dialPhone(phone: String) {
        // ACTION_DIAL opens a dialer with the number filled in without placing the call. If no app
        // handles it, a long toast is shown instead.
        val number = Uri.parse("tel:$phone")
        val callIntent = Intent(Intent.ACTION_DIAL, number)
        try {
            context.startActivity(callIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_call_app_not_found, Toast.LENGTH_LONG)
                .show()
        }

    }

    /**
     * Inner, so the click handler can reach dialPhone and the outer dialog.
     */
    inner class PhoneItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val tvPhone = itemView.findViewById<TextView>(R.id.phone)

        fun bind(phone: String) {
            tvPhone.text = phone
            itemView.setOnClickListener {
                dialPhone(phone)
                dialog?.dismiss()
            }
        }
    }

    inner class PhoneListAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val phones = ArrayList<String>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder
            = PhoneItemViewHolder(parent.inflate(R.layout.phone_item))

        /**
         * The cast holds because onCreateViewHolder only creates PhoneItemViewHolder.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            (holder as PhoneItemViewHolder).bind(phones[position])
        }

        override fun getItemCount(): Int =
            phones.size

        /**
         * Copies the given numbers into its own list and redraws every row, with no diffing.
         */
        fun setItems(phones: List<String>) {
            this.phones.clear()
            this.phones.addAll(phones)
            notifyDataSetChanged()
        }

    }

}
