/*
 * Shows a full-screen error or notice dialog whose title, body, button label and close icon are
 * chosen by an integer type read from the fragment arguments, and reports the user's choice by
 * posting an event. A newInstance factory packs the type and any text into a Bundle.
 * handleArgument copies that Bundle into fields, initView wires the button and close icon, and
 * initData fills the views for the type. Both click handlers call dismiss before they post.
 */
package net.pririvel.commons.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import net.pririvel.commons.R
import net.pririvel.commons.bus.OnCancelRequestClick
import net.pririvel.commons.bus.OnRetryClick
import net.pririvel.commons.bus.customer.OnTripComplete
import net.pririvel.commons.util.EventBusHelper

class CommonErrorDialog : BaseFullScreenDialog() {

   private var fragmentTag: String? = null
   private var message: String? = null
   private var carNumber: String? = null
   private var reason: String? = null
   private var title: String? = null
   /**
    * Chooses both the view setup in initData and the event the button posts. It stays 0 when the
    * arguments hold no type, so such a dialog shows the delay texts.
    */
   private var dialogType = 0

   override fun getLayoutId(): Int {
      return R.layout.layout_common_error_dialog
   }

   override fun handleArgument() {
      // The !! throws if arguments were never set, though every newInstance sets them; a string
      // key that is missing leaves its field null.
      dialogType = arguments!!.getInt(KEY_DIALOG_VIEW_TYPE, 0)
      title = arguments!!.getString(KEY_DIALOG_TITLE)
      message = arguments!!.getString(KEY_DIALOG_MESSAGE)
      carNumber = arguments!!.getString(KEY_DIALOG_CAR_NUMBER)
      reason = arguments!!.getString(KEY_DIALOG_REASON)
      fragmentTag = arguments!!.getString(KEY_FRAGMENT_TAG)
   }

   override fun initView() {
      view!!.findViewById<Button>(R.id.btnRetry).setOnClickListener {
         // dismiss runs before the event is posted, so the dialog is already being closed when
         // listeners receive the event.
         dismiss()
         // Type 4 only closes the dialog; the other types notify their listeners.
         when (dialogType) {
            4 -> {}
            // Type 5 posts OnTripComplete and type 2 OnCancelRequestClick. Types 0, 1, 3, 6 and 7
            // and any unlisted value fall to the else branch and post OnRetryClick with the stored
            // fragmentTag, even where the button is labelled with the close text.
            5 -> EventBusHelper.post(OnTripComplete())
            2 -> EventBusHelper.post(OnCancelRequestClick())
            else -> EventBusHelper.post(OnRetryClick(fragmentTag))
         }
      }
      // The close icon only notifies for type 2, where it is hidden in initData anyway, so it
      // mostly just dismisses.
      view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
         dismiss()
         if (dialogType == 2) {
            EventBusHelper.post(OnCancelRequestClick())
         }
      }
   }

   override fun initData() {
      // Reads the fields filled by handleArgument, so it gives the intended views only after that
      // has run. A type outside 0 to 7 matches no branch and leaves the layout as inflated.
      when (dialogType) {
         0 -> {
            view!!.findViewById<TextView>(R.id.tvDialogTitle).setText(R.string.dialog_delay_title)
            view!!.findViewById<TextView>(R.id.tvDialogContent).setText(R.string.dialog_delay_content)
            view!!.findViewById<Button>(R.id.btnRetry).setText(R.string.dialog_action_retry)
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
         }
         1 -> {
            view!!.findViewById<TextView>(R.id.tvDialogTitle).setText(R.string.dialog_no_bus_title)
            view!!.findViewById<TextView>(R.id.tvDialogContent).setText(R.string.dialog_no_bus_content)
            view!!.findViewById<Button>(R.id.btnRetry).setText(R.string.dialog_action_retry)
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
         }
         2 -> {
            view!!.findViewById<TextView>(R.id.tvDialogTitle).setText(R.string.dialog_driver_cancel_title)
            // Fills the placeholders of dialog_driver_cancel_content with the car number and
            // reason, which only the overload taking carNumber stores.
            val fmtCancel = this.resources.getString(R.string.dialog_driver_cancel_content, carNumber, reason)
            view!!.findViewById<TextView>(R.id.tvDialogContent).text = fmtCancel
            view!!.findViewById<Button>(R.id.btnRetry).setText(R.string.dialog_action_close)
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
         }
         3 -> {
            // The title is hidden when it is null or empty, as happens when the factory's default
            // "" title is kept.
            view!!.findViewById<TextView>(R.id.tvDialogTitle).visibility =
               if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE
            view!!.findViewById<TextView>(R.id.tvDialogTitle).text = title
            view!!.findViewById<TextView>(R.id.tvDialogContent).text = message
            view!!.findViewById<Button>(R.id.btnRetry).setText(R.string.dialog_action_retry)
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
         }
         4 -> {
            view!!.findViewById<TextView>(R.id.tvDialogTitle).setText(R.string.dialog_delay_title)
            view!!.findViewById<TextView>(R.id.tvDialogContent).setText(R.string.dialog_delay_content)
            view!!.findViewById<Button>(R.id.btnRetry).setText(R.string.dialog_action_close)
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
         }
         5 -> {
            view!!.findViewById<TextView>(R.id.tvDialogTitle).setText(R.string.dialog_trip_finish_title)
            view!!.findViewById<TextView>(R.id.tvDialogContent).setText(R.string.dialog_trip_finish_content)
            view!!.findViewById<Button>(R.id.btnRetry).setText(R.string.dialog_action_close)
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
         }
         6 -> {
            view!!.findViewById<TextView>(R.id.tvDialogTitle).setText(R.string.title_dialog_null_line)
            view!!.findViewById<TextView>(R.id.tvDialogContent).setText(R.string.dialog_body_line_null)
            view!!.findViewById<Button>(R.id.btnRetry).setText(R.string.dialog_action_close)
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
         }
         7 -> {
            view!!.findViewById<TextView>(R.id.tvDialogTitle).setText(R.string.title_dialog_null_line)
            // toString on a null message yields the text "null", so this relies on a message being
            // stored, as the two-string newInstance does.
            view!!.findViewById<TextView>(R.id.tvDialogContent).setText(message.toString())
            view!!.findViewById<Button>(R.id.btnRetry).setText(R.string.dialog_action_close)
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
         }
      }
   }

   companion object {
      @JvmStatic
      val TAG = "CommonErrorDialog"
      @JvmStatic
      val KEY_DIALOG_VIEW_TYPE = "KEY_DIALOG_VIEW_TYPE"
      @JvmStatic
      val KEY_DIALOG_MESSAGE = "KEY_DIALOG_MESSAGE"
      @JvmStatic
      val KEY_DIALOG_TITLE = "KEY_DIALOG_TITLE"
      @JvmStatic
      val KEY_DIALOG_CAR_NUMBER = "KEY_DIALOG_CAR_NUMBER"
      @JvmStatic
      val KEY_DIALOG_REASON = "KEY_DIALOG_REASON"
      @JvmStatic
      val KEY_FRAGMENT_TAG = "KEY_FRAGMENT_TAG"

      /**
       * Stores only the type and tag, so it fits the types whose texts come from string resources:
       * 0, 1, 4, 5 and 6. With type 3 the body would be empty, and with type 7 it would read
       * "null".
       */
      fun newInstance(type: Int, fragmentTag: String): CommonErrorDialog {
         val dialog = CommonErrorDialog()
         val bundle = Bundle()
         bundle.putInt(KEY_DIALOG_VIEW_TYPE, type)
         bundle.putString(KEY_FRAGMENT_TAG, fragmentTag)
         dialog.arguments = bundle
         return dialog
      }

      /**
       * Called with two positional strings, Kotlin picks this overload over the three-parameter
       * one because it needs no default. Such a call builds type 7, so a title must be passed to
       * get type 3.
       */
      fun newInstance(message: String, fragmentTag: String): CommonErrorDialog {
         val dialog = CommonErrorDialog()
         val bundle = Bundle()
         bundle.putInt(KEY_DIALOG_VIEW_TYPE, 7)
         bundle.putString(KEY_FRAGMENT_TAG, fragmentTag)
         bundle.putString(KEY_DIALOG_MESSAGE, message)
         dialog.arguments = bundle
         return dialog
      }

      /**
       * Builds type 3. Passing a null or empty title hides the title view in initData.
       */
      fun newInstance(message: String, title: String? = "", fragmentTag: String): CommonErrorDialog {
         val dialog = CommonErrorDialog()
         val bundle = Bundle()
         bundle.putInt(KEY_DIALOG_VIEW_TYPE, 3)
         bundle.putString(KEY_DIALOG_MESSAGE, message)
         bundle.putString(KEY_DIALOG_TITLE, title)
         bundle.putString(KEY_FRAGMENT_TAG, fragmentTag)
         dialog.arguments = bundle
         return dialog
      }

      /**
       * type defaults to 2, and any other value is stored as given. carNumber and reason are only
       * shown by the type 2 branch of initData.
       */
      fun newInstance(carNumber: String, reasonText: String, type: Int = 2, fragmentTag: String): CommonErrorDialog {
         val dialog = CommonErrorDialog()
         val bundle = Bundle()
         bundle.putInt(KEY_DIALOG_VIEW_TYPE, type)
         bundle.putString(KEY_DIALOG_CAR_NUMBER, carNumber)
         bundle.putString(KEY_DIALOG_REASON, reasonText)
         bundle.putString(KEY_FRAGMENT_TAG, fragmentTag)
         dialog.arguments = bundle
         return dialog
      }
   }
}
