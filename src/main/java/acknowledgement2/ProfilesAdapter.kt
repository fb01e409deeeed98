/*
 * Shows a fixed list of profiles, one inflated row per entry, each bound by ProfileViewHolder. The
 * list is used as given. Nothing here changes it or notifies the RecyclerView.
 */
package acknowledgement2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Profile

class ProfilesAdapter(
    private val profiles: List<Profile>
    ) : RecyclerView.Adapter<ProfileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // Passing parent with attachToRoot false resolves layout params and leaves attaching to
        // the RecyclerView.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_group_acknowledgement_profile, parent, false)
        return ProfileViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = profiles[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return profiles.size
    }
}
