/*
 * Login container presenter with no logic of its own; attachView only delegates to BasePresenter.
 */
package net.pririvel.commons.ui.login.container

import net.pririvel.commons.base.mvp.BasePresenter

class LoginContainerPresenter : BasePresenter<LoginContainerContract.View>() {
    override fun attachView(view: LoginContainerContract.View) {
        super.attachView(view)
    }
}
