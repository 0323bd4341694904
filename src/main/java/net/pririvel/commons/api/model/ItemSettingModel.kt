/*
 * Setting row where every argument has a default, so ItemSettingModel() gives status true.
 */
package net.pririvel.commons.api.model

class ItemSettingModel(
    var type: Int? = 0,
    var id: Int? = 0,
    var title: String? = null,
    var content: String? = null,
    var status: Boolean? = true
)
