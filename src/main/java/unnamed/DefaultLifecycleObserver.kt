/*
 * A lifecycle observer whose callbacks are all empty by default, so implementers override only the
 * events they need.
 */
package unnamed

interface DefaultLifecycleObserver : LifecycleObserver {

    fun onCreate(owner: LifecycleOwner) {}

    fun onResume(owner: LifecycleOwner) {}

    fun onPause(owner: LifecycleOwner) {}

    fun onDestroy(owner: LifecycleOwner) {}

    fun onStart(owner: LifecycleOwner) {}

    fun onStop(owner: LifecycleOwner) {}
}
