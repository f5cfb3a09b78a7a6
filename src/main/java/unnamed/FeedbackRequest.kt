package unnamed

/**
 * A message from the support form: the sender's name, a phone or an e-mail (the other is empty)
 * and the text. It goes to the server as a feedback report whose contact is the one given.
 */
class FeedbackRequest(val name: String, val phone: String, val email: String, message: String) :
    FeedbackReport(message, phone.ifEmpty { email }, "", "")
