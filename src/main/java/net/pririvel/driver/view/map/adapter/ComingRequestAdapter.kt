/*
 * Shows incoming requests and runs an accept countdown for each one that carries an order socket.
 * addItem starts a CountDownTimer keyed by request id in countDownMap, and binding records which
 * view holder now shows each request id in viewHolderMap, so each tick refreshes that holder's
 * remaining time. When a timer runs out, requestAction gets PopupItemAction.NoResponse with the
 * order socket, and both map entries for that id are dropped. Holders copy requestAction when
 * bound, so it should be set before binding.
 */
package net.pririvel.driver.view.map.adapter

import android.os.CountDownTimer
import android.support.v4.app.FragmentActivity
import android.support.v4.util.SimpleArrayMap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.model.socket.OrderSocketModel
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.R
import net.pririvel.driver.constants.DriverConstants.PopupItemAction
import net.pririvel.driver.model.ComingRequestModel
import timber.log.Timber

class ComingRequestAdapter(context: FragmentActivity, val userManager: UserManager) : BaseAdapter<ComingRequestModel>(context, false) {
    /**
     * Accept timeout in seconds; init replaces the 20 with the user setting when one exists.
     */
    var countDownTime: Int = 20
    var requestAction: OnRequestAction? = null
    /**
     * Running timers by request id; entries are removed when a timer finishes or on clear.
     */
    private var countDownMap: SimpleArrayMap<String, CountDownTimer>? = SimpleArrayMap()
    /**
     * Lets a timer find the holder showing its request, since holders are recycled across
     * positions.
     */
    private var viewHolderMap: SimpleArrayMap<String, ComingRequestViewHolder>? = SimpleArrayMap()

    init {
        // With no "driver_accept_timeout" value the elvis keeps 20 seconds.
        this.countDownTime = userManager.getSettingValueByKey("driver_accept_timeout") ?: 20
    }

    override fun getActualItemViewType(position: Int): Int {
        // Every row uses the same layout, so one view type is enough.
        return 0
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        handleComingRequestItemView(holder as ComingRequestViewHolder, getItem(position))
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.dialog_order_info, parent, false)
        // The holder gets the activity and user manager so fillData can draw the request details.
        return ComingRequestViewHolder(v, activity, userManager)
    }

    private fun handleComingRequestItemView(holder: ComingRequestViewHolder, item: ComingRequestModel) {
        // The holder bound last for a request id is recorded, and a holder keeps only the request
        // it shows now.
        (0 until (viewHolderMap?.size() ?: 0)).firstOrNull { viewHolderMap?.valueAt(it) === holder }?.let { viewHolderMap?.removeAt(it) }
        if (item.orderSocket != null) {
            // Requests without an order socket are shown but never get a timer update.
            viewHolderMap?.put(item.orderSocket?.requestId, holder)
        }
        holder.fillData(item)
        holder.requestAction = requestAction
    }

    fun removeItem(requestId: String?) {
        // Every matching position is announced before anything is removed, last first, so each
        // index still matches the list as the earlier announcements left it.
        dataSet.withIndex().reversed().forEach { (index, requestActionAdapterModel) ->
            if (requestActionAdapterModel?.orderSocket?.requestId == requestId || requestActionAdapterModel?.requestModel?.id == requestId) {
                notifyItemRemoved(index)
            }
        }
        // An iterator removes every match in one pass without shifting indexes under the loop; a
        // null requestId matches items whose ids are null.
        val it = dataSet.iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (next?.orderSocket?.requestId == requestId || next?.requestModel?.id == requestId) {
                it.remove()
            }
        }
    }

    fun cancelAllTimers() {
        // Cancels timers but leaves them in the map; clear is separate.
        for (index in 0 until (countDownMap?.size() ?: 0)) {
            countDownMap?.get(countDownMap?.keyAt(index) ?: 0)?.cancel()
        }
    }

    fun cancelTimer(requestId: String?) {
        countDownMap?.get(requestId)?.cancel()
    }

    fun clear() {
        // Clears only the maps; timers are not cancelled here.
        countDownMap?.clear()
        viewHolderMap?.clear()
    }

    override fun addItem(item: ComingRequestModel?) {
        super.addItem(item)
        startTimerIfNeed(item)
    }

    private fun startTimerIfNeed(item: ComingRequestModel?) {
        if (item?.orderSocket != null) {

            // Counts down the accept timeout, updating the bound view holder every second
            val timer = object : CountDownTimer((countDownTime * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Timber.e("onTick: " + item.orderSocket?.requestId + " -- " + millisUntilFinished)
                    viewHolderMap?.get(item.orderSocket?.requestId)?.fillTimer(millisUntilFinished)
                    if (item.orderSocket?.requestId == null) {
                        countDownMap?.get(item.orderSocket?.requestId)?.cancel()
                    }
                }

                override fun onFinish() {
                    // Reached only if no cancel came first, meaning the driver did not answer in
                    // time.
                    requestAction?.onAction(PopupItemAction.NoResponse, orderSocket = item.orderSocket)
                    countDownMap?.remove(item.orderSocket?.requestId)
                    viewHolderMap?.remove(item.orderSocket?.requestId)
                }
            }.start()

            // A later item with the same request id replaces this entry.
            countDownMap?.put(item.orderSocket?.requestId, timer)
        }
    }

    interface OnRequestAction {
        /**
         * The defaults let callers pass either a request model or an order socket by name.
         */
        fun onAction(type: Int?, requestModel: RequestModel? = null, orderSocket: OrderSocketModel? = null)
    }
}
