/*
 * Shows one ride request in a full-screen dialog, in one of four forms: a live order offered to
 * the driver with a countdown, the detail of a known request, a canceled request, or a history
 * entry fetched by id through the presenter. handleArgument reads the creation arguments into
 * fields, and initData picks the form from them in a fixed order: a request status of 4, 6, 7 or
 * 9, then a present request model, then an order model, then a request id. The button listeners
 * check the same fields when tapped, so the arguments decide both what is drawn and what each tap
 * does. Each action closes the dialog first and then posts a bus event or pushes a fragment, so
 * listeners elsewhere handle what follows. The countdown stops in onPause, and the presenter is
 * unsubscribed in onDestroy.
 */
package net.pririvel.driver.view.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.model.socket.OrderConfirmSocketModel
import net.pririvel.commons.api.model.socket.OrderSocketModel
import net.pririvel.commons.api.response.RequestDetailResponse
import net.pririvel.commons.base.BaseFullScreenDialog
import net.pririvel.commons.bus.OnCatchCustomer
import net.pririvel.commons.extensions.toDateString
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.extensions.messageError
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.ui.issues.IssuesListFragment
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.GlideApp
import net.pririvel.commons.util.RippleBackground
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.constants.DriverConstants.DialogRequestType
import net.pririvel.driver.eventbus.OnConfirmRequest
import net.pririvel.driver.eventbus.OnTokenExpired
import net.pririvel.driver.view.dialog.di.DaggerOrderInfoDialogComponent
import net.pririvel.driver.view.dialog.di.OrderInfoDialogModule

/**
 * Serves as the presenter's view. The presenter is attached in initializePresenter and answers
 * through getRequestInfoSuccess, onError, onException and onTokenExpired.
 */
class OrderInfoDialogFragment : BaseFullScreenDialog(), OrderInfoDialogContract.View {

    companion object {
        @JvmStatic
        val TAG = "NodeDetailFragment"
        /**
         * Each key below names a Bundle argument that handleArgument reads back. A key that the
         * chosen factory did not set reads as 0 for ints and null otherwise.
         */
        @JvmStatic
        val KEY_ORDER_VIEW_TYPE: String = "KEY_ORDER_VIEW_TYPE"
        @JvmStatic
        val KEY_ORDER_INFO: String = "KEY_ORDER_INFO"
        @JvmStatic
        val KEY_END_LOCATION: String = "KEY_END_LOCATION"
        @JvmStatic
        val KEY_REQUEST_MODEL: String = "KEY_REQUEST_MODEL"
        @JvmStatic
        val KEY_DIALOG_TYPE: String = "KEY_DIALOG_TYPE"
        @JvmStatic
        val KEY_REQUEST_ID: String = "KEY_REQUEST_ID"
        @JvmStatic
        val KEY_REQUEST_STATUS: String = "KEY_REQUEST_STATUS"

        /**
         * Builds the live-order form. A null type is stored as 0. Only this factory sets
         * KEY_ORDER_INFO, and with no request model present that sends initData to the order
         * layout and starts the countdown.
         */
        fun newInstance(orderModel: OrderSocketModel, endLocation: String, type: Int? = 0): OrderInfoDialogFragment {
            val fragment = OrderInfoDialogFragment()
            val args = Bundle()
            args.putInt(KEY_ORDER_VIEW_TYPE, type ?: 0)
            args.putSerializable(KEY_ORDER_INFO, orderModel)
            args.putString(KEY_END_LOCATION, endLocation)
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the request-detail form. type is stored under KEY_DIALOG_TYPE, and
         * fillUIForRequestDetail uses it to decide whether the in-range title and the
         * catch-customer button appear. If requestModel is null and no other argument is set,
         * initData fills nothing.
         */
        fun newInstance(requestModel: RequestModel?, type: Int = DialogRequestType.Detail): OrderInfoDialogFragment {
            val fragment = OrderInfoDialogFragment()
            val args = Bundle()
            args.putSerializable(KEY_REQUEST_MODEL, requestModel)
            args.putInt(KEY_DIALOG_TYPE, type)
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the history form, which is filled only after the presenter returns the request
         * for this id. requestStatus is stored only when it is non-null, and it later shows as the
         * history note.
         */
        fun newInstance(requestId: String?, requestStatus: String? = null, type: Int = DialogRequestType.Detail): OrderInfoDialogFragment {
            val fragment = OrderInfoDialogFragment()
            val args = Bundle()
            args.putString(KEY_REQUEST_ID, requestId)
            args.putInt(KEY_DIALOG_TYPE, type)
            if (requestStatus != null) {
                args.putString(KEY_REQUEST_STATUS, requestStatus)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set by the component built in initializeDagger. It must not be read before that call,
     * because a lateinit property throws until it is set.
     */
    @Inject
    lateinit var presenter: OrderInfoDialogPresenter
    @Inject
    lateinit var userManager: UserManager

    override fun getLayoutId(): Int = R.layout.dialog_order_info

    /**
     * Length of the order countdown in seconds. startTimer multiplies it by 1000, so 30 gives a
     * 30000 ms timer.
     */
    var countDownTime = 30
    var type: Int? = 0
    /**
     * When non-null, the left button reports catching the customer, and the right and center
     * buttons report that the customer can't be caught. Its status picks the canceled layout.
     * getRequestInfoSuccess replaces it after a history lookup.
     */
    var requestModel: RequestModel? = null
    private var orderModel: OrderSocketModel? = null
    private var requestStatus: String? = null
    /**
     * When non-null, taps on the right and center buttons go to need support. This is checked
     * before requestModel.
     */
    var requestId: String? = null
    private var endLocation: String? = null
    /**
     * 0 when the argument is absent. Compared with DialogRequestType.Detail to decide whether a
     * background tap closes the dialog and which buttons show.
     */
    private var requestDialogType: Int = 0
    /**
     * Set only by the request-detail and history fills. It stays null for the order layout, so the
     * call and message taps do nothing there.
     */
    private var phoneNumber: String? = null

    /**
     * Kept so onPause can cancel it. Only startTimer assigns it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Builds the component from the application's app component and injects this fragment.
     * initializePresenter reads presenter, so this has to run first.
     */
    override fun initializeDagger() {
        super.initializeDagger()
        DaggerOrderInfoDialogComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .orderInfoDialogModule(OrderInfoDialogModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        super.initializePresenter()
        presenter.attachView(this)
    }

    /**
     * Hides the content and shows the loading layout. The type argument is not used. view!! throws
     * if no view exists when this is called.
     */
    override fun showProgress(type: Int?) {
        view!!.apply {
            findViewById<RelativeLayout>(R.id.layoutContent).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutLoading).visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        view!!.apply {
            findViewById<RelativeLayout>(R.id.layoutContent).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layoutLoading).visibility = View.GONE
        }
    }

    override fun showEmpty() {
    }

    /**
     * Shows an empty toast for a null message. Either way the dialog closes, so a failed history
     * lookup leaves nothing half-filled on screen.
     */
    override fun onError(message: String?) {
        activity.toast(message ?: "")
        dismiss()
    }

    override fun onException(error: Exception?) {
        activity.toast(error?.messageError() ?: "")
        dismiss()
    }

    /**
     * Only posts OnTokenExpired for a bus subscriber to handle. The dialog stays open.
     */
    override fun onTokenExpired() {
        EventBusHelper.post(OnTokenExpired())
    }

    /**
     * Reads every key whichever factory was used. The as? casts give null rather than throwing
     * when the stored value has a different type.
     */
    override fun handleArgument() {
        type = arguments!!.getInt(KEY_ORDER_VIEW_TYPE, 0)
        requestDialogType = arguments!!.getInt(KEY_DIALOG_TYPE, 0)
        orderModel = arguments!!.getSerializable(KEY_ORDER_INFO) as? OrderSocketModel
        endLocation = arguments!!.getString(KEY_END_LOCATION)
        requestModel = arguments!!.getSerializable(KEY_REQUEST_MODEL) as? RequestModel
        requestId = arguments!!.getString(KEY_REQUEST_ID)
        requestStatus = arguments!!.getString(KEY_REQUEST_STATUS)
    }

    /**
     * Listeners are set once but read the fields when tapped. So when getRequestInfoSuccess fills
     * requestModel later, that changes what later taps do.
     */
    override fun initView() {
        view!!.apply {
            // cancel & catch customer
            findViewById<Button>(R.id.btnActionLeft).setOnClickListener {
                if (requestModel != null) {
                    // request in range
                    handleCatchCustomer()
                } else {
                    // order request
                    handleCancelRequest()
                }
            }

            // Statuses 4, 6, 7 and 9 only close the dialog. Otherwise requestId is checked before
            // requestModel, so a history dialog whose lookup filled requestModel with, say, status
            // 2 still goes to need support.
            findViewById<Button>(R.id.btnActionRight).setOnClickListener {
                when (requestModel?.status) {
                    4 -> dismiss()
                    6, 7, 9 -> dismiss()

                    else -> {
                        if (requestId != null) {
                            // request history  -> need support
                            handleNeedSupport()
                        } else {
                            // request in range -> cannot catch customer
                            if (requestModel != null) {
                                handleCannotCatchCustomer()
                            } else {
                                // order info -> confirm request
                                handleConfirmRequest()
                            }
                        }
                    }
                }
            }

            // confirm & catch customer
            findViewById<Button>(R.id.btnActionCenter).setOnClickListener {
                // Routes taps exactly like the right button. In the canceled layout this button is
                // the only action shown, labeled close, and for those statuses a tap only closes
                // the dialog.
                when (requestModel?.status) {
                    4 -> dismiss()
                    6, 7, 9 -> dismiss()

                    else -> {
                        if (requestId != null) {
                            // request history
                            handleNeedSupport()
                        } else {
                            // request in range -> cannot catch customer
                            if (requestModel != null) {
                                handleCannotCatchCustomer()
                            } else {
                                // order info -> confirm request
                                handleConfirmRequest()
                            }
                        }
                    }
                }
            }

            // call to customer
            findViewById<TextView>(R.id.tvPhoneCall).setOnClickListener {
                if (phoneNumber != null && phoneNumber != null) {
                    // Opens the phone number through ACTION_VIEW with a tel: URI. Nothing starts
                    // if the number is null or the fragment has no activity.
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber!!)))
                }
            }

            // message to customer
            findViewById<TextView>(R.id.tvMessage).setOnClickListener {
                if (phoneNumber != null && phoneNumber != null) {
                    // Same as the call action, but with an sms: URI.
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber!!)))
                }
            }

            // close action
            findViewById<RelativeLayout>(R.id.viewBackground).setOnClickListener {
                // In Detail mode a background tap closes the dialog, and in other modes it does
                // nothing. fillUIForHistoryRequest replaces this listener with one that always
                // closes.
                if(requestDialogType == DialogRequestType.Detail) {
                    dismiss()
                }
            }
        }
    }

    override fun initData() {
        // The status is checked first, so a request model with status 4, 6, 7 or 9 gets the
        // canceled layout instead of the plain detail. If no model and no id are present, nothing
        // is filled and no lookup runs.
        when (requestModel?.status) {
            4 -> {
                // request canceled
                fillUIForCanceledRequest()
            }
            6, 7, 9 -> {
                fillUIForCanceledRequest()
            }
            else -> if (requestModel != null) {
                // request detail
                fillUIForRequestDetail()
            } else if (orderModel != null) {
                // order request
                fillUIForOrderRequest()
                // The countdown runs only for the live order. When it ends, the dialog closes
                // without posting any OnConfirmRequest.
                startTimer()
            } else {
                // request history
                requestId?.let { presenter.getRequestInfo(it) }
            }
        }
    }

    override fun getRequestInfoSuccess(response: RequestDetailResponse?) {
        // Only the first entry of the response is used. A null response or null or empty data
        // leaves requestModel null, and the history layout is filled anyway.
        requestModel = response?.data?.firstOrNull()
        fillUIForHistoryRequest()
    }

    /**
     * Closes this dialog, then pushes IssuesListFragment onto the host activity with the arguments
     * 999 and 1 exactly as written.
     */
    private fun handleNeedSupport() {
        dismiss()
        FragmentUtils.pushFragment(activity, IssuesListFragment.newInstance(999, 1))
    }

    private fun handleCancelRequest() {
        dismiss()
        // Cancel and confirm differ only in orderResult: 2 here and 1 in handleConfirmRequest.
        // Both also send the original orderModel with the event.
        EventBusHelper.post(OnConfirmRequest(buildSocketModel(2), orderModel))
    }

    private fun handleConfirmRequest() {
        dismiss()
        EventBusHelper.post(OnConfirmRequest(buildSocketModel(1), orderModel))
    }

    private fun handleCatchCustomer() {
        dismiss()
        // Catch and cannot-catch post OnCatchCustomer with codes 4 and 2 and the current
        // requestModel. What follows is left to subscribers.
        EventBusHelper.post(OnCatchCustomer(4, requestModel))
    }

    private fun handleCannotCatchCustomer() {
        dismiss()
        EventBusHelper.post(OnCatchCustomer(2, requestModel))
    }

    ///////////////////////////////////////////////////////////////////////////
    // INTERNAL FUNCTION
    ///////////////////////////////////////////////////////////////////////////
    private fun buildSocketModel(type: Int): OrderConfirmSocketModel {
        // Fills an order_confirm message from the order model. With a null orderModel, every
        // copied field is null, but action and orderResult are still set.
        val orderConfirm = OrderConfirmSocketModel()
        orderConfirm.action = "order_confirm"
        orderConfirm.requestId = orderModel?.requestId
        orderConfirm.userId = orderModel?.userId
        orderConfirm.orderResult = type
        orderConfirm.price = orderModel?.price
        orderConfirm.priceOff = orderModel?.priceOff
        orderConfirm.peopleNum = orderModel?.peopleNumber
        orderConfirm.ticketType = orderModel?.ticketType
        return orderConfirm
    }

    @SuppressLint("SetTextI18n")
    private fun fillUIForOrderRequest() {
        // Does nothing when orderModel is null. It shows the call, message, left and right actions
        // and hides center. phoneNumber is not set here.
        orderModel?.apply {
            view!!.apply {
                findViewById<TextView>(R.id.tvStartPoint).text = locateName
                findViewById<TextView>(R.id.tvEndPoint).text = destination
                findViewById<TextView>(R.id.tvTelephone).text = userName
                // For example, 3 people at price 50000 show 3, the unit price, and the product
                // 150000, with each number passed through toPriceFormat. A null people count
                // prints as null by string concatenation, and a null price counts as 0 in the
                // product.
                findViewById<TextView>(R.id.tvPeopleNumber).text = "" + peopleNumber + " x " + price?.toPriceFormat() + " = " + peopleNumber?.let { ((price ?: 0) * it).toPriceFormat() }
                findViewById<TextView>(R.id.tvDistance).text = range
                findViewById<TextView>(R.id.tvTime).text = timeRange

                // A null priceOff or a priceOff of 0 hides the coupon row.
                if ((priceOff ?: 0) == 0) {
                    findViewById<LinearLayout>(R.id.viewCoupon).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.viewCoupon).visibility = View.VISIBLE
                    // Shows the discount and the price after it. For example, price 50,000, 3
                    // people and priceOff 20,000 gives 150,000 − 20,000 = 130,000. A null priceOff
                    // counts as no discount, and a null people count as 0.
                    findViewById<TextView>(R.id.tvCoupon).text = "-" + priceOff?.toPriceFormat() + " = " + price?.let { ((it * (peopleNumber ?: 0)) - priceOff!!).toPriceFormat() }
                }
                // Plain Glide load with no placeholder or error image, unlike the other two
                // layouts.
                Glide.with(this@OrderInfoDialogFragment).load(avatar).into(findViewById(R.id.ivBusAvatar) as CircleImageView)

                findViewById<TextView>(R.id.tvPhoneCall).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMessage).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnActionLeft).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnActionCenter).visibility = View.GONE
                findViewById<Button>(R.id.btnActionRight).visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fillUIForRequestDetail() {
        // Hides the countdown visuals and shows the information block. The center button becomes a
        // red cancel-request button, the right one is hidden, and the left one depends on the
        // dialog type. phoneNumber is set for the contact actions.
        requestModel?.apply {
            view!!.apply {
                // layout for timer request countdown
                findViewById<RippleBackground>(R.id.ivOvalPopup).visibility = View.GONE
                findViewById<TextView>(R.id.tvCustomerRequesting).visibility = View.GONE
                findViewById<TextView>(R.id.tvRequestCountdown).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutInformation).visibility = View.VISIBLE
                // other info
                findViewById<TextView>(R.id.tvTelephone).text = userPhone
                if ((priceOff ?: 0) == 0) {
                    findViewById<LinearLayout>(R.id.viewCoupon).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.viewCoupon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCoupon).text = price?.let { ((it * (qty ?: 0)) - priceOff!!).toPriceFormat() }
                }
                // payment status
                if (payment != 1) {
                    findViewById<TextView>(R.id.tvPaymentStatus).text = resources.getString(R.string.text_not_payment)
                    findViewById<TextView>(R.id.tvPaymentStatus).setTextColor(Color.GRAY)
                } else {
                    findViewById<TextView>(R.id.tvPaymentStatus).text = resources.getString(R.string.text_payment)
                    findViewById<TextView>(R.id.tvPaymentStatus).setTextColor(Color.GREEN)
                }
                // fee & distance & time
                findViewById<LinearLayout>(R.id.viewDistance).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewTime).visibility = View.GONE
                // action
                findViewById<Button>(R.id.btnActionLeft).visibility = View.GONE
                findViewById<Button>(R.id.btnActionRight).visibility = View.GONE
                findViewById<Button>(R.id.btnActionCenter).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnActionCenter).text = getString(R.string.text_cancel_request)
                findViewById<Button>(R.id.btnActionCenter).setTextColor(resources.getColor(R.color.bg_button_red))

                // Utility request
                findViewById<TextView>(R.id.tvStartPoint).text = catchpointtxt
                // Shows despointtxt, falling back to endpointtxt when it is null.
                findViewById<TextView>(R.id.tvEndPoint).text = despointtxt ?: endpointtxt
                findViewById<TextView>(R.id.tvPeopleNumber).text = "" + qty + " x " + price?.toPriceFormat() + " = " + qty?.let { ((price ?: 0) * it).toPriceFormat() }
                GlideApp.with(this@OrderInfoDialogFragment)
                        .load(avatar)
                        .placeholder(R.color.gray)
                        .error(R.color.gray)
                        .into(findViewById(R.id.ivBusAvatar) as CircleImageView)

                // Runs after the coupon block above, so its text is the one left showing. For
                // example, qty 3, price 50000 and priceOff 20000 show the discount 20000 and the
                // result 130000, both formatted.
                if ((priceOff ?: 0) == 0) {
                    findViewById<LinearLayout>(R.id.viewCoupon).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.viewCoupon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCoupon).text = "-" + priceOff?.toPriceFormat() + " = " + qty?.let { ((it * (price ?: 0)) - priceOff!!).toPriceFormat() }
                }

                phoneNumber = userPhone

                // set ui if type
                if (requestDialogType == DialogRequestType.Detail) {
                    findViewById<TextView>(R.id.tvBusInRangeTitle).visibility = View.GONE
                    findViewById<Button>(R.id.btnActionLeft).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvBusInRangeTitle).visibility = View.VISIBLE
                    // request in range: the left button reports catching the customer
                    findViewById<Button>(R.id.btnActionLeft).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnActionLeft).text = getString(R.string.text_catch_customer)
                }
                findViewById<TextView>(R.id.tvPhoneCall).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMessage).visibility = View.VISIBLE
            }
        }
    }

    private fun fillUIForCanceledRequest() {
        // Fills the detail layout first and then overrides parts of it. Calling
        // fillUIForRequestDetail afterwards would bring back the payment text, the red cancel
        // button and the contact actions.
        fillUIForRequestDetail()
        view!!.apply {
            findViewById<TextView>(R.id.tvPaymentStatus).text = resources.getString(R.string.text_request_canceled)
            findViewById<TextView>(R.id.tvPaymentStatus).setTextColor(resources.getColor(R.color.bg_button_red))
            findViewById<Button>(R.id.btnActionLeft).visibility = View.GONE
            findViewById<Button>(R.id.btnActionRight).visibility = View.GONE
            findViewById<Button>(R.id.btnActionCenter).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnActionCenter).setTextColor(resources.getColor(R.color.blue))
            findViewById<Button>(R.id.btnActionCenter).text = getString(R.string.btn_close).toUpperCase()

            findViewById<TextView>(R.id.tvPhoneCall).visibility = View.GONE
            findViewById<TextView>(R.id.tvMessage).visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fillUIForHistoryRequest() {
        // May run with a null requestModel, because the lookup can return nothing. Every read here
        // is therefore null-safe and can leave texts blank.
        view!!.apply {
            findViewById<RelativeLayout>(R.id.viewBackground).setOnClickListener {
                dismiss()
            }
            findViewById<RippleBackground>(R.id.ivOvalPopup).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutRequestHistory).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.viewCoupon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCustomerRequesting).visibility = View.GONE
            findViewById<TextView>(R.id.tvRequestCountdown).visibility = View.GONE

            findViewById<Button>(R.id.btnActionLeft).visibility = View.GONE
            findViewById<LinearLayout>(R.id.viewDistance).visibility = View.GONE
            findViewById<LinearLayout>(R.id.viewTime).visibility = View.GONE
            // The label matches the routing in the right button listener: close for statuses 4, 6,
            // 7 and 9, and need support otherwise, because requestId is set.
            when (requestModel?.status) {
                4 -> {
                    findViewById<Button>(R.id.btnActionRight).text = getString(R.string.btn_close).toUpperCase()
                }
                6, 7, 9 -> {
                    findViewById<Button>(R.id.btnActionRight).text = getString(R.string.btn_close).toUpperCase()
                }
                else -> {
                    findViewById<Button>(R.id.btnActionRight).text = getString(R.string.text_need_support)
                }
            }

            findViewById<Button>(R.id.btnActionRight).setTextColor(resources.getColor(R.color.bg_button_red))
            // Reparses createAt from the year-first pattern with seconds and shows it as
            // hour:minute followed by day/month/year.
            findViewById<TextView>(R.id.tvRequestHistoryDate).text = requestModel?.createAt?.toDateString("yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")
            findViewById<TextView>(R.id.tvRequestHistoryPhone).text = requestModel?.driver?.username
            phoneNumber = requestModel?.userPhone
            // set note
            if (requestStatus == "-No-") {
                findViewById<TextView>(R.id.tvRequestHistoryMessage).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvRequestHistoryMessage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRequestHistoryMessage).text = requestStatus
            }
            // intermediate
            findViewById<TextView>(R.id.tvStartPoint).text = requestModel?.catchpointtxt
            findViewById<TextView>(R.id.tvEndPoint).text = requestModel?.despointtxt
            // Only exactly 0 hides the row here, so a null priceOff or a null requestModel shows
            // it. The row then shows the quantity, the unit price and the total rather than a
            // discount.
            if (requestModel?.priceOff == 0) {
                findViewById<LinearLayout>(R.id.viewCoupon).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.viewCoupon).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCoupon).text = "" + requestModel?.qty + " x " + requestModel?.price?.toPriceFormat() + " = " + requestModel?.qty?.let { ((requestModel?.price ?: 0) * it).toPriceFormat() }
            }
            // The people count is followed by a fixed unit word. A null count prints as null.
            findViewById<TextView>(R.id.tvPeopleNumber).text = "" + requestModel?.qty + " người"
            GlideApp.with(this@OrderInfoDialogFragment)
                    .load(requestModel?.avatar)
                    .placeholder(R.color.gray)
                    .error(R.color.gray)
                    .into(findViewById(R.id.ivBusAvatar) as CircleImageView)
        }
    }

    private fun startTimer() {
        // With countDownTime 30, the timer runs 30000 ms and ticks every 1000 ms. onTick shows the
        // remaining whole seconds in parentheses using integer division, so 29400 ms shows (29).
        countDownTimer = object : CountDownTimer((countDownTime * 1000).toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                view!!.findViewById<TextView>(R.id.tvRequestCountdown).text = "(" + millisUntilFinished / 1000 + ")"
            }

            override fun onFinish() {
                dismiss()
            }
        }
        countDownTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        // Stops further ticks and the automatic dismiss. startTimer is only called from initData.
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        // Unsubscribes the presenter before the base class finishes destroying the fragment.
        presenter.unSubscribe()
        super.onDestroy()
    }
}
