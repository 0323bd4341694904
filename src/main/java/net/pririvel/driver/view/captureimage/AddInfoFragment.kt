/*
 * Shows a driver's paper list (licence, registration, inspection, insurance, ID card, plus an
 * avatar row), with each row's image state and status text taken from the presenter's paper-list
 * response. handleArguments reads the access token and the type_util mode, and initializeDagger
 * injects the presenter that initializePresenter attaches to this view. initView binds the views,
 * sets which rows and labels show for the mode, wires the row taps and asks for the list.
 * getListPaperSuceess stores one URL per paper and updates the row states. A row tap then opens
 * CaptureImageFragment with the row's tag and that paper's stored URL.
 */
package net.pririvel.driver.view.captureimage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import javax.inject.Inject

import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.response.ListPaperResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.ui.captureimage.di.AddInfoModule
import net.pririvel.commons.ui.captureimage.di.DaggerAddInfoComponent
import net.pririvel.commons.ui.login.register.addinfosuccess.AddInfoSuccessFragment
import net.pririvel.commons.util.FragmentUtils

class AddInfoFragment : BaseFragment(), AddInfoContract.View {
    /**
     * Set only by inject in initializeDagger; initView and onResume both call it, so injection
     * must already have run.
     */
    @Inject
    lateinit var presenter: AddInfoPresenter
    private var imgBangLai: ImageButton? = null
    private var imgDangKy: ImageButton? = null
    private var imgDangKiem: ImageButton? = null
    private var imgBaoHiem: ImageButton? = null
    private var imgCMND: ImageButton? = null
    private var imgAvatar: ImageButton? = null
    private var btnNext: Button? = null
    private var tvBangLaiState: TextView? = null
    private var tvDangKyState: TextView? = null
    private var tvDangKiemState: TextView? = null
    private var tvBaoHiemState: TextView? = null
    private var tvCMNDState: TextView? = null
    private var tvAvatarState: TextView? = null
    private var viewgone: View? = null

    private var rlBangLai: RelativeLayout? = null
    private var rlDangKy: RelativeLayout? = null
    private var rlDangKiem: RelativeLayout? = null
    private var rlBaoHiem: RelativeLayout? = null
    private var rlCMND: RelativeLayout? = null
    private var rlAvatar: RelativeLayout? = null

    /**
     * Tag of the last tapped row, passed to CaptureImageFragment to say which paper is captured.
     */
    private var text_tranfer: String = ""
    private var access_token: String? = null
    /**
     * Mode string compared against "capnhat" and "dangky" in initView, getListPaperSuceess and
     * getStateListPaPer; other values fall through every check.
     */
    var type_util: String? = null
    /**
     * One URL per paper, in response order; empty until the first successful load, which
     * handleTranferFragment checks before indexing.
     */
    private val imageUrl: MutableList<String> = mutableListOf()
    /**
     * Index into imageUrl for the tapped row, 0 to 5; null until a row is tapped.
     */
    private var sttImage: Int? = null

    override fun getLayoutId(): Int = R.layout.fragment_driver_register_step_two

    override fun getTitleResId(): Int = R.string.title_thong_tin_xe

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        access_token = arguments?.getString(ACCESS_TOKEN)
        // A missing or null TYPE_UTIL argument throws here, so newInstance must be given a
        // non-null type_util.
        type_util = arguments?.getString(TYPE_UTIL) ?: throw NullPointerException()
    }

    override fun initView() {
        imgBangLai = rootView?.findViewById<ImageButton>(R.id.imgBangLai)
        imgDangKy = rootView?.findViewById<ImageButton>(R.id.imgDangKy)
        imgDangKiem = rootView?.findViewById<ImageButton>(R.id.imgDangKiem)
        imgBaoHiem = rootView?.findViewById<ImageButton>(R.id.imgBaoHiem)
        imgCMND = rootView?.findViewById<ImageButton>(R.id.imgCMND)
        imgAvatar = rootView?.findViewById<ImageButton>(R.id.imgAvatar)
        viewgone = rootView?.findViewById<View>(R.id.viewgone)
        btnNext = rootView?.findViewById<Button>(R.id.btnNext)
        tvBangLaiState = rootView?.findViewById<TextView>(R.id.tvBangLaiState)
        tvDangKyState = rootView?.findViewById<TextView>(R.id.tvDangKyState)
        tvDangKiemState = rootView?.findViewById<TextView>(R.id.tvDangKiemState)
        tvBaoHiemState = rootView?.findViewById<TextView>(R.id.tvBaoHiemState)
        tvCMNDState = rootView?.findViewById<TextView>(R.id.tvCMNDState)
        tvAvatarState = rootView?.findViewById<TextView>(R.id.tvAvatarState)
        rlBangLai = rootView?.findViewById<RelativeLayout>(R.id.rlBangLai)
        rlDangKy = rootView?.findViewById<RelativeLayout>(R.id.rlDangKy)
        rlDangKiem = rootView?.findViewById<RelativeLayout>(R.id.rlDangKiem)
        rlBaoHiem = rootView?.findViewById<RelativeLayout>(R.id.rlBaoHiem)
        rlCMND = rootView?.findViewById<RelativeLayout>(R.id.rlCMND)
        rlAvatar = rootView?.findViewById<RelativeLayout>(R.id.rlAvatar)

        // Hidden from the start; only getListPaperSuceess can show it again.
        btnNext?.visibility = View.GONE

        // Both known modes show the five status labels and hide the avatar row; only "capnhat"
        // also shows viewgone. Any other mode keeps the layout's own visibility.
        if (type_util == "capnhat") {
            tvBangLaiState?.visibility = View.VISIBLE
            tvDangKyState?.visibility = View.VISIBLE
            tvDangKiemState?.visibility = View.VISIBLE
            tvBaoHiemState?.visibility = View.VISIBLE
            tvCMNDState?.visibility = View.VISIBLE
            viewgone?.visibility = View.VISIBLE
            rlAvatar?.visibility = View.GONE
        } else if (type_util == "dangky") {
            tvBangLaiState?.visibility = View.VISIBLE
            tvDangKyState?.visibility = View.VISIBLE
            tvDangKiemState?.visibility = View.VISIBLE
            tvBaoHiemState?.visibility = View.VISIBLE
            tvCMNDState?.visibility = View.VISIBLE
            rlAvatar?.visibility = View.GONE
        }


        // Each listener passes its own row so handleTranferFragment can pick the tag and index by
        // reference equality.
        rlBangLai?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                handleTranferFragment(rlBangLai)
            }
        })

        rlDangKy?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                handleTranferFragment(rlDangKy)
            }
        })

        rlDangKiem?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                handleTranferFragment(rlDangKiem)
            }
        })

        rlBaoHiem?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                handleTranferFragment(rlBaoHiem)
            }
        })

        rlCMND?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                handleTranferFragment(rlCMND)
            }
        })

        rlAvatar?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                handleTranferFragment(rlAvatar)
            }
        })

        btnNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                FragmentUtils.replaceFragment(activity, AddInfoSuccessFragment.newInstance())
            }
        })

        // First load of the paper list; onResume requests it again, so the states refresh each
        // time the fragment resumes.
        presenter.getListPaper(access_token)
    }


    /**
     * imgBangLai is selected only after getStateListPaPer saw status 1 for the first paper, so any
     * other status reports let_add_more_info through onError.
     */
    private fun utilGetHome() {
        if (imgBangLai?.isSelected != true) {
            onError(getString(R.string.let_add_more_info))
        }
    }

    @SuppressLint("NewApi")
    private fun handleTranferFragment(row: RelativeLayout?) {
        // Rows map to tag and index in a fixed order, for example rlBaoHiem gives "bhiem" and 3; a
        // row matching none keeps the previous tag and index.
        if(row == rlBangLai){
            text_tranfer = "banglai"; sttImage = 0
        } else if(row == rlDangKy) {
            text_tranfer = "dky" ; sttImage = 1
        } else if(row == rlDangKiem) {
            text_tranfer = "dkiem" ; sttImage = 2
        } else if(row == rlBaoHiem) {
            text_tranfer ="bhiem"; sttImage = 3
        } else if(row == rlCMND) {
            text_tranfer = "cmtnd" ; sttImage = 4
        } else if(row == rlAvatar) {
            text_tranfer = "avatar" ; sttImage = 5
        }

        // Before any response there is no URL, so the capture screen gets an empty one. Afterwards
        // the index must be below the list size, and the avatar index 5 needs a sixth entry.
        if(imageUrl.isEmpty()){
            FragmentUtils.pushFragment(activity, CaptureImageFragment.newInstance(access_token, text_tranfer,""))
        } else if (sttImage != null) {
            // The index relies on response.data keeping the same order as the rows, e.g. tapping
            // rlDangKiem uses sttImage 2 and opens the third paper's URL.
            FragmentUtils.pushFragment(activity, CaptureImageFragment.newInstance(access_token, text_tranfer,imageUrl[sttImage?: throw NullPointerException()]))
        }
    }

    override fun getListPaperSuceess(response: ListPaperResponse) {
        // Clearing first keeps repeated loads, such as the one in onResume, from appending
        // duplicate URLs.
        imageUrl.clear()
        response.data.map {
            // The string template turns a null url into the text "null" instead of skipping the
            // entry.
            imageUrl.add("${it.url}")
        }
        // Fixed indices 0 to 4 need at least five entries or this throws
        // IndexOutOfBoundsException; the avatar row's state is never set here.
        getStateListPaPer(response.data[0].status, imgBangLai, tvBangLaiState, response.data[0].statustxt)
        getStateListPaPer(response.data[1].status, imgDangKy, tvDangKyState, response.data[1].statustxt)
        getStateListPaPer(response.data[2].status, imgDangKiem, tvDangKiemState, response.data[2].statustxt)
        getStateListPaPer(response.data[3].status, imgBaoHiem, tvBaoHiemState, response.data[3].statustxt)
        getStateListPaPer(response.data[4].status, imgCMND, tvCMNDState, response.data[4].statustxt)
        // counts papers whose status is 0 or 1
        var getNumberVerify:Int = 0
        response.data.forEach {
            if(it.status == 0 || it.status == 1){
                getNumberVerify++
            }
        }
        // Needs an exact count of five, for example statuses 1,0,1,1,0 give 5 and show the button,
        // but six entries all at 0 or 1 give 6 and keep it hidden.
        if(type_util == "dangky" &&
                getNumberVerify == 5){ btnNext?.visibility = View.VISIBLE }
    }

    /**
     * Writes the status text, then maps status -1 to unselected, 0 to the ic_info_driver
     * background and 1 to selected; any other status changes only the text. Both branches share
     * this mapping, and only "capnhat" also hides btnNext on each call.
     */
    private fun getStateListPaPer(status: Int, img: ImageButton?, tv: TextView?, statusText: String?) {
        tv?.setText(statusText)
        if (type_util == "capnhat") {
            btnNext?.visibility = View.GONE
            when (status) {
                -1 -> {
                    img?.isSelected = false
                }
                0 -> {
                    img?.setBackground(resources.getDrawable(R.drawable.ic_info_driver))
                }
                1 -> {
                    img?.isSelected = true
                }
            }
        } else {
            when (status) {
                -1 -> {
                    img?.isSelected = false
                }
                0 -> {
                    img?.setBackground(resources.getDrawable(R.drawable.ic_info_driver))
                }
                1 -> {
                    img?.isSelected = true
                }
            }
        }
    }

    override fun onError(message: String?) {
    }

    override fun showProgress(type: Int?) {
        // Progress goes to the container activity; when it is null nothing is shown.
        loginContainerActivity?.showProgress()
    }

    override fun hideProgress() {
        loginContainerActivity?.hideProgress()
    }

    override fun showEmpty() {
    }

    override fun initData() {
    }

    /**
     * Builds the component from the application-wide component and a new AddInfoModule, then fills
     * the presenter field; this must precede initializePresenter.
     */
    override fun initializeDagger() {
        val daggerAddInfoComponent = DaggerAddInfoComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .addInfoModule(AddInfoModule())
                .build()
        daggerAddInfoComponent.inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun onTokenExpired() {
    }

    override fun onException(error: Exception?) {
    }

    override fun onResume() {
        super.onResume()
        // Expands and shows the container's app bar each time the fragment resumes, then reloads
        // the paper list.
        loginContainerActivity?.appBarLayout?.setExpanded(true, true)
        loginContainerActivity?.appBarLayout?.setVisibility(View.VISIBLE)
        presenter.getListPaper(access_token)
    }

    companion object {
        @JvmStatic
        val ACCESS_TOKEN = "ACCESS_TOKEN"
        @JvmStatic
        val TYPE_UTIL = "TYPE_UTIL"

        /**
         * Both values go into the arguments bundle read by handleArguments; a null type_util makes
         * that later read throw.
         */
        fun newInstance(access_token: String?,
                        type_util: String?): AddInfoFragment {
            val fragment: AddInfoFragment = AddInfoFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(ACCESS_TOKEN, access_token)
            bundle.putString(TYPE_UTIL,type_util)
            fragment.arguments = bundle
            return fragment
        }
    }


}
