/*
 * Declares the view callbacks and presenter calls for a screen that crops an image, uploads it and
 * loads the paper list. CaptureAvatarPresenter implements CaptureAvatarContract, not this
 * contract.
 */
package net.pririvel.driver.view.captureimage

import android.net.Uri

import net.pririvel.commons.api.response.ListPaperResponse
import net.pririvel.commons.api.response.UpdateImageRegisterResponse
import net.pririvel.commons.base.mvp.MVPView

interface CaptureImageContract {

    /**
     * Interface The View
     */
    interface View : MVPView {
        fun updateImageSuccess(updateImageRegisterResponse: UpdateImageRegisterResponse?)
        fun getListPaperSuceess(response: ListPaperResponse)
        fun captureImageAndCropSuccess(uri: Uri?)
    }

    /**
     * Interface The Presenter
     */
    interface Presenter {
        /**
         * Unlike updateAvatarRequest, the token and opt are supplied by the caller.
         */
        fun updateImageRequest(access_token: String?, file: String?, opt: String?)
        fun getListPaper(accessToken: String)
        fun captureImageAndCrop(uri: Uri?): String?
    }
}
