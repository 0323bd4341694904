/*
 * Declares the juridical list's view and presenter. The presenter offers two entry points:
 * callJuridical, and callJuridicalItem for a list already in hand. The view's getJuridicalItem
 * receives a ready list to show.
 */
package net.pririvel.user.view.juridical

import net.pririvel.commons.api.model.JuridicalModel
import net.pririvel.commons.api.response.JuridicalListResponse
import net.pririvel.commons.base.list.BaseListContract

interface JuridicalListContract : BaseListContract {
    interface View : BaseListContract.View<JuridicalModel, JuridicalListResponse> {
        fun getJuridicalItem(response: List<JuridicalModel>?)
    }
    interface Presenter : BaseListContract.Presenter {
        fun callJuridical()
        fun callJuridicalItem(listItem: List<JuridicalModel>?)
    }
}
