/*
 * Supports the avatar capture screen: it turns a cropped image file into base64 JPEG text, uploads
 * the image with the current user's token, and loads the paper list, reporting each result to the
 * attached view. Each request shows progress first. It then runs the network call on the io
 * scheduler and handles the reply on the main thread. Status 1 counts as success; any other reply
 * sends its mess to onError. Thrown errors go to handleResponseError, and each subscription is
 * kept in compositeDisposable.
 */
package net.pririvel.driver.view.captureimage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.request.UpdateImageRegisterRequest
import net.pririvel.commons.api.response.ListPaperResponse
import net.pririvel.commons.api.response.UpdateImageRegisterResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class CaptureAvatarPresenter @Inject constructor(var driverService: DriverRestService, var userManager: UserManager) :
        BasePresenter<CaptureAvatarContract.View>(),
        CaptureAvatarContract.Presenter {

    /**
     * Builds the upload request from the current user's token and the given file text. If there is
     * no current user, the token is null and the request is still sent.
     */
    override fun updateAvatarRequest(file: String?) {
        view?.showProgress(0)
        val updateImageRegisterRequest =
                UpdateImageRegisterRequest()
        updateImageRegisterRequest.access_token = userManager.getCurrentUser()?.accessToken
        updateImageRegisterRequest.file = file
        updateImageRegisterRequest.opt = "avatar"
        updateAvatarRequestUtil(updateImageRegisterRequest)
    }

    /**
     * Sends a request that is already built. It does not show progress itself, so callers show it
     * first, as updateAvatarRequest does.
     */
    fun updateAvatarRequestUtil(updateImageRegisterRequest: UpdateImageRegisterRequest) {
        val updateAvatarDisposable =
                driverService.updateImage(updateImageRegisterRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<UpdateImageRegisterResponse> { updateImageRegisterResponse ->
                            if (updateImageRegisterResponse != null && updateImageRegisterResponse.status == 1) {
                                view?.updateAvatarSuccess(updateImageRegisterResponse)
                            } else {
                                view?.onError(updateImageRegisterResponse?.mess)
                            }
                            view?.hideProgress()
                        }, Consumer<Throwable> { error -> handleResponseError(error) })
        // Keeping the subscription in compositeDisposable lets it be disposed together with the
        // presenter's other subscriptions.
        compositeDisposable.add(updateAvatarDisposable)
    }

    override fun getListPaper(accessToken: String) {
        view?.showProgress(0)
        val baseApiRequest = BaseApiRequest()
        baseApiRequest.accessToken = accessToken
        getListPaperUtil(baseApiRequest)
    }

    /**
     * Works like updateAvatarRequestUtil, but first asks checkTokenSession whether the reply's
     * status and mess mean the session token has expired.
     */
    fun getListPaperUtil(baseApiRequest: BaseApiRequest) {
        val getListPaperDisposable =
                driverService.getListPaper(baseApiRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<ListPaperResponse> { response ->
                            if (checkTokenSession(
                                            response?.status,
                                            response?.mess
                                    )
                            ) {
                                // After onTokenExpired, the status check below still runs, so the
                                // view also receives either onError or the success call.
                                view?.onTokenExpired()
                            }
                            if (response != null && response.status == 1) {
                                view?.getListPaperSuceess(response)
                            } else {
                                view?.onError(response?.mess)
                            }
                            view?.hideProgress()
                        }, Consumer<Throwable> { error -> handleResponseError(error) })
        compositeDisposable.add(getListPaperDisposable)
    }

    /**
     * Returns an empty string, not null, when no file path can be taken from the URI or no image
     * read from it, and the view is notified only when a path was found.
     */
    override fun captureAvatarAndCrop(uri: Uri?): String? {
        var base64Avatar = ""
        val stream = ByteArrayOutputStream()
        // the file path of the "file:///" uri, with its leading "/"
        val path = uri?.path
        if (path != null && path != "") {
            // decodeFile returns null for a missing or undecodable file. In that case compress is
            // skipped and the stream stays empty.
            val bm = BitmapFactory.decodeFile(path)
            // A JPEG quality of 50, on the 0–100 scale, makes the upload smaller at some loss of
            // detail.
            bm?.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            val byte_arr = stream.toByteArray()
            // Base64.DEFAULT inserts line breaks into long output. The view is notified of success
            // even when no bitmap was decoded.
            base64Avatar = Base64.encodeToString(byte_arr, Base64.DEFAULT)
            view?.captureAvatarAndCropSuccess(uri)
        }
        return base64Avatar
    }
}
