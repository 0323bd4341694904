/*
 * Shows one registration document or avatar image chosen by keyword, lets the user take and crop a
 * new photo, and uploads it through the presenter. Arguments arrive through newInstance and are
 * read back in handleArguments. initView registers this fragment for bus events and sets up the
 * buttons and title, and initData asks the presenter for the paper list, whose success fills the
 * caption. A crop result arrives as an OnActivityResaultUri event and is turned into imageString,
 * which the save button later sends. A successful upload closes the screen by popping the back
 * stack.
 */
package net.pririvel.driver.view.captureimage

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.nio.charset.StandardCharsets

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.response.ListPaperResponse
import net.pririvel.commons.api.response.UpdateImageRegisterResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.bus.OnActivityResaultUri
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.ui.captureimage.di.CaptureImageModule
import net.pririvel.commons.ui.captureimage.di.DaggerCaptureImageComponent
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.UserManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CaptureImageFragment : BaseFragment(), CaptureImageContract.View {

    companion object {
        @JvmStatic
        val ACCESS_TOKEN = "ACCESS_TOKEN"
        val KEYWORD = "KEYWORD"
        val IMGURL = "IMGURL"

        /**
         * Null values are stored as they are, so handleArguments reads them back as null under the
         * same companion keys.
         */
        fun newInstance(access_token: String?, keyword: String?, imageUrl: String?): CaptureImageFragment {
            val captureImageFragment = CaptureImageFragment()
            val args = Bundle()
            args.putString(ACCESS_TOKEN, access_token)
            args.putString(KEYWORD, keyword)
            args.putString(IMGURL, imageUrl)
            captureImageFragment.arguments = args
            return captureImageFragment
        }
    }

    @Inject
    lateinit var presenter: CaptureImagePresenter

    @Inject
    lateinit var userManager: UserManager

    private var imgRegisterStep3: ImageView? = null
    private var tvCaptionDetail: TextView? = null

    private var titleID: Int = 0
    private var imageUrl: String? = null
    private var access_token: String? = null
    private var keyword: String? = null

    /**
     * Holds the encoded crop result and is set only by the bus event handler; it stays null until
     * a crop arrives, which is why save checks it first.
     */
    var imageString: String? = null

    private var btnCapture: ImageButton? = null
    private var btnSave: Button? = null
    private var caption: String? = null

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        this.access_token = arguments?.getString(ACCESS_TOKEN)
        this.keyword = arguments?.getString(KEYWORD)
        this.imageUrl = arguments?.getString(IMGURL)
    }

    override fun initView() {
        EventBusHelper.register(this)
        btnCapture = rootView?.findViewById<ImageButton>(R.id.btnCapture)
        // The save button belongs to the host activity, not to this fragment's layout, so its
        // visibility is switched in onStart, onStop and onDestroyView to show it only while this
        // fragment is visible.
        btnSave = activity?.findViewById<Button>(R.id.btnSave)
        btnSave?.visibility = View.VISIBLE
        tvCaptionDetail = rootView?.findViewById(R.id.tvCaptionDetail)
        imgRegisterStep3 = rootView?.findViewById<ImageView>(R.id.imgRegisterStep3)
        // Only an empty string skips the load; null is not equal to "" so a missing URL still
        // reaches Glide.
        if (imageUrl != "") {
            Glide.with(context).load(imageUrl).into(imgRegisterStep3)
        }
        // Sets the title resource and caption per keyword; "avatar" or any other value leaves
        // titleID at 0.
        when (keyword) {
            "banglai" -> {
                convertKeyword(R.string.bang_lai, "Bằng Lái Xe")
            }
            "dky" -> {
                convertKeyword(R.string.dang_ky, "Đăng Ký Xe")
            }
            "bhiem" -> {
                convertKeyword(R.string.bao_hiem, "Bảo Hiểm")
            }
            "cmtnd" -> {
                convertKeyword(R.string.chung_minh_thu, "Chứng Minh Nhân Dân")
            }
            "dkiem" -> {
                convertKeyword(R.string.dang_kiem, "Đăng Kiểm")
            }
        }

        btnSave?.setOnClickListener { updateImageUtil() }
        btnCapture?.setOnClickListener { captureImageUtil() }
    }

    private fun convertKeyword(titleId: Int, caption: String) {
        this.titleID = titleId
        this.caption = caption
    }


    private fun updateImageUtil() {
        if (imageString != null && imageString != "") {
            // For example, an imageString of "abc" is sent as "data:image/png;base64,abc".
            val imgchar: String = "data:image/png;base64," + imageString
            presenter.updateImageRequest(access_token, imgchar, keyword)
        } else {
            // onError shows an alert whose close button pops the back stack, so saving without a
            // captured image leaves this screen.
            onError(getString(R.string.error_capture_image))
        }
    }

    override fun getTitleResId(): Int {
        return titleID
    }

    override fun updateImageSuccess(value: UpdateImageRegisterResponse?) {
        // Only the avatar keyword copies the first returned img onto the current user and saves
        // it; currentUser!! throws when no user is stored.
        if (keyword == "avatar") {
            val userModel = userManager.currentUser!!
            userModel.avatar = value?.data?.first()?.img
            userManager.setUserInfo(userModel)
        }
        fragmentManager.popBackStack()

    }

    private fun captureImageUtil() {
        CropImage.activity(null)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setFixAspectRatio(false)
                .start(activity)
    }

    override fun initializeDagger() {
        DaggerCaptureImageComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .captureImageModule(CaptureImageModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    /**
     * Delivered on the main thread; registration in initView and unregistration in onDestroyView
     * limit delivery to the lifetime of the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnActivityResaultUri) {
        // The !! throws if the presenter returns null for the uri.
        imageString = presenter.captureImageAndCrop(event.uri)!!
        captureImageAndCropSuccess(event.uri)
    }

    override fun captureImageAndCropSuccess(uri: Uri?) {
        imgRegisterStep3?.setImageURI(uri)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_register_step_three
    }

    override fun showProgress(progressType: Int?) {
        this.baseActivity?.showProgress()
    }

    override fun hideProgress() {
        this.baseActivity?.hideProgress()
    }

    override fun onException(error: Exception?) {

    }

    override fun onError(message: String?) {
        // A null message shows nothing; otherwise closing the alert pops the back stack.
        if (message != null) {
            activity?.let {
                alert(it, message, "", getString(R.string.btn_close)) {
                    fragmentManager.popBackStack()
                }
            }
        }
    }

    override fun showEmpty() {

    }

    override fun initData() {
        // Requires a non-null access token argument, or !! throws before the request is made.
        presenter.getListPaper(access_token!!)
    }

    override fun getListPaperSuceess(response: ListPaperResponse) {
        // Each keyword maps to a fixed list position: banglai 0, dky 1, dkiem 2, bhiem 3, cmtnd 4,
        // avatar 5, so the response must hold at least position plus one entries, or the lookup
        // throws.
        when (keyword) {
            "banglai" -> handleConvertBase64(response.data.first().description)
            "dky" -> handleConvertBase64(response.data[1].description)
            "bhiem" -> handleConvertBase64(response.data[3].description)
            "cmtnd" -> handleConvertBase64(response.data[4].description)
            "dkiem" -> handleConvertBase64(response.data[2].description)
            "avatar" -> handleConvertBase64(response.data[5].description)
        }
    }

    @SuppressLint("NewApi")
    private fun handleConvertBase64(string: String?) {
        // The description is decoded from base64 as UTF-8 text, parsed as HTML, and the styled
        // result is shown in the caption view.
        val data = android.util.Base64.decode(string, android.util.Base64.DEFAULT)
        val dataConvert = Html.fromHtml(String(data, StandardCharsets.UTF_8))
        tvCaptionDetail?.text = dataConvert
    }

    override fun onTokenExpired() {

    }

    override fun onResume() {
        super.onResume()
        // Expands the app bar with animation and makes it visible again each time this fragment
        // resumes.
        loginContainerActivity?.appBarLayout?.setExpanded(true, true)
        loginContainerActivity?.appBarLayout?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
        // Hides the activity's save button when the view is destroyed, so it does not stay on
        // screen for other fragments.
        btnSave?.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart so the shared save button shows only while this fragment is started.
        btnSave?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        btnSave?.visibility = View.VISIBLE
    }

}
