/*
 * Receives the file path of a chosen photo, which may be null.
 */
package unnamed

/**
 * Takes the file path of a photo that the user picked from the gallery or took with the camera.
 */
interface PhotoReceiver {
    fun receive(path: String?)
}
