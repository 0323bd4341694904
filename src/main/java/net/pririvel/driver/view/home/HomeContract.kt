/*
 * MVP contract: the presenter starts a logout, and the view is told when it succeeds.
 */
package net.pririvel.driver.view.home

import net.pririvel.commons.base.mvp.MVPView

interface HomeContract {

    interface View : MVPView {
        fun logOutSuccess(message: String?)
    }

    interface Presenter {
        fun logOut()
    }
}
