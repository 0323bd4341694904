/*
 * Links the first registration screen to its presenter. callRegisterDriver is answered through
 * onRegisterSuccess, and getTxtRegister is answered through getTxtRegisterSuccess, both on the
 * View.
 */
package net.pririvel.commons.ui.login.register.driverregisterone

import net.pririvel.commons.api.request.RegisterDriverRequest
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.api.response.TxtRegisterResponse
import net.pririvel.commons.base.mvp.MVPView

interface RegisterStepOneContract {
  interface View : MVPView {
    /**
     * mobile and pass are returned with the response so the view can forward them to the
     * verification screen.
     */
    fun onRegisterSuccess(mobile: String?, pass: String?, response: CommonResponse?)
    fun getTxtRegisterSuccess(response: TxtRegisterResponse)
  }

  interface Presenter {
    fun callRegisterDriver(request: RegisterDriverRequest?)
    fun getTxtRegister()
  }
}
