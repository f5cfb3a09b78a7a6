/*
 * Holds one inflated native ad item for a RecyclerView and maps its child views onto a Yandex
 * NativeAdViewBinder once, in init. The pager adapter then passes each NativeAd to
 * bindNativeAdViewBinder. That method first applies the optional NativeAdParameters styling
 * (call-to-action corners and colors, domain row visibility) and then binds the ad. If binding
 * throws, the item collapses to zero height with no margins. A hierarchy listener on the media
 * view centers any image added inside it.
 */
package ru.fenroria.news.lib.core.ads.pager

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import ru.fenroria.news.lib.core.R

import unnamed.DrawableUtils
import unnamed.NativeAdParameters
import unnamed.setButtonColors

class AdUnitBinderHolder(rootView: View, private val nativeAdParameters: NativeAdParameters? = null) : RecyclerView.ViewHolder(rootView) {

    /**
     * Built once per holder. The adapter passes this same binder back into bindNativeAdViewBinder
     * for every ad bound to this item.
     */
    val nativeAdViewBinder: NativeAdViewBinder

    init {
        val nativeAdView : NativeAdView = itemView.findViewById(R.id.native_ad_container)
        val mediaView : MediaView = itemView.findViewById(R.id.media)

        nativeAdViewBinder = NativeAdViewBinder.Builder(nativeAdView)
                .setAgeView(itemView.findViewById(R.id.age))
                .setBodyView(itemView.findViewById(R.id.body))
                .setCallToActionView(itemView.findViewById(R.id.call_to_action))
                .setDomainView(itemView.findViewById(R.id.domain))
                .setIconView(itemView.findViewById(R.id.icon))
                .setMediaView(mediaView)
                .setSponsoredView(itemView.findViewById(R.id.sponsored))
                .setTitleView(itemView.findViewById(R.id.title))
                .setWarningView(itemView.findViewById(R.id.warning))
                .build()

        // Attached before any ad is bound, because the listener only reacts to child views added
        // after it is set.
        setScaleTypeToMediaView(mediaView)
    }

    private fun configureCallToActionButton() {
        (itemView.findViewById<MaterialButton>(R.id.call_to_action))?.let { callToActionButton ->// Настройка кнопки с призывом к действию
            nativeAdParameters?.also {
                // The radius is given in dp, converted to pixels, then truncated to Int.
                DrawableUtils.setCornerRadius(callToActionButton, DrawableUtils.dpToPx(it.CallToActionRadius).toInt())
                callToActionButton.setButtonColors(it.CallToActionTextColor, it.CallToActionBackgroundColor)
            }
        }
    }

    private fun setDomainIfRequired() {
        nativeAdParameters?.also { parameter ->
            (itemView.findViewById<LinearLayout>(R.id.domain_container)).also {
                // GONE rather than INVISIBLE, so the hidden domain row takes no space.
                if (parameter.ShowDomain) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /* Метод для установки ScaleType к View c изображением по центру */
    private fun setScaleTypeToMediaView(mediaView: MediaView) {
        // слушатель отслеживает добавление дочерних подпредставлений внутри MediaView.
        try {
            mediaView.setOnHierarchyChangeListener(CenterInsideListener())
        } catch (ex: Exception) {
        }
    }

    fun bindNativeAdViewBinder(nativeAd: NativeAd, nativeAdViewBinder: NativeAdViewBinder) {
        // Styling runs on every bind, before the ad itself is bound, and is skipped entirely when
        // no parameters were given.
        if (nativeAdParameters != null) {
            configureCallToActionButton()
            setDomainIfRequired()
        }

        try {
            nativeAd.bindNativeAd(nativeAdViewBinder)
        } catch (ex: Exception) {
            // A failed bind hides the item: zero height and cleared margins leave no gap in the
            // list.
            with(itemView) {
                layoutParams.height = 0
                (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
            }
        }
        // Requested in both outcomes, so changes from styling or collapsing take effect.
        itemView.requestLayout()
    }

    companion object {
        const val LOG_MESSAGE = "Native AdUnit ads exception"
        const val TAG = "Ad"
    }
}
