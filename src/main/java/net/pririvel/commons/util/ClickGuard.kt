package net.pririvel.commons.util

import android.view.View
import android.view.accessibility.AccessibilityEvent

/**
 * Stops a view from being clicked again right after a click, so repeated taps do not run its
 * action twice.
 */
object ClickGuard {

    private const val GUARD_MILLIS = 1000L

    /**
     * After each click, [view] takes no taps for one second. The view's own click listener stays
     * as set: every performed click sends TYPE_VIEW_CLICKED through the view's accessibility
     * delegate, which is where the guard starts.
     */
    @JvmStatic
    fun guard(view: View?) {
        // This replaces any accessibility delegate already set on the view. A null view is
        // ignored.
        view?.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                // The super call keeps delivering the event to accessibility services.
                super.sendAccessibilityEvent(host, eventType)
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED && host.isClickable) {
                    // Only a clickable view starts a guard, so each guard period posts one
                    // re-enable.
                    host.isClickable = false
                    host.postDelayed({ host.isClickable = true }, GUARD_MILLIS)
                }
            }
        })
    }
}
