/*
 * A LinearLayout that inflates its own layout and shows one state at a time: a message with an
 * optional image and action button, or a loading spinner. Each setViewData overload sets the
 * visibility of all four children, so the last call decides what is shown. Button clicks are
 * forwarded to the listener most recently passed in.
 */
package ru.fenroria.news.lib.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import ru.fenroria.news.lib.core.R
import androidx.core.content.ContextCompat as ColorResources

class EmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up once in init; each stays null if the layout has no view with that id, so every use
     * goes through ?.
     */
    var image: ImageView? = null
    var text: TextView? = null
    var button: Button? = null
    var progressBar: ProgressBar? = null
    private var buttonClickListener: ButtonClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_empty_state, this, true)
        image = findViewById(R.id.empty_state_image)
        text = findViewById(R.id.empty_state_text)
        button = findViewById(R.id.empty_state_button)
        progressBar = findViewById(R.id.progress_bar)
        // The lambda reads buttonClickListener when the click happens, so a listener set later by
        // setViewData works without registering again.
        button?.setOnClickListener { buttonClickListener?.onButtonClicked() }
    }

    fun interface ButtonClickListener {
        fun onButtonClicked()
    }

    /**
     * Hides the button but keeps any stored listener.
     */
    fun setViewData(@DrawableRes imageId: Int, @StringRes textId: Int) {
        image?.visibility = View.VISIBLE
        text?.visibility = View.VISIBLE
        text?.setText(textId)
        progressBar?.visibility = View.GONE
        image?.setImageDrawable(ColorResources.getDrawable(context, imageId))
        button?.visibility = View.GONE
    }

    /**
     * The image is hidden, but its earlier drawable is not cleared.
     */
    fun setViewData(@StringRes textId: Int) {
        image?.visibility = View.GONE
        text?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        text?.setText(textId)
        button?.visibility = View.GONE
    }

    fun setViewData(@DrawableRes imageId: Int, @StringRes textId: Int, @StringRes buttonText: Int,
                    listener: ButtonClickListener) {
        image?.visibility = View.VISIBLE
        text?.visibility = View.VISIBLE
        button?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        this.buttonClickListener = listener
        text?.setText(textId)
        image?.setImageDrawable(ColorResources.getDrawable(context, imageId))
        button?.setText(buttonText)
    }

    /**
     * With false, every child is hidden, leaving the view blank until a setViewData call.
     */
    fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            image?.visibility = View.GONE
            button?.visibility = View.GONE
            text?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
        } else {
            image?.visibility = View.GONE
            button?.visibility = View.GONE
            text?.visibility = View.GONE
            progressBar?.visibility = View.GONE
        }
    }
}
