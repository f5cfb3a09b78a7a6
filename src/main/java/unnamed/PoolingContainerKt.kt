package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.customview.poolingcontainer.R

/**
 * Notifies the listener holders of this [View] and of all its descendants.
 */
@Suppress("RedundantVisibilityModifier")
public fun View.releaseViewTree() {
    // allViews yields this view itself and, for a ViewGroup, every descendant, so a single view
    // still clears its own holder.
    for (child in allViews) {
        child.getListenerHolder().clear()
    }
}

/**
 * Notifies the listener holders of the direct children of this [ViewGroup].
 */
public fun ViewGroup.releaseChildViews() {
    // Only one level deep; grandchildren keep their listeners.
    for (child in children) {
        child.getListenerHolder().clear()
    }
}

// Returns the holder stored in the view's tag, creating and storing one if absent.
private fun View.getListenerHolder(): ListenerHolder {
    // Tagging the view itself keeps one holder per view for its whole life, so repeated calls
    // reuse it.
    return getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder?
        ?: ListenerHolder().also {
            setTag(R.id.pooling_container_listener_holder_tag, it)
        }
}

public fun View.setPoolingContainer(isPoolingContainer: Boolean) {
    // Stored as a tag, so it is lost if another caller overwrites this tag id.
    setTag(R.id.is_pooling_container_tag, isPoolingContainer)
}
