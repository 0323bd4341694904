/*
 * Declares the presenter and view sides of the avatar capture screen. Each presenter request has a
 * matching view callback for its result.
 */
package net.pririvel.driver.view.captureimage

import android.net.Uri
import net.pririvel.commons.api.response.ListPaperResponse
import net.pririvel.commons.api.response.UpdateImageRegisterResponse
import net.pririvel.commons.base.mvp.MVPView

interface CaptureAvatarContract {

    interface Presenter {
        fun updateAvatarRequest(file: String?)

        /**
         * Returns the image content as a string for the cropped uri. The fragment stores this
         * string as its upload payload.
         */
        fun captureAvatarAndCrop(uri: Uri?) : String?

        fun getListPaper(accessToken: String)
    }

    interface View : MVPView{

        fun updateAvatarSuccess(value: UpdateImageRegisterResponse?)

        fun captureAvatarAndCropSuccess(uri: Uri?)

        fun getListPaperSuceess(response: ListPaperResponse)
    }

}
