/*
 * Connects a handle view to one DrawerLayout drawer. A short tap on the handle toggles the drawer,
 * and any other touch is passed to the DrawerLayout as a shifted copy, so dragging the handle
 * drags the drawer. Slide callbacks move the handle with the drawer edge, and open or close events
 * are reported through onDrawerChange. The constructor registers the holder as a drawer listener
 * and reads the drawer gravity once, so the drawer must already have DrawerLayout.LayoutParams
 * when the holder is built.
 */
package ru.fenroria.news.lib.news.presentation.ui.widget

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper.EDGE_ALL
import androidx.drawerlayout.widget.DrawerLayout
import ru.fenroria.news.lib.news.R

class DrawerViewHolder(
    private val drawerLayout: DrawerLayout,
    private val drawer: View,
    private val handle: View,
    private val onDrawerChange: (Boolean) -> Unit
) : DrawerLayout.DrawerListener {

    /**
     * Resolved once to an absolute side, using the drawer's layout direction at construction time.
     */
    private val gravity = getDrawerViewGravity(drawer)

    init {
        handle.setOnClickListener {
            if (drawerLayout.isDrawerOpen(drawer)) {
                drawerLayout.closeDrawer(drawer)
            } else {
                drawerLayout.openDrawer(drawer)
            }
        }

        // Returns true for every event, so the handle consumes them all. A short press becomes a
        // click. Every other event reaches the DrawerLayout only as a copy.
        handle.setOnTouchListener(object : View.OnTouchListener {
            private var downTime: Long = 0
            private val clickTimeout = 200

            @SuppressLint("RtlHardcoded")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        downTime = System.currentTimeMillis()
                    }
                    // A release within 200 ms of the press counts as a tap. For example, down at
                    // 1000 ms and up at 1150 ms gives 150 < 200. It returns before forwarding, so
                    // the DrawerLayout never sees that UP.
                    MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - downTime < clickTimeout) {
                        v.performClick()
                        return true
                    }
                }
                val copy = MotionEvent.obtain(event)
                copy.edgeFlags = EDGE_ALL
                // Uses raw screen coordinates moved half a handle width toward the drawer side.
                // For a left drawer with an 80 px handle, rawX 300 becomes 260.
                copy.setLocation(
                    event.rawX + if (gravity == Gravity.LEFT || gravity == Gravity.START) -handle.width / 2 else handle.width / 2, event.rawY
                )
                // Any exception thrown while the DrawerLayout handles the copy is swallowed, and
                // the handle keeps working.
                try {
                    drawerLayout.onTouchEvent(copy)
                } catch (ex: Exception) {
                    //ignore
                }
                // The copy comes from MotionEvent.obtain and is released here; the original event
                // is left untouched.
                copy.recycle()
                return true
            }
        })

        drawerLayout.addDrawerListener(this)
    }

    private fun getDrawerViewGravity(drawerView: View): Int {
        // Throws ClassCastException if the drawer's layout params are not
        // DrawerLayout.LayoutParams.
        val gravity = (drawerView.layoutParams as DrawerLayout.LayoutParams).gravity
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(drawerView))
    }

    /**
     * The handle shift follows the open fraction. With a 300 px drawer at offset 0.5, a left
     * drawer gives 150 and a right drawer gives -150.
     */
    private fun getTranslation(slideOffset: Float): Float =
        if (gravity == Gravity.LEFT || gravity == Gravity.START) {
            slideOffset * drawer.width
        } else {
            -slideOffset * drawer.width
        }

    fun closeDrawer() {
        drawerLayout.closeDrawer(gravity)
    }

    fun openDrawer() {
        drawerLayout.openDrawer(gravity)
    }

    /**
     * With collapsed = true this does nothing. Otherwise it opens the drawer and places the handle
     * at the full drawer_width right away, without waiting for slide callbacks.
     */
    fun init(collapsed: Boolean) {
        if (!collapsed) {
            drawerLayout.openDrawer(gravity)
            handle.translationX = drawerLayout.context.resources.getDimension(R.dimen.drawer_width)
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        val translation = getTranslation(slideOffset)
        handle.translationX = translation
    }

    override fun onDrawerStateChanged(newState: Int) {

    }

    override fun onDrawerClosed(drawerView: View) {
        onDrawerChange(false)
    }

    override fun onDrawerOpened(drawerView: View) {
        onDrawerChange(true)
    }


}
