/*
 * A list fragment base with the same HomeActivity lookup, which gives null when there is no host
 * or the host is another activity.
 */
package net.pririvel.driver.base

import net.pririvel.commons.base.list.BaseListFragment
import net.pririvel.driver.view.home.HomeActivity

abstract class BaseAppListFragment<T, D> : BaseListFragment<T, D>() {
    fun getHomeActivity() = activity as? HomeActivity

    val homeActivity @JvmName("homeActivity") get() = getHomeActivity()
}
