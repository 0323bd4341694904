/*
 * Shows a layout chosen by the subclass in a dialog with no title bar, stretched to fill the
 * window, and calls the subclass hooks in a fixed order. Injection and presenter setup run in
 * onCreate, before any view exists. Argument handling, view setup and data loading run once the
 * view is inflated.
 */
package net.pririvel.commons.base

import android.app.Dialog
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * [BaseFullScreenDialog] - android Dialog in kotlin that fills the screen, without title
 * - Not using initial loading, network error and empty data list
 */
abstract class BaseFullScreenDialog : DialogFragment() {
    /**
     * Inflated in onCreateView, so it must name a layout resource.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Runs first after the view exists, before initView and initData.
     */
    abstract fun handleArgument()

    abstract fun initView()

    abstract fun initData()

    /**
     * Empty by default; runs before initializePresenter, so presenter setup can use whatever this
     * sets up.
     */
    open fun initializeDagger() {
    }

    open fun initializePresenter() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeDagger()
        initializePresenter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested before the fragment sets the dialog's content, because Android rejects window
        // features requested after content is added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; with no dialog or window, the size is left as it was.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view itself; container only
        // supplies layout parameters.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArgument()
        initView()
        initData()
    }
}
