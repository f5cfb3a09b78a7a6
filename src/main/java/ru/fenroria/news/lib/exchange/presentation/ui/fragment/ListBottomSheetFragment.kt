/*
 * Shows a bottom sheet list for one BottomSheetType passed as an argument. On view creation it
 * turns that type into a BottomSheetLogic backed by the injected filterController, fills the title
 * from the logic and loads the logic's items into the list. Tapping an item hands it to the logic
 * and closes the sheet, and on tablets a fixed peek height is applied when the dialog shows.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import ru.fenroria.news.lib.exchange.R
import unnamed.BottomSheetLogic
import unnamed.BottomSheetType
import unnamed.FilterController
import ru.fenroria.news.lib.exchange.presentation.ui.adapter.BottomSheetAdapter as ItemsAdapter
import unnamed.ViewUtils
import unnamed.getExchangeComponent

class ListBottomSheetFragment : BottomSheetDialogFragment() {

    companion object Factory {
        /**
         * The type is stored by its toString and read back with valueOf, so the round trip needs
         * toString to return the enum constant's name.
         */
        fun newInstance(sheetType: BottomSheetType): ListBottomSheetFragment {
            val bundle = Bundle()
            bundle.putString("list_bottom_sheet_type", sheetType.toString())
            val fragment = ListBottomSheetFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Injected in onCreate, which runs before onViewCreated, where readArguments first uses it.
     */
    @Inject lateinit var filterController: FilterController

    private var titleView: TextView? = null
    private var closeIcon: ImageView? = null
    private var listView: RecyclerView? = null

    private var itemsAdapter: ItemsAdapter? = null
    /**
     * Must be assigned by readArguments before setupHeader or setupAdapter runs, otherwise reading
     * it throws.
     */
    private lateinit var bottomSheetLogic: BottomSheetLogic

    private fun readArguments() {
        val sheetType = arguments?.getString("list_bottom_sheet_type") ?: ""
        if (sheetType.isEmpty()) {
            dismiss()
        }
        val type = BottomSheetType.valueOf(sheetType)
        bottomSheetLogic = type.createLogic(filterController)
    }

    private fun setupAdapter() {
        // The logic consumes the chosen item before the sheet is dismissed, so a tap applies one
        // choice and closes the list.
        itemsAdapter = ItemsAdapter { item ->
            bottomSheetLogic.consume(item)
            dismiss()
        }
        listView?.layoutManager = LinearLayoutManager(context)
        listView?.adapter = itemsAdapter
        itemsAdapter?.setItems(bottomSheetLogic.getItems())
    }

    private fun setupHeader() {
        titleView?.text = bottomSheetLogic.describe(requireContext())
        closeIcon?.setOnClickListener { close -> dismissOnClose(close) }
    }

    private fun dismissOnClose(view: View) {
        dismiss()
    }

    /**
     * Peek height is how much of the sheet shows when collapsed; it is set from a dimension
     * resource.
     */
    private fun adjustSheetHeight(bottomSheetDialog: BottomSheetDialog, di: DialogInterface) {
        bottomSheetDialog.behavior
                .setPeekHeight(resources.getDimensionPixelSize(R.dimen.bottom_sheet_height))
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        activity?.getExchangeComponent()?.injectBaseFragment(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Only tablets get the listener, so phones keep the default peek height.
        if (ViewUtils.isTablet(requireContext()))
            dialog.setOnShowListener { di -> adjustSheetHeight(dialog, di) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.list_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        // Clearing the adapter and layout manager keeps them from outliving the destroyed view.
        itemsAdapter = null
        listView?.adapter = null
        listView?.layoutManager = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.title)
        closeIcon = view.findViewById(R.id.closeIcon)
        listView = view.findViewById(R.id.listBottomRecyclerView)

        // This order is required: the header and adapter both read bottomSheetLogic, which
        // readArguments creates.
        readArguments()
        setupHeader()
        setupAdapter()
    }
}
