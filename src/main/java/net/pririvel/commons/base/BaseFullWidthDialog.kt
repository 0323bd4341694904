package net.pririvel.commons.base

import android.app.Dialog
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import net.pririvel.commons.base.mvp.MVPView
import net.pririvel.commons.extensions.setUpTouchOutSideToHideKeyboard

/**
 * [BaseFullWidthDialog] - full width without title of android Dialog in kotlin
 * - Not using initial loading, network error and empty data list
 */
abstract class BaseFullWidthDialog : DialogFragment(), MVPView {
    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected var rootView: ViewGroup? = null

    protected abstract fun initializeDagger()

    protected abstract fun initializePresenter()

    protected abstract fun initData()

    protected abstract fun initView()

    override fun onStart() {
        super.onStart()
        // Window size has to be set here, after the dialog window exists, to stretch it to full
        // width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater?.inflate(getLayoutId(), container, false) as ViewGroup?

        setUpTouchOutSideToHideKeyboard(activity, rootView)

        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must come before content is set, so it goes here before the view is
        // attached.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unlike BaseFragment, setup runs per view creation: the presenter is rebuilt and
        // initView/initData run before the argument, state and extra hooks, so those hooks cannot
        // affect the first initData.
        initializeDagger()
        initializePresenter()

        initView()
        initData()

        handleArguments(arguments)
        handleSavedInstanceState(savedInstanceState)
        // Throws if the dialog is not attached to an activity.
        handleExtras(activity.intent.extras)

    }

    /**
     * Called on create, some data should be passed in arguments
     * Default: empty method
     */
    open fun handleArguments(arguments: Bundle?) {

    }

    /**
     * Called on create, handle [savedInstanceState]
     * Default: empty method
     */
    open fun handleSavedInstanceState(savedInstanceState: Bundle?) {

    }

    /**
     * Called on create, from extras from [Activity]
     * Default: empty method
     */
    open fun handleExtras(extras: Bundle?) {

    }
}
