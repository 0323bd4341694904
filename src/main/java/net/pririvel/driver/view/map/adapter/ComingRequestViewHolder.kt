/*
 * Binds one ComingRequestModel into a popup item view and picks one of three layouts: a pending
 * order when orderSocket is set, a canceled request when requestModel has status 4, 6, 7 or 9, or
 * a request detail otherwise. fillData first wires click listeners whose effect depends on what
 * the item holds, then fills the view for the chosen layout. Taps are reported to requestAction
 * with either the orderSocket or the requestModel. fillUIForCanceledRequest reuses
 * fillUIForRequestDetail and then overrides parts of it. fillTimer only rewrites the countdown
 * label and is driven from outside.
 */
package net.pririvel.driver.view.map.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.view.View

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.item_coming_request.view.*

import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.commons.util.GlideApp
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.R
import net.pririvel.driver.constants.DriverConstants.DialogRequestType
import net.pririvel.driver.constants.DriverConstants.PopupItemAction
import net.pririvel.driver.model.ComingRequestModel

class ComingRequestViewHolder(itemView: View, activity: FragmentActivity, val userManager: UserManager) : BaseViewHolder<ComingRequestModel>(itemView, activity) {

    /**
     * Set by the owner of the holder; every action call goes through ?. so taps report nothing
     * while this is null.
     */
    var requestAction: ComingRequestAdapter.OnRequestAction? = null
    /**
     * Filled by the fill methods; call and message taps do nothing while it is null, and it keeps
     * an earlier bind's value when neither fill path runs.
     */
    private var phoneNumber: String? = null

    /**
     * Listeners are replaced on each bind so the lambdas capture the current item, and the layout
     * is chosen after they are set.
     */
    override fun fillData(item: ComingRequestModel?) {
        super.fillData(item)
        with(itemView) {
            // With a requestModel the left button reports CatchCustomer; without one it cancels
            // the order, passing orderSocket.
            btnActionLeft.setOnClickListener {
                if (item?.requestModel != null) {
                    handleCatchCustomer()
                } else {
                    handleCancelRequest()
                }
            }

            // For an order item (requestModel null) this sends Approved, although
            // fillUIForOrderRequest labels this button as catching the customer.
            btnActionRight.setOnClickListener {
                // Requests shown as canceled (status 4, 6, 7 or 9) only close the dialog
                if (item?.requestModel != null && (item.requestModel?.status == 4 || item.requestModel?.status == 6 || item.requestModel?.status == 7 || item.requestModel?.status == 9)) {
                    requestAction?.onAction(PopupItemAction.Close, orderSocket = item!!.orderSocket)
                } else if (item?.requestModel != null) {
                    handleCannotCatchCustomer()
                } else {
                    handleConfirmRequest()
                }
            }
            // Same branches as the right button, except that an item without requestModel is
            // cancelled rather than approved.
            btnActionCenter.setOnClickListener {
                if (item?.requestModel != null && (item.requestModel?.status == 4 || item.requestModel?.status == 6 || item.requestModel?.status == 7 || item.requestModel?.status == 9)) {
                    requestAction?.onAction(PopupItemAction.Close, orderSocket = item!!.orderSocket)
                } else if (item?.requestModel != null) {
                    handleCannotCatchCustomer()
                } else {
                    handleCancelRequest()
                }
            }
            // Background taps close the popup only for the Detail dialog type, passing
            // requestModel instead of orderSocket.
            viewBackground.setOnClickListener {
                if (item?.requestDialogType != null && item.requestDialogType == DialogRequestType.Detail)
                    requestAction?.onAction(PopupItemAction.Close, requestModel = item.requestModel)
            }
            tvPhoneCall.setOnClickListener {
                if (phoneNumber != null) {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in and
                    // does not place the call itself.
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phoneNumber")))
                }
            }
            tvMessage.setOnClickListener {
                if (phoneNumber != null) {
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("sms:$phoneNumber")))
                }
            }

            // orderSocket is checked first, so an item holding both an order and a canceled
            // requestModel is shown as an order.
            if (item?.orderSocket != null) {
                fillUIForOrderRequest()
            } else if (item?.requestModel != null && (item.requestModel?.status == 4 || item.requestModel?.status == 6 || item.requestModel?.status == 7 || item.requestModel?.status == 9)) {
                fillUIForCanceledRequest()
            } else if (item?.requestModel != null) {
                fillUIForRequestDetail()
            }
        }
    }

    private fun handleCancelRequest() {
        requestAction?.onAction(PopupItemAction.Cancel, orderSocket = item?.orderSocket)
    }

    private fun handleConfirmRequest() {
        requestAction?.onAction(PopupItemAction.Approved, orderSocket = item?.orderSocket)
    }

    private fun handleCatchCustomer() {
        requestAction?.onAction(PopupItemAction.CatchCustomer, item?.requestModel)
    }

    private fun handleCannotCatchCustomer() {
        requestAction?.onAction(PopupItemAction.CannotCatchCustomer, item?.requestModel)
    }

    @SuppressLint("SetTextI18n")
    private fun fillUIForOrderRequest() {
        with(itemView) {
            // Each layout sets visibility on the same views, so every mode must reset the ones the
            // other modes change.
            ivOvalPopup.visibility = View.VISIBLE
            viewDistance.visibility = View.VISIBLE
            viewTime.visibility = View.VISIBLE
            tvCustomerRequesting.visibility = View.VISIBLE
            tvRequestCountdown.visibility = View.VISIBLE
            layoutInformation.visibility = View.GONE
            tvBusInRangeTitle.visibility = View.GONE

            btnActionLeft.visibility = View.VISIBLE
            btnActionCenter.visibility = View.GONE
            btnActionRight.visibility = View.VISIBLE
            btnActionRight.text = this.context.getString(R.string.text_catch_customer)
            btnActionRight.setTextColor(resources.getColor(R.color.blue))
            btnActionLeft.text = context.getString(R.string.text_cancel_customer)
            btnActionLeft.setTextColor(resources.getColor(R.color.bg_button_red))

            // The guard keeps a rebind from restarting a ripple that is already running.
            if (!ivOvalPopup.isRippleAnimationRunning)
                ivOvalPopup.startRippleAnimation()

            tvStartPoint.text = item?.orderSocket?.locateName
            tvEndPoint.text = item?.orderSocket?.destination
            tvTelephone.text = item?.orderSocket?.userName
            // People count, unit price and total, with a null price counted as 0 in the product;
            // for example 2 people at 50000 gives "2 x 50000 = 100000" before toPriceFormat. A
            // null peopleNumber prints "null" and a null total.
            tvPeopleNumber.text = "${item?.orderSocket?.peopleNumber} x ${item?.orderSocket?.price?.toPriceFormat()} = ${item?.orderSocket?.peopleNumber?.times(item?.orderSocket?.price ?: 0)?.toPriceFormat()}"
            tvDistance.text = item?.orderSocket?.range
            tvTime.text = item?.orderSocket?.timeRange
            // A null priceOff counts as 0 and hides the coupon row; otherwise the text is the
            // discount, then price times people minus the discount, for example 50000, 2 and 10000
            // give "-10000 = 90000".
            if ((item?.orderSocket?.priceOff ?: 0) != 0) {
                viewCoupon.visibility = View.VISIBLE
                tvCoupon.text = "-${item?.orderSocket?.priceOff?.toPriceFormat()} = ${item?.orderSocket?.price?.times(item?.orderSocket?.peopleNumber ?: 0)?.minus(item?.orderSocket?.priceOff!!)?.toPriceFormat()}"
            } else {
                viewCoupon.visibility = View.GONE
            }

            phoneNumber = item?.requestModel?.userPhone

            // A null avatar loads an empty string, which makes Glide show the gray placeholder or
            // error color.
            GlideApp.with(activity)
                    .load(item?.orderSocket?.avatar ?: "")
                    .placeholder(R.color.gray)
                    .error(R.color.gray)
                    .into(ivBusAvatar)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fillUIForRequestDetail() {
        with(itemView) {
            ivOvalPopup.visibility = View.GONE
            tvCustomerRequesting.visibility = View.GONE
            tvRequestCountdown.visibility = View.GONE
            layoutInformation.visibility = View.VISIBLE

            tvTelephone.text = item?.requestModel?.userPhone
            // Only payment 1 shows the paid label in green; any other value, null included, shows
            // the unpaid label in gray.
            if (item?.requestModel?.payment == 1) {
                tvPaymentStatus.text = resources.getString(R.string.text_payment)
                tvPaymentStatus.setTextColor(Color.GREEN)
            } else {
                tvPaymentStatus.text = resources.getString(R.string.text_not_payment)
                tvPaymentStatus.setTextColor(Color.GRAY)
            }
            viewDistance.visibility = View.GONE
            viewTime.visibility = View.GONE

            // The detail layout shows only the center button, labeled as cancelling the request;
            // its click handler sends CannotCatchCustomer.
            btnActionLeft.visibility = View.GONE
            btnActionRight.visibility = View.GONE
            btnActionCenter.visibility = View.VISIBLE
            btnActionCenter.text = activity?.getString(R.string.text_cancel_request)
            btnActionCenter.setTextColor(resources.getColor(R.color.bg_button_red))


            tvStartPoint.text = item?.requestModel?.catchpointtxt
            tvEndPoint.text = item?.requestModel?.despointtxt

            tvPeopleNumber?.let {
                tvPeopleNumber.text = "${item?.requestModel?.qty} x ${item?.requestModel?.price?.toPriceFormat()} = ${item?.requestModel?.qty?.times(item?.requestModel?.price
                        ?: 0)?.toPriceFormat()}"
            }

            // Only a priceOff of exactly 0 hides the row; a null priceOff is not 0, so the row is
            // shown.
            if (item?.requestModel?.priceOff == 0) {
                viewCoupon.visibility = View.GONE
            } else {
                viewCoupon.visibility = View.VISIBLE
                tvCoupon.text = "-${item?.orderSocket?.priceOff?.toPriceFormat()} = ${item?.orderSocket?.price?.times(item?.orderSocket?.peopleNumber!!)?.minus(item?.orderSocket?.priceOff!!)?.toPriceFormat()}"
            }

            // This line sets the coupon text from requestModel every time, replacing the text set
            // above whether or not the coupon row is visible. A null price or priceOff counts as 0.
            tvCoupon.text = "-${item?.requestModel?.priceOff?.toPriceFormat()} = ${item?.requestModel?.qty?.times(item?.requestModel?.price ?: 0)?.minus(item?.requestModel?.priceOff ?: 0)?.toPriceFormat()}"

            // Detail and canceled layouts enable calling and messaging the customer through this
            // number.
            phoneNumber = item?.requestModel?.userPhone

            // Unlike the order layout, no placeholder is set, so a null avatar leaves the image
            // view to Glide's default handling.
            Glide.with(activity)
                    .load(item?.requestModel?.avatar)
                    .into(ivBusAvatar)

            // Dialog type 0 hides the in-range title and the left button; any other type shows
            // both, the left button reporting that the customer was caught.
            if (item?.requestDialogType != DialogRequestType.Detail) {
                tvBusInRangeTitle.visibility = View.VISIBLE
                btnActionLeft.visibility = View.VISIBLE
                btnActionLeft.text = activity?.getString(R.string.text_catch_customer)
            } else {
                tvBusInRangeTitle.visibility = View.GONE
                btnActionLeft.visibility = View.GONE
            }

            tvPhoneCall.visibility = View.VISIBLE
            tvMessage.visibility = View.VISIBLE
        }
    }

    /**
     * fillUIForRequestDetail must run first: this method overrides its payment text, buttons and
     * contact links, and calling it afterwards would undo them.
     */
    private fun fillUIForCanceledRequest() {
        with(itemView) {
            fillUIForRequestDetail()
            tvPaymentStatus.text = resources.getString(R.string.text_request_canceled)
            tvPaymentStatus.setTextColor(resources.getColor(R.color.bg_button_red))
            btnActionLeft.visibility = View.GONE
            btnActionRight.visibility = View.GONE
            btnActionCenter.visibility = View.VISIBLE
            btnActionCenter.setTextColor(resources.getColor(R.color.blue))
            // The center button here closes the popup, matching the status check in its click
            // handler.
            btnActionCenter.text = activity?.getString(R.string.btn_close)?.toUpperCase()
            tvPhoneCall.visibility = View.GONE
            tvMessage.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    fun fillTimer(millisUntilFinished: Long) {
        with(itemView) {
            // Integer division drops the remainder, so 5999 ms shows "(5)" and anything under 1000
            // ms shows "(0)".
            tvRequestCountdown.text = "(${millisUntilFinished / 1000})"
        }
    }
}
