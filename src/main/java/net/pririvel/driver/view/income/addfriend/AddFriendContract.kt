/*
 * MVP contract for the invite-friend screen: the presenter loads invite data and sends reminders
 * by driver ID, and the view receives the loaded model or the reminder message.
 */
package net.pririvel.driver.view.income.addfriend

import net.pririvel.commons.api.model.AddFriendModel
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView

interface AddFriendContract : BaseListContract {

    interface View : MVPView{
        fun getDataAddFriendSuccess(data: AddFriendModel?)
        fun getRemindAddFriendSuccess(mess: String)
    }

    interface Presenter{
        fun getDataAddFriend()
        fun sendAddFriend(driverID: String?)
    }
}
