/*
 * Base presenter that holds its view through a weak reference, so attaching never keeps the view
 * alive, and view reads null once the view is detached or collected. The error helpers forward the
 * failure to the view, hide progress unless told not to, and then log it with Timber.
 */
package net.pririvel.commons.base.mvp

import io.reactivex.disposables.CompositeDisposable
import net.pririvel.commons.extensions.messageError
import timber.log.Timber
import java.lang.ref.WeakReference

open class BasePresenter<V : MVPView> : Presenter<V> {

    private var weakReference: WeakReference<V>? = null
    var compositeDisposable = CompositeDisposable()

    /**
     * Keeps only the first live view, so a second call while a view is attached is ignored.
     */
    override fun attachView(view: V) {
        if (!isViewAttached) {
            weakReference = WeakReference(view)
        }
    }

    override fun detachView() {
        weakReference?.clear()
        weakReference = null
    }

    val view: V?
        get() = weakReference?.get()

    /**
     * JvmName gives this method a JVM name distinct from the property getter getView, which avoids
     * a signature clash.
     */
    @JvmName("viewOrNull") fun getView() = view

    @JvmName("compositeDisposableOf") fun getCompositeDisposable() = compositeDisposable

    val isViewAttached: Boolean
        get() = weakReference != null && weakReference!!.get() != null

    override fun unSubscribe() {
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

    /**
     * Returns true for status -1 or for one exact server message text; any other pair, including
     * nulls, gives false.
     */
    fun checkTokenSession(status: Int?, message: String?): Boolean {
        when {
            status == -1 -> return true
            message == "Không tim thấy thông tin tài khoản!" -> return true
        }
        return false
    }

    fun handleResponseError(e: Throwable?, needHideProgress: Boolean = true) {
        view?.onError(if (e != null) e.messageError() else null)
        if (needHideProgress) {
            view?.hideProgress()
        }
        Timber.e(e)
    }

    fun handleResponseError(e: Exception?, needHideProgress: Boolean = true) {
        view?.onException(e)
        if (needHideProgress) {
            view?.hideProgress()
        }
        Timber.e(e)
    }

    fun handleResponseError(errorMessage: String?, needHideProgress: Boolean = true) {
        view?.onError(errorMessage)
        if (needHideProgress) {
            view?.hideProgress()
        }
        Timber.e(errorMessage)
    }
}
