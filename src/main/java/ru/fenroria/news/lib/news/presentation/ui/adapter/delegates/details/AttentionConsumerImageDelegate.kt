/*
 * Shows an item as one image in a delegate-based RecyclerView list. The adapter asks isForViewType
 * which delegate owns a position. It creates the holder from the inflated layout, then binds the
 * item, and binding loads a drawable resource into the holder's single ImageView, chosen by the
 * item's hasBaa and hasContraindications flags.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AttentionConsumerImageItem
import unnamed.inflate

class AttentionConsumerImageDelegate : AdapterDelegate<List<Any>>() {

    /**
     * Only AttentionConsumerImageItem entries are claimed, which makes the cast in
     * onBindViewHolder hold.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is AttentionConsumerImageItem

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as AttentionConsumerImageHolder).bind(items[position] as AttentionConsumerImageItem)
    }

    public override fun onCreateViewHolder(parent: ViewGroup): AttentionConsumerImageHolder =
            AttentionConsumerImageHolder(parent.inflate(R.layout.item_attention_consumer_image))

    class AttentionConsumerImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val attentionComsumerImage: ImageView = itemView.findViewById(R.id.imageViewAttentionComsumerImage)

        fun bind(attentionConsumerImageItem: AttentionConsumerImageItem) {
            // Each flag starts its own Glide load into the same view.
            if (attentionConsumerImageItem.hasBaa()) {
                Glide.with(itemView.context)
                        .load(R.drawable.ic_baa)
                        .into(attentionComsumerImage)
            }
            // When both flags are set, both requests target one ImageView, and Glide replaces the
            // earlier request on that target, so the contraindications icon is the one shown.
            if (attentionConsumerImageItem.hasContraindications()) {
                Glide.with(itemView.context)
                        .load(R.drawable.ic_contraindications)
                        .into(attentionComsumerImage)
            }
        }
    }
}
