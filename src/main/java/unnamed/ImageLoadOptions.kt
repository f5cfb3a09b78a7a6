/*
 * Holds every setting for one image load as an immutable value: bitmap config and an optional
 * color space, transformation, cache policy and optional key, crossfade, hardware and
 * premultiplied flags, decoder, size resolver, preprocessor, and the error, placeholder and
 * fallback images.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace

data class ImageLoadOptions(
  val context: Context,
  val config: Bitmap.Config,
  val colorSpace: ColorSpace?,
  val transformation: Transformation,
  val cachePolicy: CachePolicy,
  val crossfade: Boolean,
  val allowHardware: Boolean,
  val premultiplied: Boolean,
  val cacheKey: String?,
  val decoder: Decoder,
  val sizeResolver: SizeResolver,
  val preprocessor: Preprocessor,
  val errorImage: ImageResource,
  val placeholderImage: ImageResource,
  val fallbackImage: ImageResource,
)
