/*
 * Binds one idea row: IdeaItemHelper fills the views in ITEM display mode, and tapping the
 * container opens IdeaActivity for that idea, started from the given fragment.
 */
package app.roomui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity
import com.welmelio.guudjob.userinterface.ideas.IdeaItemHelper

class IdeaViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val ideaItemHelper = IdeaItemHelper(itemView, IdeaItemHelper.DisplayMode.ITEM)
    private val container: View = itemView.findViewById(R.id.ideaItemContainer)

    fun bind(idea: Idea, fragment: Fragment) {
        ideaItemHelper.bind(idea)
        // The listener is set again on each bind so a recycled row opens the idea it now shows.
        container.setOnClickListener {
            IdeaActivity.start(fragment, idea.id)
        }
    }
}
