/*
 * Submits problem reports and feedback to a support service as Rx Singles that end in true only
 * when the reply status is "200". Each submission first asks tokenAccessFacade for a session token
 * and builds a payload that carries it. requestFacade then resolves that payload into a request,
 * which is sent as plain form fields or, when it has array fields, as a multipart body of
 * recompressed JPEG attachments. A "400" reply triggers one resend with a fresh token, and errors
 * anywhere in the chain become false.
 */
package unnamed

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream
import java.io.File

import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.fenroria.news.lib.support.data.response.SupportResponse

class SupportRepository(
    private val supportApiService: SupportApiService,
    private val requestFacade: ResultResolver,
    private val tokenAccessFacade: TokenAccessFacade,
    private val imageResizer: ImageResizer
) : SupportSubmitter {

    /**
     * Returns the image at path as full-quality JPEG bytes after passing it through imageResizer
     * with 2048. It returns null when the resizer gives null or any step throws, so one unreadable
     * attachment is skipped instead of failing the whole submission.
     */
    private fun compressImageFile(path: String): ByteArray? {
        return try {
            val file = File(path)
            val bitmap = imageResizer.resize(file, 2048) ?: return null

            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.toByteArray()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Form fields go in first as plain parts; then each attachment whose image compresses becomes
     * a file part, and the ones that fail are dropped.
     */
    private fun buildMultipartBody(
        attachments: List<Pair2<String, String>>,
        fields: Map<String, String>
    ): MultipartBody {
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)

        fields.forEach { (key, value) ->
            multipartBuilder.addFormDataPart(key, value)
        }

        // attachIndex only advances for parts that were actually added, so names stay gapless:
        // with three attachments where the second fails, the parts are files[0] with attach_1.jpg
        // and files[1] with attach_2.jpg.
        var attachIndex = 1
        if (attachments.isNotEmpty()) {
            // If the media type cannot be parsed, the body is built from the form fields alone and
            // no attachments are sent.
            val jpegMediaType = "image/jpeg".toMediaTypeOrNull() ?: return multipartBuilder.build()
            attachments.forEach { attachment ->
                val compressedBytes = compressImageFile(attachment.second)
                if (compressedBytes != null) {
                    val compressedRequestBody = RequestBody.create(jpegMediaType, compressedBytes)
                    val fileName = "attach_$attachIndex.jpg"
                    // Part name is the attachment's first value with a zero-based index, e.g.
                    // "files[0]" paired with file name "attach_1.jpg".
                    multipartBuilder.addFormDataPart(
                        "${attachment.first}[${attachIndex - 1}]",
                        fileName,
                        compressedRequestBody
                    )
                    attachIndex++
                }
            }
        }
        return multipartBuilder.build()
    }

    private fun sendFeedbackRequest(feedback: FeedbackReport, sessionToken: String): Single<SupportResponse> {
        // The payload is built inside flatMap, so the token is bound and the request resolved only
        // when the Single is subscribed; a request with no array fields goes out as plain fields,
        // otherwise as multipart.
        return Single.just(sessionToken).flatMap {
            val feedbackPayload = FeedbackData(feedback.message, feedback.contact, feedback.deviceInfo, feedback.category, it)
            requestFacade.resolveFrom(FeedbackApiRequest(feedbackPayload))
        }.flatMap { request ->
            if (request.arrayFields().isEmpty()) {
                supportApiService.sendWithoutAttachments(request.toString(), request.headers(), request.fields())
            } else {
                val multipartBody = buildMultipartBody(request.arrayFields(), request.fields())
                supportApiService.sendMultipart(request.toString(), request.headers(), multipartBody)
            }
        }
    }

    private fun sendProblemRequest(problem: ProblemReport, sessionToken: String): Single<SupportResponse> {
        // Same flow as sendFeedbackRequest, with the problem's own fields and attachments in the
        // payload.
        return Single.just(sessionToken)
            .flatMap {
                val problemPayload = ProblemData(
                    problem.subject,
                    problem.contact,
                    problem.deviceInfo,
                    it,
                    problem.category,
                    problem.appVersion,
                    problem.description,
                    problem.attachments
                )
                requestFacade.resolveFrom(ProblemApiRequest(problemPayload))
            }
            .flatMap { request ->
                if (request.arrayFields().isEmpty()) {
                    supportApiService.sendWithoutAttachments(
                        request.toString(), request.headers(), request.fields()
                    )
                } else {
                    val multipartEntity = buildMultipartBody(request.arrayFields(), request.fields())
                    supportApiService.sendMultipart(request.toString(), request.headers(), multipartEntity)
                }
            }
    }

    override fun submitProblem(problem: ProblemReport): Single<Boolean> {
        // Any error from the token fetch, request resolution or sending becomes false rather than
        // being propagated.
        return tokenAccessFacade.requestSessionToken().flatMap {
            sendProblemRequest(problem, it)
        }.flatMap { response ->
            // A "400" status is retried once with a newly requested session token
            if (response.status == "400") {
                // Only one retry is made: the retried response is not checked for "400" again, and
                // its status alone decides the result.
                tokenAccessFacade.requestSessionToken().flatMap {
                    sendProblemRequest(problem, it)
                }
            } else {
                Single.just(response)
            }
        }
            .map { it.status == "200" }
            .onErrorReturn { false }
    }

    override fun submitFeedback(feedback: FeedbackReport): Single<Boolean> {
        return tokenAccessFacade.requestSessionToken().flatMap {
            sendFeedbackRequest(feedback, it)
        }.flatMap { response ->
            // A "400" status is retried once with a newly requested session token
            if (response.status == "400") {
                tokenAccessFacade.requestSessionToken().flatMap {
                    sendFeedbackRequest(feedback, it)
                }
            } else {
                Single.just(response)
            }
        }
            .map { it.status == "200" }
            .onErrorReturn {
                // Unlike submitProblem, the failure is also printed before it becomes false.
                it.printStackTrace()
                false
            }
    }
}
