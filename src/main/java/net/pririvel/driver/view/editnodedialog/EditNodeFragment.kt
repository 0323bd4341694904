/*
 * Full-width dialog that lets the user reschedule or delete a node. The factory packs the node id,
 * date, time and request status into the arguments. handleArguments reads them back and seeds the
 * picker and currentDate, and the picker listener keeps currentDate updated. While the status is
 * 0, both buttons send currentDate to the presenter as a server date and time. On success the
 * result message is posted on the event bus and the dialog closes; an error shows a toast and also
 * closes it.
 */
package net.pririvel.driver.view.editnodedialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import net.pririvel.commons.api.response.EditNodeResponse
import net.pririvel.commons.base.BaseFullWidthDialog
import net.pririvel.commons.bus.OnEditNodeResultUri
import net.pririvel.commons.extensions.dateAddTimeFormat
import net.pririvel.commons.extensions.toServerDate
import net.pririvel.commons.extensions.toServerTime
import net.pririvel.commons.extensions.messageError
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.eventbus.OnTokenExpired
import net.pririvel.driver.view.editnodedialog.di.DaggerEditNodeComponent
import net.pririvel.driver.view.editnodedialog.di.EditNodeModule

class EditNodeFragment : BaseFullWidthDialog(), EditNodeContract.View {


    @Inject
    lateinit var presenter : EditNodePresenter

    private var datePicker: SingleDateAndTimePicker? = null
    private var btnDelete: Button? = null
    private var btnUpdate: Button? = null
    private var layoutLoading: RelativeLayout? = null

    private var nodeID: String? = null
    private var dateGo: String? = null
    private var timeGo: String? = null
    private var statusRequest: Int? = null
    /**
     * Holds the last chosen date and time. Both buttons send this value, not the original dateGo
     * and timeGo.
     */
    private var currentDate: Date? = null


    companion object {
        @JvmStatic
        val TAG = "EditNodeFragment"
        @JvmStatic
        val NODE_ID = "NODE_ID"
        @JvmStatic
        val DATE_GO = "DATE_GO"
        @JvmStatic
        val TIME_GO= "TIME_GO"
        @JvmStatic
        val STATUS_REQUEST = "STATUS_REQUEST"

        /**
         * Arguments go into the bundle so they survive the fragment being recreated. statusRequest
         * is required here, but the other values may be null.
         */
        fun newInstance(nodeID: String?, dateGo: String?, timeGo: String?, statusRequest: Int): EditNodeFragment {
            val fragment = EditNodeFragment()
            val b = Bundle()
            b.putString(NODE_ID, nodeID)
            b.putString(DATE_GO, dateGo)
            b.putString(TIME_GO, timeGo)
            b.putInt(STATUS_REQUEST, statusRequest)
            fragment.arguments = b
            return fragment
        }
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)

        nodeID = arguments?.getString(NODE_ID)
        dateGo = arguments?.getString(DATE_GO)
        timeGo = arguments?.getString(TIME_GO)
        statusRequest = arguments?.getInt(STATUS_REQUEST)

        // dateGo and timeGo are merged by dateAddTimeFormat, and its time property becomes
        // currentDate. A null dateGo leaves currentDate null.
        datePicker?.selectDate(dateGo?.dateAddTimeFormat(timeGo))
        currentDate = dateGo?.dateAddTimeFormat(timeGo)?.time
    }

    override fun initView() {
        datePicker = rootView?.findViewById(R.id.datePicker)
        btnDelete = rootView?.findViewById(R.id.btnDelete)
        btnUpdate = rootView?.findViewById(R.id.btnUpdate)
        layoutLoading = rootView?.findViewById(R.id.layoutLoading)

        // Dates earlier than the moment the view is built cannot be picked.
        datePicker?.minDate = Calendar.getInstance().time
        // Each picker change replaces currentDate, so the buttons always send the latest
        // selection.
        datePicker?.setListener { displayed, date ->
            currentDate = date
        }
    }

    override fun initData() {

        btnDelete?.setOnClickListener {
            // Only status 0 allows changes. Any other status, or none, shows the bookedCar message
            // instead of calling the presenter.
            if (statusRequest != null && statusRequest == 0) {
                // "dele" and "edit" select the operation. The date and time are formatted from
                // currentDate at click time and are null if currentDate is null.
                presenter.getEditNode(nodeID, "dele", currentDate?.toServerDate(), currentDate?.toServerTime())
            } else {
                activity.toast(getString(R.string.bookedCar))
            }
        }
        btnUpdate?.setOnClickListener {
            if (statusRequest != null && statusRequest == 0) {
                presenter.getEditNode(nodeID, "edit", currentDate?.toServerDate(), currentDate?.toServerTime())
            } else {
                activity.toast(getString(R.string.bookedCar))
            }
        }
    }

    override fun getEditNodeSuccess(response: EditNodeResponse) {
        // The message is posted as OnEditNodeResultUri before the dialog closes.
        EventBusHelper.post(OnEditNodeResultUri(response.mess))
        dismiss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_edit_note

    override fun initializeDagger() {
        DaggerEditNodeComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .editNodeModule(EditNodeModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun showProgress(type: Int?){
        // Blocking touches on the whole activity window stops repeated taps while a request runs.
        // hideProgress clears the same flag.
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        layoutLoading?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        layoutLoading?.visibility = View.GONE
    }

    override fun showEmpty() {
    }

    override fun onError(message: String?) {
        activity.toast(message?.let { message } ?: "")
        dismiss()
    }

    override fun onException(error: Exception?) {
        activity.toast(error?.let { error.messageError() } ?: "")
        dismiss()
    }

    /**
     * The expired-session event is posted without dismissing this dialog.
     */
    override fun onTokenExpired() {
        EventBusHelper.post(OnTokenExpired())
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
