/*
 * Shows one help entry in a list row: each fillData call looks up the issue text view and puts the
 * item's title there, or clears it when the item or title is null.
 */
package net.pririvel.driver.view.gethelp.adapter

import android.view.View
import android.widget.TextView

import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class HelpItemViewHolder(itemView: View) : BaseViewHolder<NewsModel>(itemView) {

    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.layout_item_issue
    }

    var tvIssueContent: TextView? = null

    override fun fillData(item: NewsModel?) {
        super.fillData(item)

        // The view is looked up again on every bind, so this field only keeps the view found last.
        tvIssueContent = itemView.findViewById(R.id.tvIssueContent)
        tvIssueContent?.text = item?.title
    }
}
