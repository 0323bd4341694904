/*
 * Lets the driver pick, crop and upload an avatar. initView wires the capture button to a crop
 * activity and the activity's save button to the upload. The crop result arrives as an EventBus
 * event, which the presenter turns into a base64 string held in imageString. On a successful
 * upload, the returned image is stored on the current user and the screen pops off the back stack.
 */
package net.pririvel.driver.view.captureimage

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Base64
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
import net.pririvel.commons.BaseApplication
import net.pririvel.commons.api.response.ListPaperResponse
import net.pririvel.commons.api.response.UpdateImageRegisterResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.bus.OnActivityResaultUri
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.ui.captureimage.di.CaptureAvatarModule
import net.pririvel.commons.ui.captureimage.di.DaggerCaptureAvatarComponent
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CaptureAvatarFragment: BaseFragment(), CaptureAvatarContract.View {

    /**
     * Filled by initializeDagger. initializePresenter reads this lateinit field, so it throws if
     * injection has not run first.
     */
    @Inject
    lateinit var presenter: CaptureAvatarPresenter

    @Inject
    lateinit var userManager: UserManager

    /**
     * Found in the hosting activity, not in this fragment's layout. onStart, onStop and
     * onDestroyView toggle it so it shows only while this fragment is visible.
     */
    private var btnSave: Button? = null
    private var btnCapture: ImageButton? = null
    /**
     * Null until a crop result arrives; updateAvatarUtil refuses to upload while it is null or
     * empty.
     */
    var imageString: String? = null
    /**
     * Stays 0 until convertKeyword runs in initView; getTitleResId returns it.
     */
    private var titleID = 0
    private lateinit var caption: String
    private var imageUrl: String ?= null

    private var tvCaptionDetail: TextView? = null

    private var imgRegisterStep3: ImageView? = null

    companion object {

        fun newInstance() : CaptureAvatarFragment {
            return CaptureAvatarFragment()
        }
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
    }

    override fun initView() {
        // Lets onEventMainThread receive OnActivityResaultUri events; onDestroyView unregisters
        // it.
        EventBusHelper.register(this)
        btnCapture = getRootView()?.findViewById(R.id.btnCapture) as ImageButton?
        btnSave = activity?.findViewById(R.id.btnSave) as Button?
        if (btnSave != null)
            btnSave?.visibility = View.VISIBLE
        tvCaptionDetail = getRootView()?.findViewById(R.id.tvCaptionDetail) as TextView?
        imgRegisterStep3 = getRootView()?.findViewById(R.id.imgRegisterStep3) as ImageView?
        val userModel = userManager.currentUser
        imageUrl = userModel?.avatar
        // Glide loads the stored avatar only when the user has one; otherwise the layout's image
        // stays.
        if (imageUrl != null)
            Glide.with(context).load(imageUrl).into(imgRegisterStep3)

        convertKeyword(R.string.anh_dai_dien, "Ảnh Đại Diện")
        btnSave?.setOnClickListener {
            updateAvatarUtil()
        }

        btnCapture?.setOnClickListener {
            captureAvatarUtil()
        }
    }

    private fun convertKeyword(titleID: Int, caption: String) {
        this.titleID = titleID
        this.caption = caption
    }

    private fun updateAvatarUtil() {
        // For example, a payload "abc" is sent as "data:image/png;base64,abc".
        if (imageString != null && imageString != ""){
            // The server expects the image as a base64 data URI
            val imgchar = "data:image/png;base64," + imageString
            presenter.updateAvatarRequest(imgchar)
        }else{
            // The alert's close action pops this screen off the back stack.
            onError(getString(R.string.error_capture_image))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_register_step_three
    }

    override fun getTitleResId(): Int {
        return titleID
    }

    override fun updateAvatarSuccess(value: UpdateImageRegisterResponse?) {
        // Requires a current user, because the !! throws otherwise. first() also throws if the
        // response's data list is empty.
        val userModel = userManager.getCurrentUser()!!
        userModel.avatar = value?.data?.first()?.img
        userManager.setUserInfo(userModel)
        fragmentManager?.popBackStack()
    }

    private fun captureAvatarUtil() {
        // Opens the crop screen with an oval shape, guidelines and a fixed aspect ratio.
        // activity!! requires the fragment to be attached.
        CropImage.activity(null)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setFixAspectRatio(true).start(activity!!)
    }

    override fun initializeDagger() {
        DaggerCaptureAvatarComponent.builder().appComponent(BaseApplication.appComponent)
                .captureAvatarModule(CaptureAvatarModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnActivityResaultUri) {
        // The !! throws if the presenter returns null for this uri. The cropped image is then
        // shown in place of the old avatar.
        imageString = presenter.captureAvatarAndCrop(event.uri)!!
        captureAvatarAndCropSuccess(event.uri)
    }

    override fun captureAvatarAndCropSuccess(uri: Uri?) {
        imgRegisterStep3?.setImageURI(uri)
    }

    override fun showProgress(type: Int?) {
        baseActivity?.showProgress()
    }

    override fun hideProgress() {
        baseActivity?.hideProgress()
    }

    override fun onError(message: String?) {
        // Null messages are dropped silently. An alert is shown only while an activity is
        // attached, and closing it leaves the screen.
        if (message != null) {
            activity?.let {
                alert(it, message, "", getString(R.string.btn_close)) {
                    fragmentManager?.popBackStack()
                }
            }
        }
    }

    override fun showEmpty() {

    }

    override fun onTokenExpired() {
    }

    override fun onException(error: Exception?) {

    }

    override fun initData() {
        // Parses the stored avatar string directly as a Uri for the ImageView.
        if (userManager.getCurrentUser()?.avatar != null) {
            imgRegisterStep3?.setImageURI(Uri.parse(userManager.getCurrentUser()?.avatar))
        }
    }

    override fun getListPaperSuceess(response: ListPaperResponse) {

    }

    // Decodes base64-encoded HTML and shows it as the caption text
    @SuppressLint("NewApi")
    private fun handleConvertBase64(string: String) {
        // Base64.DEFAULT tolerates line breaks in the input; the decoded bytes are read as UTF-8
        // before HTML parsing.
        val data = Base64.decode(string, Base64.DEFAULT)
        val dataConvert = String(data, StandardCharsets.UTF_8)
        val mess = Html.fromHtml(dataConvert)
        tvCaptionDetail?.text = mess
    }

    override fun onResume() {
        super.onResume()
        // Expands the container's app bar with animation and makes sure it is visible for this
        // screen.
        loginContainerActivity?.appBarLayout?.setExpanded(true, true)
        loginContainerActivity?.appBarLayout?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the register call in initView, so a rebuilt view does not leave a stale
        // subscriber.
        EventBusHelper.unregister(this)
        btnSave?.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        // Hides the shared save button so other screens in the activity don't show it.
        btnSave?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        btnSave?.visibility = View.VISIBLE
    }
}
