/*
 * Dialog whose single button sends the user to the system location settings; it takes no arguments
 * and loads no data, so only the layout and the button listener matter.
 */
package net.pririvel.commons.ui.dialog

import android.content.Intent
import android.provider.Settings
import android.widget.Button
import net.pririvel.commons.R
import net.pririvel.commons.base.BaseNormalDialog

class GPSRequiredDialog : BaseNormalDialog() {

    companion object {
        @JvmStatic
        val TAG = "GPSRequiredDialog"

        fun newInstance() = GPSRequiredDialog()
    }


    override fun getLayoutId() = R.layout.layout_dialog_gps_required

    override fun handleArgument() {
    }


    override fun initView() {
        view.findViewById<Button>(R.id.btnSetting).setOnClickListener { v ->
            goToGPSSetting()
        }
    }

    override fun initData() {

    }

    /**
     * Uses an implicit intent for the location-source settings screen; no result is requested, so
     * nothing here learns whether GPS was turned on.
     */
    private fun goToGPSSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        startActivity(intent)
    }

}
