/*
 * MVP contract that pairs a presenter, which asks for the paper list with an access token, with a
 * view that receives the response.
 */
package net.pririvel.driver.view.captureimage

import net.pririvel.commons.api.response.ListPaperResponse
import net.pririvel.commons.base.mvp.MVPView

interface AddInfoContract {

    interface Presenter {
        fun getListPaper(access_token: String?)
    }

    interface View : MVPView {
        fun getListPaperSuceess(response: ListPaperResponse)
    }
}
