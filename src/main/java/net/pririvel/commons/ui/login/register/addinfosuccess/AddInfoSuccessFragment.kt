/*
 * Shows the final registration screen, whose only working control is the Next button; it replaces
 * the current fragment with LandingFragment.newInstance(1, false). The progress, error, empty,
 * token-expiry, presenter and Dagger hooks are all left empty, so this screen has no presenter and
 * loads no data. newInstance sets an empty Bundle as the arguments.
 */
package net.pririvel.commons.ui.login.register.addinfosuccess

import android.os.Bundle
import android.widget.Button
import net.pririvel.commons.R
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.ui.login.landing.LandingFragment
import net.pririvel.commons.util.FragmentUtils

class AddInfoSuccessFragment : BaseFragment() {

  companion object {
    fun newInstance(): AddInfoSuccessFragment {
      val fragment = AddInfoSuccessFragment()

      val bundle = Bundle()
      fragment.arguments = bundle

      return fragment
    }
  }

  private var btnNext: Button? = null

  override fun handleArguments(arguments: Bundle?) {
    super.handleArguments(arguments)
  }

  override fun showProgress(type: Int?) {

  }

  override fun hideProgress() {

  }

  override fun onException(error: Exception?) {

  }

  override fun onError(message: String?) {

  }

  override fun showEmpty() {

  }

  override fun onTokenExpired() {

  }

  override fun initializePresenter() {

  }

  override fun initializeDagger() {

  }

  override fun initView() {
    // If getRootView() returns null or the layout has no btnNext, btnNext stays null and the click
    // listener below is never attached.
    btnNext = getRootView()?.findViewById(R.id.btnNext)
    btnNext?.setOnClickListener {
      FragmentUtils.replaceFragment(
        activity,
        LandingFragment.newInstance(1,false)
      )
    }
  }

  override fun initData() {

  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_driver_register_step_five
  }
}
