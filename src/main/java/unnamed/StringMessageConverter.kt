/*
 * Converts between String and Message. Only Message.Text is accepted as input, and any other
 * message type throws IllegalArgumentException. Strings are wrapped as Message.Text.
 */
package unnamed

internal class StringMessageConverter : MessageConverter<String> {

    override fun fromMessage(message: Message): String {
        if (message !is Message.Text) {
            throw IllegalArgumentException("This Message Adapter only supports text Messages")
        }

        return message.a()
    }

    override fun toMessage(data: String): Message =
        Message.Text(data)
}
