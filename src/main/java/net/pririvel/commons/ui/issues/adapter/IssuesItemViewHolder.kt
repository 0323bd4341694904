/*
 * Binds one NewsModel to an issue row by showing its title in tvIssueContent; a null item or title
 * sets the text to null.
 */
package net.pririvel.commons.ui.issues.adapter

import android.view.View
import android.widget.TextView

import net.pririvel.commons.R
import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.list.viewholder.BaseViewHolder

class IssuesItemViewHolder(itemView: View) : BaseViewHolder<NewsModel>(itemView) {
    var tvIssueContent: TextView? = null

    override fun fillData(item: NewsModel?) {
        super.fillData(item)
        // Looked up on each fillData call, so the field stays null until the first bind.
        tvIssueContent = itemView.findViewById(R.id.tvIssueContent)
        tvIssueContent?.text = item?.title
    }

    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.layout_item_issue
    }
}
