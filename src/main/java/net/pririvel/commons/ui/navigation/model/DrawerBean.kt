/*
 * One drawer entry; isTitle true makes the adapter draw a section title.
 */
package net.pririvel.commons.ui.navigation.model

data class DrawerBean(
        var type: Int,
        var title: String = "",
        var isTitle: Boolean = false)
