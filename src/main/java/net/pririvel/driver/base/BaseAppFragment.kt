/*
 * A fragment base that returns its host as HomeActivity, or null when it is detached or hosted by
 * another activity.
 */
package net.pririvel.driver.base

import net.pririvel.commons.base.BaseFragment
import net.pririvel.driver.view.home.HomeActivity

abstract class BaseAppFragment : BaseFragment() {
    fun getHomeActivity() = activity as? HomeActivity

    val homeActivity @JvmName("homeActivity") get() = getHomeActivity()
}
