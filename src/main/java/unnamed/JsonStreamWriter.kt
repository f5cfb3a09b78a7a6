package unnamed

/**
 * Writes primitive values through a [JsonWriter].
 */
open class JsonStreamWriter(
        /**
         * The [JsonWriter] that receives all output.
         */
        @JvmField val writer: JsonWriter,

) {

    /**
     * A flag switched by [enable] and [disable]; the write methods do not consult it.
     */
    var isEnabled = true
        /**
         * Subclasses may assign the flag directly without going through enable or disable.
         */
        protected set

    /**
     * Sets [isEnabled] to true.
     *
     * @see isEnabled For more information.
     */
    open fun enable() {
        isEnabled = true;
    }

    /**
     * Sets [isEnabled] to false.
     *
     * @see isEnabled For more information
     */
    open fun disable() {
        isEnabled = false;

    }


    /**
     * Writes the text form of a boolean value.
     *
     * @param value The boolean value to write.
     */
    open fun writeBoolean(value: Boolean) {
        // Booleans go out as their text form through c, not through writeLong.
        writer.c(value.toString())
    }

    /**
     * Writes a short value as a long.
     *
     * @param value The short value to write.
     */
    open fun writeShort(value: Short) {
        // Shorts are widened to Long so all integer types share the writeLong path.
        writer.writeLong(value.toLong())
    }

    /**
     * Passes a string to [JsonWriter.c].
     *
     * @param value The string value to write.
     */
    fun writeString(value: String) {
        writer.c(value)
    }

    /**
     * Writes a long value.
     *
     * @param value The long value to write.
     */
    open fun writeLong(value: Long) {
        writer.writeLong(value)
    }

    /**
     * Writes an int value as a long.
     *
     * @param value The integer value to write.
     */
    open fun writeInt(value: Int) {
        // Every Int fits in a Long, so widening loses nothing.
        writer.writeLong(value.toLong())
    }

    /**
     * Writes the text form of a float value.
     *
     * @param value The float value to write.
     */
    open fun writeFloat(value: Float) {
        // Floats are written as Kotlin's toString text, for example 1.0 for one.
        writer.c(value.toString())
    }

    /**
     * Writes a char.
     *
     * @param value The char value to write.
     */
    fun writeChar(value: Char) {
        writer.a(value)
    }

    /**
     * Writes the text form of a double value.
     *
     * @param value The double value to write.
     */
    open fun writeDouble(value: Double) {
        // Doubles use the same text path as floats.
        writer.c(value.toString())
    }

    /**
     * Writes a byte value as a long.
     *
     * @param value The byte value to write.
     */
    open fun writeByte(value: Byte) {
        // Bytes keep their sign when widened, so -1 is written as -1.
        writer.writeLong(value.toLong())
    }


    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onStart() {
    }


    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onEnd() {
    }

    /**
     * Passes a string to [JsonWriter.b].
     *
     * @param value The string to write.
     */
    open fun writeText(value: String) {
        writer.b(value)
    }
}
