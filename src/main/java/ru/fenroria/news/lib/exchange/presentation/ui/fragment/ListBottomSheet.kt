/*
 * Shows a modal bottom sheet whose title, items and click handling all come from a
 * BottomSheetLogic. That logic is chosen by a BottomSheetType passed as a string argument.
 * newInstance stores the type, onCreate injects filterController, and onViewCreated turns the type
 * into logic before filling the title and list. Tapping an item passes it to the logic and closes
 * the sheet. On tablets the sheet opens at a fixed peek height.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.fragment

import android.app.Dialog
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
import ru.fenroria.news.lib.exchange.presentation.ui.adapter.BottomSheetAdapter

import unnamed.BottomSheetLogic
import unnamed.BottomSheetType
import unnamed.getExchangeComponent
import unnamed.FilterController
import unnamed.isTablet

class ListBottomSheet : BottomSheetDialogFragment() {

    @Inject
    lateinit var filterController: FilterController

    private var title: TextView? = null
    private var closeIcon: ImageView? = null
    private var listBottomRecyclerView: RecyclerView? = null
    private var adapter: BottomSheetAdapter? = null
    private lateinit var bottomSheetLogic: BottomSheetLogic

    private fun initLogic() {
        // A missing bundle or key becomes an empty string.
        val sheetType = arguments?.getString(EXTRA_TYPE) ?: ""
        if (sheetType.isEmpty()) {
            dismiss()
        }
        // valueOf needs the constant's exact name, which newInstance stores via toString. The
        // logic is built with the injected filterController, so injection must already have
        // happened.
        bottomSheetLogic = sheetType.run {
            BottomSheetType.valueOf(this)
        }.createLogic(filterController)
    }

    private fun initRecyclerView() {
        // Each click hands the chosen model to the logic, then closes the sheet.
        adapter = BottomSheetAdapter { model ->
            bottomSheetLogic.consume(model)
            dismiss()

        }
        listBottomRecyclerView?.layoutManager = LinearLayoutManager(context)
        listBottomRecyclerView?.adapter = adapter
        // Items come from the logic, so initLogic must run before this.
        adapter?.setItems(bottomSheetLogic.getItems())
    }

    private fun initTitle() {
        title?.text = bottomSheetLogic.describe(requireContext())
        closeIcon?.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            // Field injection runs here, before onViewCreated reads filterController in initLogic.
            getExchangeComponent().injectListBottomSheet(this@ListBottomSheet)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The peek height is applied in the show listener, after the dialog's behavior exists, and
        // only on tablets.
        if (requireContext().isTablet()) {
            dialog.setOnShowListener {
                dialog.behavior.peekHeight = resources.getDimensionPixelSize(
                    R.dimen.bottom_sheet_height
                )
            }
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.list_bottom_sheet, container, false)

    /**
     * Releases the adapter and layout manager when the view goes away, because the fragment
     * instance can outlive its view.
     */
    override fun onDestroyView() {
        adapter = null
        listBottomRecyclerView?.adapter = null
        listBottomRecyclerView?.layoutManager = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.title)
        closeIcon = view.findViewById(R.id.closeIcon)
        listBottomRecyclerView = view.findViewById(R.id.listBottomRecyclerView)

        // Order matters: both initTitle and initRecyclerView read bottomSheetLogic.
        initLogic()
        initTitle()
        initRecyclerView()
    }

    companion object {

        const val TAG = "ModalBottomSheet"
        const val EXTRA_TYPE = "list_bottom_sheet_type"

        /**
         * The type is stored in arguments, which Android restores when it recreates the fragment.
         */
        fun newInstance(sheetType: BottomSheetType): ListBottomSheet {
            val bundle = Bundle().apply {
                putString(EXTRA_TYPE, sheetType.toString())
            }
            return ListBottomSheet().apply {
                arguments = bundle
            }
        }
    }

}
