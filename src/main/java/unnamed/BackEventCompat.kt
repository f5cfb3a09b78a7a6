package unnamed

import android.window.BackEvent

class BackEventCompat {

    /**
     * Returns the absolute X location of the touch point of this event, in the coordinate system
     * of the event.
     */
    private val touchX: Float

    /**
     * Returns the absolute Y location of the touch point of this event, in the coordinate system
     * of the event.
     */
    private val touchY: Float

    /**
     * Returns a value between and including 0 and 1 indicating the progress of the gesture.
     */
    private val progress: Float

    /**
     * Returns the swipe edge of the back event.
     */
    private val swipeEdge: Int

    /**
     * Constructs a new `BackEventCompat`.
     *
     * @param touchX The absolute X location of the touch point of the back event.
     * @param touchY The absolute Y location of the touch point of the back event.
     * @param progress A value between and including 0 and 1 indicating the progress of the gesture.
     * @param swipeEdge A value indicating which edge the swipe starts from.
     */
    constructor(
        touchX: Float,
        touchY: Float,
        progress: Float,
        swipeEdge: Int
    ) {
        // Values are stored as given; progress is documented as 0 to 1 but not checked here.
        this.touchX = touchX
        this.touchY = touchY
        this.progress = progress
        this.swipeEdge = swipeEdge
    }

    /**
     * Contructs a new `BackEventCompat` from a [BackEvent].
     */
    constructor(backEvent: BackEvent) : this(
        BackEventHelper.touchX(backEvent),
        BackEventHelper.touchY(backEvent),
        BackEventHelper.progress(backEvent),
        BackEventHelper.swipeEdge(backEvent)
    )

    override fun toString(): String {
        // Debug text only; fields are private, so this is their one readable output.
        return ("BackEventCompat{"
                + "touchX=" + touchX
                + ", touchY=" + touchY
                + ", progress=" + progress
                + ", swipeEdge=" + swipeEdge
                + "}")
    }

    /**
     * Empty companion kept so extension functions can attach to BackEventCompat statically.
     */
    companion object
}
