/*
 * Reads an SVG document from an image source and renders it into a bitmap wrapped in a drawable.
 * SvgFactory creates a decoder only for sources whose MIME type is SVG or whose content
 * SvgDetector recognises. fetch runs the blocking decode through runInterruptible, so cancelling
 * the coroutine interrupts it. decodeSvg picks an intrinsic size, asks computeSize for a target
 * size, scales the intrinsic size into that target with ScaleCalculator, and renders the document
 * stretched over the whole bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import kotlinx.coroutines.runInterruptible

class SvgDecoder(
    private val source: ImageSource,
    private val options: ImageLoadOptions,
    // Use the view box size instead of the document size when a view box is present.
    private val scaleToFit: Boolean,
) : ImageFetcher {
    override suspend fun fetch(): DrawableResult {
        return runInterruptible { decodeSvg(this) }
    }

    private fun computeSize(
        svgWidth: Float,
        svgHeight: Float,
        policy: Scale,
    ): Pair2<Float, Float> {
        // For example, an intrinsic size of 0×100 with no transformation gives a target of
        // 512×100.
        val size = if (isEmptyTransformation(options.transformation)) {
            // The user has not specified a custom size, use the SVG's intrinsic size.
            // If the SVG's intrinsic size is empty, fall back to 512.
            Pair2.create(
                if (svgWidth > 0) svgWidth else 512f,
                if (svgHeight > 0) svgHeight else 512f,
            )
        } else {
            // If a custom size is specified, always honor it.
            val size = options.transformation
            Pair2.create(
                scaleFactor(size.width, policy),
                scaleFactor(size.height, policy),
            )
        }
        return size
    }

    class SvgFactory(
        private val preferViewport: Boolean = true,
    ) : ImageFetcher.Factory {

        private fun isSvgSource(result: SourceResult): Boolean {
            // A MIME type match short-circuits, so the content is inspected only when the type is
            // not SVG.
            return result.mimeType == "image/svg+xml" ||
                    SvgDetector.isSvg(ScaleCalculator.commentatorId, result.source.source())
        }

        override fun create(
            result: SourceResult,
            options: ImageLoadOptions,
            imageLoader: ImageLoader,
        ): ImageFetcher? {
            // Returning null leaves non-SVG sources to other factories.
            if (!isSvgSource(result)) return null
            return SvgDecoder(result.source, options, preferViewport)
        }

        /**
         * Two factories with the same preferViewport flag compare equal, and hashCode uses only
         * that flag, which keeps the two methods consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is SvgFactory && preferViewport == other.preferViewport
        }

        override fun hashCode(): Int {
            return preferViewport.hashCode()
        }
    }

    companion object {
        private fun decodeSvg(decoder: SvgDecoder): DrawableResult {
            // The use block closes the source after parsing, even if parsing throws.
            val svg = decoder.source.source().use { source ->
                SVG.getFromInputStream(source.inputStream())
            }

            var renderOptions: RenderOptions? = null

            val viewBox = svg.g()

            val svgWidth: Float
            val svgHeight: Float
            // The intrinsic size comes from viewBox only when scaleToFit is set and viewBox is
            // non-null; otherwise it comes from the document.
            if (decoder.scaleToFit && viewBox != null) {
                svgWidth = viewBox.width()
                svgHeight = viewBox.height()
            } else {
                svgWidth = svg.h()
                svgHeight = svg.f()
            }

            // Destination size.
            val (dstWidth, dstHeight) = decoder
                .computeSize(svgWidth, svgHeight, decoder.options.cachePolicy)

            // Bitmap size.
            val outWidth: Int
            val outHeight: Int
            // Without a positive width and height there is no aspect ratio to keep, so the bitmap
            // takes the rounded target size, e.g. 512×512 for a 0×0 document with no
            // transformation.
            if (!(svgWidth > 0 && svgHeight > 0)) {
                outWidth = MathUtils.roundToInt(dstWidth)
                outHeight = MathUtils.roundToInt(dstHeight)
            } else {
                val scale = ScaleCalculator.calculate(
                    svgWidth,
                    svgHeight,
                    dstWidth,
                    dstHeight,
                    decoder.options.cachePolicy
                )
                // toInt truncates, so a scale of 1.5 applied to a width of 33 gives 49, not 50.
                outWidth = (scale * svgWidth).toInt()
                outHeight = (scale * svgHeight).toInt()
            }

            // Giving a document without a view box one that matches its intrinsic size lets the
            // renderer scale it to a bitmap of a different size.
            if (viewBox == null && svgWidth > 0 && svgHeight > 0) {
                svg.setDocumentViewBox(0f, 0f, svgWidth, svgHeight)
            }
            // Let the document fill the whole bitmap.
            svg.z("100%")
            svg.x("100%")

            // Create a bitmap to render the SVG to.
            val bitmap = Bitmap.createBitmap(outWidth, outHeight, configOrDefault(decoder.options.config))

            // Render the SVG to the Canvas.
            val styleSheet = styleSheetOf(decoder.options.preprocessor)
            // Without a style sheet, renderOptions stays null and the document renders with
            // default options.
            if (styleSheet != null) {
                renderOptions = RenderOptions().a(styleSheet)
            }
            svg.renderToCanvas(Canvas(bitmap), renderOptions)

            // Create the result.
            return DrawableResult(
                drawable = BitmapDrawable(decoder.options.context.resources, bitmap),
                isSampled = true,
            )
        }
    }
}
