package net.pririvel.commons.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.support.annotation.StringRes
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

/** Shows [message] in a toast. The screens call it on their nullable `activity`: without one nothing is shown. */
fun Context?.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    if (this != null) Toast.makeText(this, message, duration).show()
}

fun Context?.toast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) {
    if (this != null) Toast.makeText(this, message, duration).show()
}

/** The form called from fragments: `toast(activity, message, duration)`. */
@JvmName("toastIn")
fun toast(context: Context?, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    context?.toast(message, duration)
}

/** Hides the soft keyboard of this activity; nothing happens without one. */
fun Activity?.hideKeyboard() {
    if (this == null) return
    // Without a focused view the decor view's token still names the window; with neither, nothing
    // is hidden.
    val view = currentFocus ?: window?.decorView ?: return
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** The form called from fragments: `hideKeyboard(activity)`; nothing happens without one. */
@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity?) {
    activity?.hideKeyboard()
}

/**
 * Makes a touch on [view] or any view inside it, other than a text field, hide the keyboard of
 * [activity]. The touch still goes on to the view.
 */
fun setUpTouchOutSideToHideKeyboard(activity: Activity?, view: View?) {
    if (activity == null || view == null) return
    // Text fields keep their own touch handling, so a tap in one still opens the keyboard.
    if (view !is EditText) {
        view.setOnTouchListener { _, _ ->
            activity.hideKeyboard()
            // Returning false leaves the touch unconsumed, so clicks and scrolling still reach the
            // view.
            false
        }
    }
    // Views in the tree get their touch listener replaced, which drops any set on them earlier.
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            setUpTouchOutSideToHideKeyboard(activity, view.getChildAt(i))
        }
    }
}

/** [dp] density-independent pixels in pixels, on the screen of [context]. */
fun dip2px(context: Context?, dp: Int): Int {
    // Without a context the system resources are used for the density.
    val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
    // The +0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
    return (dp * metrics.density + 0.5f).toInt()
}
