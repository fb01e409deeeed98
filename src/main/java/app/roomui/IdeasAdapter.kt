/*
 * Lists ideas in IdeaViewHolder rows and passes the host fragment to each bind, so a tap can start
 * the idea screen from it.
 */
package app.roomui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Idea

class IdeasAdapter(
    items: ArrayList<Idea>,
    private val fragment: Fragment
) :
    RecyclerView.Adapter<IdeaViewHolder>() {

    /**
     * Copied from the constructor list. After that, only setIdeas changes it, clearing it and
     * redrawing every row.
     */
    private val ideas = mutableListOf<Idea>()


    init {
        for (item in items) {
            ideas.add(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdeaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_idea, parent, false)
        return IdeaViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: IdeaViewHolder, position: Int) {
        viewHolder.bind(ideas[position],fragment)
    }


    override fun getItemCount(): Int {
        return ideas.size
    }

    /**
     * The new list replaces the old one rather than being appended, so an empty list empties the
     * screen.
     */
    fun setIdeas(newItems: ArrayList<Idea>) {
        ideas.clear()
        ideas.addAll(newItems)
        notifyDataSetChanged()
    }
}
