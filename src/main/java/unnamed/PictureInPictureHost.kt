package unnamed

/**
 * Declares paired add and remove methods for lr0<ConfigurationState> listeners on
 * picture-in-picture mode changes.
 */
interface PictureInPictureHost {

    fun addOnPictureInPictureModeChangedListener(listener: lr0<ConfigurationState>)
    fun removeOnPictureInPictureModeChangedListener(listener: lr0<ConfigurationState>)
}
