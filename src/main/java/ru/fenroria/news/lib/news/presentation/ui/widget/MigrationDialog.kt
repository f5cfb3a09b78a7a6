/*
 * Shows a title-less dialog that points the user to another app. The region argument, set by
 * newInstance, picks the icon, title and target package. Pressing the button writes a preference
 * flag and opens that app's page through AppLauncher. The toolbar's navigation icon dismisses the
 * dialog.
 */
package ru.fenroria.news.lib.news.presentation.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.fenroria.news.lib.core.utils.AppLauncher
import ru.fenroria.news.lib.news.R

class MigrationDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the dialog's default theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_migration, container, false)

        val imageView: ImageView = rootView.findViewById(R.id.imageView)
        val appTitleView: TextView = rootView.findViewById(R.id.appTitle)
        val migrationButton: Button = rootView.findViewById(R.id.migrationButton)

        // Null when there are no arguments. Any value other than 24, including a missing one,
        // falls to the ngs55 branch, while newInstance(24) gives the ngs24 branch.
        val region = arguments?.getInt(EXTRA_REGION, 0)

        val drawable: Drawable?
        val title: String

        if (region == 24) {
            // Depends on the fragment being attached so that context is non-null.
            drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_ngs24)
            title = getString(R.string.ngs24)
            migrationButton.setOnClickListener {
                onLinkSelected("ru.fenroria.news.ngs24")
            }
        } else {
            drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_ngs55)
            title = getString(R.string.ngs55)
            migrationButton.setOnClickListener {
                onLinkSelected("ru.fenroria.news.ngs55")
            }
        }

        imageView.setImageDrawable(drawable)
        appTitleView.text = title

        initToolbar(rootView)

        return rootView
    }

    private fun initToolbar(rootView: View) {
        val toolbar: Toolbar = rootView.findViewById(R.id.dialogToolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_migration)
        toolbar.setNavigationOnClickListener { dismiss() }
    }

    private fun onLinkSelected(packageName: String) {

        // Writes key_is_update_shown = false to the named private preferences before launching.
        // apply() saves the change asynchronously.
        context!!.getSharedPreferences("ru.fenroria.news.preference", Context.MODE_PRIVATE)
            .edit().putBoolean("key_is_update_shown", false).apply()
        AppLauncher.openAppPage(context!!, packageName)

    }

    companion object {
        private const val EXTRA_REGION = "extra_region"

        /**
         * Stores the region in the fragment arguments, so it is restored when the system recreates
         * the dialog.
         */
        fun newInstance(region: Int): MigrationDialog {

            val arguments = Bundle().apply {
                putInt(EXTRA_REGION, region)
            }

            val dialog = MigrationDialog()
            dialog.arguments = arguments
            return dialog
        }
    }
}
