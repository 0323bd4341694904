/*
 * Binds one JuridicalModel to a list row by writing its title into the tvIssueContent view of
 * layout_item_issue.
 */
package net.pririvel.user.view.juridical.adapter

import android.view.View
import android.widget.TextView
import net.pririvel.commons.api.model.JuridicalModel
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class JuridicalItemViewHolder// CONSTRUCTOR
(itemView: View) : BaseViewHolder<JuridicalModel>(itemView) {

    // UI
    var tvIssueContent: TextView? = null


    override fun fillData(item: JuridicalModel?) {
        super.fillData(item)

        // INITIAL UI
        tvIssueContent = itemView.findViewById(R.id.tvIssueContent)

        tvIssueContent?.setText(item?.title)

    }

    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.layout_item_issue
    }

}
