/*
 * Produces a Bitmap of a requested config and target size from any Drawable. toBitmap returns a
 * BitmapDrawable's own bitmap unchanged when its config matches and isFullSize accepts it.
 * Otherwise it renders a mutated drawable into a new software bitmap scaled by ScaleCalculator.
 * The drawable's bounds are put back afterwards.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

object DrawableBitmapConverter {

    private fun isConfigMatching(
        bitmap: Bitmap,
        config: Bitmap.Config
    ): Boolean =
        bitmap.getConfig() == config.toSoftwareConfig()

    private fun isFullSize(
        allowRecycled: Boolean,
        bitmap: Bitmap,
        imageTransformationParams: ImageTransformationParams,
        viewScaleType: Scale
    ): Boolean {
        // With allowRecycled set, the size check is skipped and any bitmap with a matching config
        // is reused.
        if (allowRecycled) return true
        val computedScale = ScaleCalculator.computeScale(
            bitmap.getWidth(),
            bitmap.getHeight(),
            if (imageTransformationParams.isOriginalSize) bitmap.getWidth()
            else imageTransformationParams.width.toPixels(viewScaleType),
            if (imageTransformationParams.isOriginalSize) bitmap.getHeight()
            else imageTransformationParams.height.toPixels(viewScaleType),
            viewScaleType
        )
        // Only an exact scale of 1.0 counts as full size. Any other result forces a redraw into a
        // new bitmap.
        return computedScale == 1.0
    }

    fun toBitmap(
        drawable: Drawable,
        bitmapConfig: Bitmap.Config,
        transformationParams: ImageTransformationParams,
        viewScaleType: Scale,
        allowRecycled: Boolean
    ): Bitmap {
        val width: Int
        val height: Int

        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (isConfigMatching(
                    bitmap,
                    bitmapConfig
                ) && isFullSize(
                    allowRecycled,
                    bitmap,
                    transformationParams,
                    viewScaleType
                )
            ) {
                return bitmap
            }
        }

        val bitmapDrawable = drawable.mutate()

        // drawables without an intrinsic size are rendered at 512px
        width = (if (bitmapDrawable.safeWidth <= 0) 512 else bitmapDrawable.safeWidth)
        height = (if (bitmapDrawable.safeHeight <= 0) 512 else bitmapDrawable.safeHeight)

        val scale = ScaleCalculator.computeScale(
            width,
            height,
            if (transformationParams.isOriginalSize) width
            else transformationParams.width.toPixels(viewScaleType),
            if (transformationParams.isOriginalSize) height
            else transformationParams.height.toPixels(viewScaleType),
            viewScaleType
        )
        // Example: a 200x100 drawable with a computed scale of 0.5 gives a 100x50 bitmap, each
        // side rounded to the nearest pixel.
        val scaledWidth = (width * scale).roundToInt()
        val scaledHeight = (scale * height).roundToInt()

        val bitmap = Bitmap.createBitmap(
            scaledWidth,
            scaledHeight,
            bitmapConfig.toSoftwareConfig()
        )

        // The current bounds are saved so they can be restored after drawing, leaving the drawable
        // positioned as it was for other users.
        val bounds = bitmapDrawable.getBounds()
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        // Setting bounds to the full bitmap makes draw fill the whole canvas at the scaled size.
        bitmapDrawable.setBounds(
            0,
            0,
            scaledWidth,
            scaledHeight
        )
        bitmapDrawable.draw(
            Canvas(bitmap)
        )
        bitmapDrawable.setBounds(
            left,
            top,
            right,
            bottom
        )

        return bitmap
    }
}
