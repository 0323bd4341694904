package net.pririvel.commons.util

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity

object DialogUtils {

    /**
     * Shows [dialog] under [tag]. Skipped when there is no dialog or activity, the activity is
     * finishing, its state is already saved (an error arriving while the app is in the
     * background) or the dialog is already shown.
     */
    @JvmStatic
    fun showSimply(dialog: DialogFragment?, activity: FragmentActivity?, tag: String?) {
        if (dialog == null || activity == null || activity.isFinishing) return
        val fragmentManager = activity.supportFragmentManager
        // show() commits a fragment transaction, and that commit throws IllegalStateException once
        // state is saved.
        if (fragmentManager.isStateSaved || dialog.isAdded) return
        dialog.show(fragmentManager, tag)
    }

    /**
     * Dismisses [dialog] if it is shown; a null or closed dialog is ignored.
     */
    @JvmStatic
    fun dismissQuietly(dialog: DialogFragment?) {
        if (dialog != null && dialog.isAdded) {
            // Dismissing this way does not throw after onSaveInstanceState. The dismissal may be
            // lost if the activity is recreated.
            dialog.dismissAllowingStateLoss()
        }
    }
}
