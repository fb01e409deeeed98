/*
 * Shows Twitter users in a RecyclerView list, and each row reports taps through the callback given
 * to the adapter.
 */
package twitteruser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.TwitterUser

class TwitterUserAdapter(private val onClick: (TwitterUser) -> Unit) :
    RecyclerView.Adapter<UserViewHolder>() {
    private val users = listOf<TwitterUser>().toMutableList()
    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_twitter_user, parent, false)
        return UserViewHolder(onClick, view)
    }

    /**
     * Replaces the whole list by copying the given elements into the adapter's own list, then
     * redraws every row.
     */
    fun setUsers(users: List<TwitterUser>) {
        this.users.clear()
        this.users.addAll(users)
        notifyDataSetChanged()
    }

    override fun getItemCount() = users.size
}
