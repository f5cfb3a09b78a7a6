/*
 * Draws one story bubble inside the horizontal stories strip: a circular cover image, a title, and
 * a ring that marks whether the story has been viewed. The ViewHolder loads its drawables and
 * colours once, and each bind then sets the text, image and ring and installs a touch listener.
 * Pressing the bubble shrinks it to 0.8 scale, and releasing or cancelling animates it back to
 * full size. A release less than 200 ms after the press calls onPageSelected with the bubble's
 * position in the strip.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Calendar
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.SectionLinkListener
import unnamed.StoriesItem
import unnamed.inflate

class StoriesLisDelegate(private val onSectionClickListener1: SectionLinkListener) :
    AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Only bare StoriesItem values match. StoriesListAdapter registers this delegate, and its
        // list holds only StoriesItems.
        return items[position] is StoriesItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh = holder as ViewHolder
        val item = items[position] as StoriesItem
        vh.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflate = parent.inflate(R.layout.stories_item)
        return ViewHolder(inflate, onSectionClickListener1)
    }


    class ViewHolder(view: View, val onSectionClickListener: SectionLinkListener) :
        RecyclerView.ViewHolder(view) {
        /**
         * Both borders and both colours are loaded once per holder, and bind picks between them by
         * isViewed.
         */
        private val borderNotViewed = ContextCompat.getDrawable(itemView.context, R.drawable.border_stories_blue)
        private val borderViewed = ContextCompat.getDrawable(itemView.context, R.drawable.border_stories_grey)
        /**
         * colorViewed is applied to stories not yet viewed, and colorNoViewed to viewed ones.
         */
        private val colorViewed = ContextCompat.getColor(itemView.context, R.color.colorAccent)
        private val colorNoViewed = ContextCompat.getColor(itemView.context, R.color.text_color)


        private var imageSmall: ImageView? = itemView.findViewById(R.id.imageSmall)
        private var imageStories: ImageView? = itemView.findViewById(R.id.imageStories)
        var frameImage: FrameLayout? = itemView.findViewById(R.id.frameImage)
        private var textViewTitle: TextView? = itemView.findViewById(R.id.textViewTitle)


        /**
         * Animates scaleX and scaleY together from their current values to 1 over 700 ms. A bubble
         * shrunk by smallAnimation therefore grows back from wherever it stopped.
         */
        private fun bigAnimation() {
            val scaleDownX = ObjectAnimator.ofFloat(itemView, "scaleX", 1f)
            val scaleDownY = ObjectAnimator.ofFloat(itemView, "scaleY", 1f)
            scaleDownX.duration = 700
            scaleDownY.duration = 700

            val scaleDown = AnimatorSet()
            scaleDown.play(scaleDownX).with(scaleDownY)

            scaleDown.start()
        }

        private fun smallAnimation(){
            // This is the same as bigAnimation, but it animates towards 0.8.
            val scaleDownX = ObjectAnimator.ofFloat(itemView, "scaleX", 0.8f)
            val scaleDownY = ObjectAnimator.ofFloat(itemView, "scaleY", 0.8f)
            scaleDownX.duration = 700
            scaleDownY.duration = 700

            val scaleDown = AnimatorSet()
            scaleDown.play(scaleDownX).with(scaleDownY)

            scaleDown.start()
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(storiesItem: StoriesItem) {
            textViewTitle?.text = storiesItem.title
            textViewTitle?.setTextColor(if (storiesItem.isViewed) colorNoViewed else colorViewed)
            imageStories?.let {
                Glide.with(itemView.context)
                    .load(storiesItem.imageUrl)
                    .circleCrop()
                    .into(it)
            }

            // Each bubble's small image gets a transition name built from the story id, so id 5
            // gives "image_5".
            imageSmall?.transitionName = "image_" + storiesItem.id
            frameImage?.background = if (storiesItem.isViewed) borderViewed else borderNotViewed

            // Each bind installs a new listener that replaces the previous one, and the press time
            // c lives inside the listener. Returning true consumes every event, so opening a story
            // depends only on the ACTION_UP branch, not on the view's click handling.
            itemView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    val action = event.action
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            // The press time is recorded in milliseconds for the tap-length check
                            // on release.
                            c = Calendar.getInstance().timeInMillis
                            smallAnimation()
                        }
                        MotionEvent.ACTION_UP -> {
                            bigAnimation()
                            // For example, with a press at 1000 and a release at 1150, the
                            // difference of 150 is below 200 and the story opens. A release at
                            // 1250 does not open it, although the bubble still grows back.
                            val d = Calendar.getInstance().timeInMillis
                            // A short press opens the story
                            if (d - c < b) onSectionClickListener.onPageSelected(absoluteAdapterPosition)
                        }
                        // A cancelled gesture only restores the size and never opens the story.
                        MotionEvent.ACTION_CANCEL -> bigAnimation()
                    }
                    return true
                }

                var c: Long = 0
                val b = 200
            })

        }
    }
}
