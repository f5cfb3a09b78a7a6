/*
 * Dialog that sends the user to one of two apps, chosen by a region stored in the fragment
 * arguments. newInstance writes the region. onCreateView reads it back and picks the image, title
 * and button action: one set for region 24 and the other for every other value, including a
 * missing argument. The button clears a flag in shared preferences and then opens the chosen app's
 * market page. The toolbar's navigation icon dismisses the dialog.
 */
package unnamed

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
import ru.fenroria.news.lib.news.R

class MigrationDialog : DialogFragment() {

    companion object {

        /**
         * The region goes into the arguments Bundle rather than a field, so it survives fragment
         * recreation.
         */
        fun newInstance(region: Int): MigrationDialog {
            val bundle = Bundle().apply {
                putInt(
                    "extra_region",
                    region
                )
            }
            return MigrationDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme; only the title is removed.
        setStyle(
            STYLE_NO_TITLE,
            0
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.dialog_migration,
            container,
            false
        )
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val title = view.findViewById<TextView>(R.id.appTitle)
        val button = view.findViewById<Button>(R.id.migrationButton)
        val drawable: Drawable?
        val titleText: String
        val arguments = arguments
        // Missing arguments give null and a missing key gives 0. Both fall into the else branch
        // below.
        val region = arguments?.getInt(
            "extra_region",
            0
        )

        if (region == 24) {
            // context!! throws if the fragment is not attached, so the view is expected to be
            // created only while attached.
            drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_ngs24)
            titleText = getString(R.string.ngs24)
            button.setOnClickListener(::onNgs24Click)
        } else {
            drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_ngs55)
            titleText = getString(R.string.ngs55)
            button.setOnClickListener(::onNgs55Click)
        }

        imageView.setImageDrawable(drawable)
        title.setText(titleText)
        setupToolbar(view)
        return view
    }

    private fun setupToolbar(v: View) {
        v.findViewById<Toolbar>(R.id.dialogToolbar)
            .run {
                setNavigationIcon(R.drawable.ic_close_migration)
                setNavigationOnClickListener(::onToolbarNavigate)
            }
    }

    private fun onToolbarNavigate(view: View) {
        dismiss()
    }

    private fun onNgs24Click(view: View) {
        openApp("ru.fenroria.news.ngs24")
    }

    private fun onNgs55Click(view: View) {
        openApp("ru.fenroria.news.ngs55")
    }

    private fun openApp(id: String) {
        val pref = context!!.getSharedPreferences(
            "ru.fenroria.news.preference",
            Context.MODE_PRIVATE
        )
        // The flag is written with apply(), which saves asynchronously, before the market is
        // opened.
        pref.edit()
            .putBoolean(
                "key_is_update_shown",
                false
            )
            .apply()
        context!!.openAppInMarket(id)
    }
}
