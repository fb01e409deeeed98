/*
 * Feeds a list of idea comments to IdeaCommentViewHolder rows. Every row gets the same ideaId and
 * listener, so deletions and reports reach the host.
 */
package app.roomui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.IdeaComment

class IdeaCommentsAdapter(
        items: ArrayList<IdeaComment>,
        private val ideaId: String,
        private val listener: IdeaCommentListener
) :
        RecyclerView.Adapter<IdeaCommentViewHolder>() {

    /**
     * The adapter keeps its own copy, filled from the constructor list, so later changes to the
     * caller's list show only after setComments.
     */
    private val comments = mutableListOf<IdeaComment>()


    init {
        for (comment in items) {
            comments.add(comment)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdeaCommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_idea_comment, parent, false)
        return IdeaCommentViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: IdeaCommentViewHolder, position: Int) {
        val item = comments[position]

        viewHolder.bind(item,ideaId)
    }


    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Replaces the whole list and redraws every row. The adapter never removes a deleted comment
     * by itself, so the host refreshes the list here.
     */
    fun setComments(newItems: ArrayList<IdeaComment>) {
        comments.clear()
        comments.addAll(newItems)
        notifyDataSetChanged()
    }

    interface IdeaCommentListener {
        fun onReportComment(commentId: String)

        fun onDeleteComment(commentId: String)
    }
}
