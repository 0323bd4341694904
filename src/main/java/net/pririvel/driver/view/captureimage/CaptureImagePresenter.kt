/*
 * Turns a captured image into a Base64 JPEG string and sends image-update and paper-list requests
 * to the driver service, reporting results to the attached view. Each public request method shows
 * progress, builds a request and passes it to a util method. The util method subscribes on the IO
 * scheduler, observes on the main thread and adds the subscription to compositeDisposable. A
 * status of 1 counts as success, any other status goes to onError with the server message, and
 * thrown errors go to handleResponseError.
 */
package net.pririvel.driver.view.captureimage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.request.UpdateImageRegisterRequest
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class CaptureImagePresenter @Inject constructor(var driverService: DriverRestService,var userManager: UserManager): CaptureImageContract.Presenter,BasePresenter<CaptureImageContract.View>() {
    /**
     * Copies the three arguments unchanged into the request; none of them is checked for null
     * here.
     */
    override fun updateImageRequest(access_token: String?, file: String?, opt: String?) {
        getView()?.showProgress(0)
        val request = UpdateImageRegisterRequest()
        request.access_token = access_token
        request.file = file
        request.opt = opt

        updateImageRequestUtil(request)
    }
    /**
     * On a thrown error only handleResponseError is called, so hideProgress runs here only on the
     * success path.
     */
    fun updateImageRequestUtil(request: UpdateImageRegisterRequest){
        val disposable = driverService.updateImage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response != null && response.status == 1)
                        getView()?.updateImageSuccess(response)
                    else getView()?.onError(response?.mess)

                    getView()?.hideProgress()

                }) { throwable ->
                    handleResponseError(throwable)
                }
        compositeDisposable.add(disposable)
    }

    override fun getListPaper(accessToken: String) {
        getView()?.showProgress(0)
        val request = BaseApiRequest()
        request.accessToken = accessToken
        getListPaperUtil(request)
    }

    fun getListPaperUtil(request: BaseApiRequest) {
        val disposable = driverService.getListPaper(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (checkTokenSession(response?.status, response?.mess))
                        getView()?.onTokenExpired()
                    if (response != null && response.status == 1) {
                        getView()?.getListPaperSuceess(response)

                    } else {
                        getView()?.onError(response?.mess)
                    }

                    getView()?.hideProgress()
                }
                ) { throwable ->
                    handleResponseError(throwable)
                }
        compositeDisposable.add(disposable)
    }

    /**
     * Returns an empty string when the URI has no path; otherwise the file is decoded,
     * recompressed as JPEG at quality 50 and Base64-encoded with the DEFAULT flag, which wraps the
     * output into lines.
     */
    override fun captureImageAndCrop(uri: Uri?): String? {
        val baos = ByteArrayOutputStream()
        // the file path of the "file:///" uri, with its leading "/"
        val path = uri?.path

        var encoded: String = ""
        if (path != null && path != ""){
            val myBitmap = BitmapFactory.decodeFile(path)
            // If decodeFile returns null, nothing is written, the encoded string stays empty and
            // captureImageAndCropSuccess is still called.
            myBitmap?.compress(Bitmap.CompressFormat.JPEG, 50, baos)
            val imageBytes = baos.toByteArray()
            encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT)

            getView()?.captureImageAndCropSuccess(uri)
        }

        // An empty string means no path could be taken from the URI or no image read from it.
        return  encoded
    }

}
