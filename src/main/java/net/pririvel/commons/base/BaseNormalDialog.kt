package net.pririvel.commons.base

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * [BaseNormalDialog] - android Dialog in kotlin with render view normally
 * - Not using initial loading, network error and empty data list
 */
abstract class BaseNormalDialog : DialogFragment() {
    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initData(): Unit

    abstract fun initView(): Unit

    abstract fun handleArgument(): Unit

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every dialog built on this class cannot be dismissed by back press or outside touch; it
        // must close itself.
        isCancelable = false

        return inflater?.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read before initView/initData so both can use them.
        handleArgument()

        initView()
        initData()
    }

}
