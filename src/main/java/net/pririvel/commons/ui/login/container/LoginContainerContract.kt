/*
 * Empty MVP contract that gives the login container presenter its view type.
 */
package net.pririvel.commons.ui.login.container

import net.pririvel.commons.base.mvp.MVPView

interface LoginContainerContract {
    interface View : MVPView {

    }

    interface Presenter {

    }
}
