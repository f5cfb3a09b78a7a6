/*
 * Converts byte arrays to Message.Bytes and back; reading any other Message kind throws
 * IllegalArgumentException, so only bytes messages round-trip.
 */
package unnamed

class ByteArrayMessageAdapter : MessageConverter<ByteArray> {
    override fun fromMessage(message: Message): ByteArray {
        return when(message) {
            is Message.Bytes ->message.value
            else -> throw IllegalArgumentException("This Message Adapter only supports bytes Messages")
        }
    }

    override fun toMessage(data: ByteArray): Message {
        return Message.Bytes(data)
    }

}
