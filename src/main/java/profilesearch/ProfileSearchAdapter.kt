/*
 * Shows profiles as RecyclerView rows and passes taps to a listener. Its own list is copied from
 * the constructor argument and replaced as a whole by replaceItems. Each row is inflated from
 * item_profile_search and filled by ProfileSearchViewHolder.bind, which receives the profile and
 * the listener.
 */
package profilesearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.profile2.SimpleProfile
import com.guudjob.qpeople.R

class ProfileSearchAdapter(items: ArrayList<SimpleProfile>, private val listener: OnProfileClickListener) :
    RecyclerView.Adapter<ProfileSearchViewHolder>() {

    private val items: MutableList<SimpleProfile> = mutableListOf()

    init {
        // Here items is the constructor parameter, which shadows the property, so the caller's
        // list is copied; later changes to that list are not seen until replaceItems runs.
        for(item: SimpleProfile in items)
            this.items.add(item)
    }

    override fun onBindViewHolder(viewHolder: ProfileSearchViewHolder, position: Int) {
        viewHolder.bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileSearchViewHolder {
        return ProfileSearchViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_profile_search, parent, false))
    }

    fun replaceItems(newItems: ArrayList<SimpleProfile>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged();
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnProfileClickListener {
        fun onProfileClick(profile: SimpleProfile)
    }
}
