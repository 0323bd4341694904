/*
 * Callback for a click on a route item's info node, by position.
 */
package net.pririvel.user.view.selectroute.callback

interface ItemRouteOnclick {
    fun setOnItemInfoNodeClick (pos:Int)
}
