package net.pririvel.commons.base.mvp

/**
 * Callbacks a presenter drives on its screen: progress, errors, empty state and token expiry.
 */
interface MVPView {
    fun showProgress(type: Int? = 0)
    fun hideProgress()
    fun onError(message: String?)
    fun onException(error: Exception?)
    fun showEmpty()

    fun onTokenExpired()
}
