package net.pririvel.commons.base.mvp

/**
 * View lifecycle contract: attach a view, detach it, and dispose of subscriptions.
 */
interface Presenter<V : MVPView> {
    fun attachView(view: V)
    fun detachView()
    fun unSubscribe()
}
