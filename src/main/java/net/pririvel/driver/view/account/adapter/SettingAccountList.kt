/*
 * Typed list response that carries ItemSettingModel entries and adds no members to
 * BaseListResponse.
 */
package net.pririvel.driver.view.account.adapter

import net.pririvel.commons.api.model.ItemSettingModel
import net.pririvel.commons.base.response.BaseListResponse

class SettingAccountList : BaseListResponse<ItemSettingModel>() {
}
