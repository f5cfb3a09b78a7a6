package unnamed

/**
 * News sent to the editors: the sender as the subject, the contact and the text. The object ids
 * (region, record, contact) are those of the screen it was sent from, if any; the photos go with it.
 */
class SendNewsRequest(
    subject: String,
    contact: String,
    val message: String,
    val objectType: Int?,
    val objectId: Long?,
    val point: Long?,
    photos: List<String>
) : ProblemReport(subject, contact, "", "", "", message, photos)
