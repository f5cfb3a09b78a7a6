/*
 * Buffers navigation command batches while no navigator is attached and replays them in arrival
 * order when one attaches.
 */
package unnamed

import android.os.Handler
import android.os.Looper

class NavigatorCommandQueue : NavigatorHolder {
    private val pendingCommands: MutableList<Array<out NavigationCommand>> = mutableListOf()
    private var navigator: Navigator? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun attach(navigator: Navigator) {
        this.navigator = navigator
        for (commands in pendingCommands) {
            navigator.applyCommands(commands)
        }
        // Clearing after replay keeps a later attach from applying the same batches again.
        pendingCommands.clear()
    }

    override fun detach() {
        navigator = null
    }

    /**
     * Sends command to access [Navigator]. If navigator is detached right now, the command will be sent after next [attach].
     */
    fun navigate(commands: Array<out NavigationCommand>) {
        // pendingCommands is not synchronized, so this posted block and attach and detach must all
        // run on the main thread.
        mainHandler.post {
            val navigator = navigator
            if (navigator == null) {
                pendingCommands.add(commands)
            } else {
                navigator.applyCommands(commands)
            }
        }
    }
}
