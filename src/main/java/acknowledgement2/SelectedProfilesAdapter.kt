/*
 * Keeps an editable list of selected profiles and shows each one as a row bound by
 * SelectedProfileViewHolder. setProfiles replaces the list, addProfile appends and removeProfile
 * deletes, and each sends a matching RecyclerView notification. Every holder gets the listener and
 * calls it when its remove button is tapped. The adapter does not remove the profile itself, so
 * the listener's owner has to call removeProfile. removable decides whether rows show that button.
 */
package acknowledgement2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.profile2.SimpleProfile
import com.guudjob.qpeople.R

class SelectedProfilesAdapter(private var listener: SelectedProfileListener? = null, private val removable: Boolean = true) : RecyclerView.Adapter<SelectedProfileViewHolder>() {

    /**
     * Owned copy, so later changes to a caller's list do not change what is shown.
     */
    private val profiles = mutableListOf<SimpleProfile>()

    @SuppressLint("NotifyDataSetChanged")
    fun setProfiles(profiles: List<SimpleProfile>?) {
        // A null argument leaves the list empty.
        this.profiles.clear()
        if (profiles != null) {
            this.profiles.addAll(profiles)
        }
        notifyDataSetChanged()
    }

    fun addProfile(profile: SimpleProfile) {
        this.profiles.add(profile)
        // The position of the new last item; for example, a size of 3 after the add notifies
        // position 2.
        notifyItemInserted(profiles.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedProfileViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_group_acknowledgement_selected, parent, false)
        return SelectedProfileViewHolder(itemView, listener)
    }

    override fun onBindViewHolder(holder: SelectedProfileViewHolder, position: Int) {
        val item = profiles[position]
        holder.bind(item, removable)
    }

    fun removeProfile(profile: SimpleProfile) {
        // The index is taken before removal because the profile cannot be found afterwards. It
        // uses equals and affects the first match only.
        val index = profiles.indexOf(profile)
        profiles.remove(profile)
        notifyItemRemoved(index)
    }

    override fun getItemCount(): Int {
        return profiles.size
    }

    interface SelectedProfileListener {
        fun onProfileRemoved(profile: SimpleProfile)
    }
}
