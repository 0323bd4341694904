package net.pririvel.commons.util

import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog

object PermissionUtils {

    /**
     * True when every one of [permissions] is granted. Otherwise asks for the missing ones with
     * [requestCode] (the result goes to the fragment's onRequestPermissionsResult) and returns
     * false; if the user refused before, [rationale] is shown first and the request follows its
     * OK button.
     */
    @JvmStatic
    fun checkPermission(fragment: Fragment, permissions: Array<String>, rationale: String, requestCode: Int): Boolean {
        // A detached fragment has no context: this returns false and requests nothing.
        val context = fragment.context ?: return false
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        // An empty permissions array also returns true here.
        if (missing.isEmpty()) return true

        // There is no cancel handling. If the dialog is dismissed without OK, nothing is requested
        // and onRequestPermissionsResult is never called.
        if (missing.any { fragment.shouldShowRequestPermissionRationale(it) }) {
            AlertDialog.Builder(context)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok) { _, _ -> fragment.requestPermissions(missing, requestCode) }
                .show()
        } else {
            fragment.requestPermissions(missing, requestCode)
        }
        return false
    }
}
