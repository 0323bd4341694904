package net.pririvel.commons.util

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import net.pririvel.commons.R

/**
 * Puts screens (fragments) into the activity's fragment container, the view with id
 * `fragment_container` in the layouts of HomeActivity and LoginContainerActivity.
 */
object FragmentUtils {

    /**
     * Shows [fragment] in place of the current screen and puts the change on the back stack, so
     * Back returns to the previous screen. The fragment's class name is its tag.
     */
    @JvmStatic
    fun pushFragment(activity: FragmentActivity?, fragment: Fragment) {
        // Pushing the same fragment class twice adds two back-stack entries with the same tag.
        showFragment(activity, fragment, true, null, fragment.javaClass.simpleName, false, null)
    }

    /**
     * Shows [fragment] in place of the current screen without a back-stack entry.
     */
    @JvmStatic
    fun replaceFragment(activity: FragmentActivity?, fragment: Fragment) {
        showFragment(activity, fragment, false, null, fragment.javaClass.simpleName, false, null)
    }

    /**
     * Replaces the content of [containerId] (null: the fragment container) with [fragment] under
     * [tag], so findFragmentByTag(tag) finds it. [animations] holds enter, exit, pop-enter and
     * pop-exit animation ids, or null for none. Nothing happens without an activity.
     */
    @JvmStatic
    fun showFragment(
        activity: FragmentActivity?,
        fragment: Fragment,
        addToBackStack: Boolean,
        containerId: Int?,
        tag: String?,
        allowStateLoss: Boolean,
        animations: IntArray?
    ) {
        val fragmentManager = activity?.supportFragmentManager ?: return
        val transaction = fragmentManager.beginTransaction()
        if (animations != null) {
            // animations must hold at least four ids; a shorter array throws
            // ArrayIndexOutOfBoundsException.
            transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
        }
        // Every fragment currently added to the container is removed.
        transaction.replace(containerId ?: R.id.fragment_container, fragment, tag)
        if (addToBackStack) {
            // The back-stack entry is named after the tag, so popBackStack(tag, ...) can return to
            // it.
            transaction.addToBackStack(tag)
        }
        if (allowStateLoss) {
            // No exception after state is saved, but this change may be lost if the activity is
            // recreated.
            transaction.commitAllowingStateLoss()
        } else {
            // Throws IllegalStateException after onSaveInstanceState. Both commits run
            // asynchronously.
            transaction.commit()
        }
    }
}
