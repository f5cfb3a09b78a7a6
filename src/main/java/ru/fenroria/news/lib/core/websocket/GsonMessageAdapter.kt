/*
 * Adapts Scarlet messages to Gson. Factory looks up one TypeAdapter per declared stream type and
 * wraps it, and factories built without an argument share one default Gson. Incoming text frames
 * and UTF-8 byte frames are both parsed as JSON text. Outgoing values are written as JSON into an
 * okio Buffer and sent as text frames.
 */
package ru.fenroria.news.lib.core.websocket

import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter
import java.io.OutputStreamWriter
import java.io.StringReader
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import okio.Buffer

class GsonMessageAdapter<T> private constructor(
        private val gson: com.google.gson.Gson,
        private val typeAdapter: TypeAdapter<T>)
    : MessageAdapter<T> {

    class Factory(private val gson: com.google.gson.Gson = DEFAULT_GSON)
        : MessageAdapter.Factory {

        override fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*> {
            val typeAdapter = gson.getAdapter(TypeToken.get(type))
            return GsonMessageAdapter(gson, typeAdapter)
        }

        companion object {
            private val DEFAULT_GSON = com.google.gson.Gson()
        }
    }

    override fun fromMessage(message: Message): T {
        "message  $message"
        val value = when (message) {
            is Message.Bytes -> String(message.value, Charsets.UTF_8)
            is Message.Text -> message.value
        }

        val jsonReader = gson.newJsonReader(StringReader(value))

        // !! throws when the JSON is a literal null.
        return typeAdapter.read(jsonReader)!!
    }

    override fun toMessage(data: T): Message {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)

        val jsonWriter = gson.newJsonWriter(writer)
        typeAdapter.write(jsonWriter, data)
        // Closing flushes the writer into the buffer; reading the buffer before this could miss
        // bytes.
        jsonWriter.close()

        val value = buffer.readByteString().utf8()
        return Message.Text(value)
    }

}
