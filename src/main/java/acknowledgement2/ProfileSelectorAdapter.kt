/*
 * Shows a list of profiles the user can pick from. Each row's holder receives the click listener,
 * and setProfiles replaces the whole list and redraws it.
 */
package acknowledgement2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.guudjob.qpeople.R

import app.profile2.SimpleProfile

class ProfileSelectorAdapter(private var listener: OnProfileClickListener? = null) :
    RecyclerView.Adapter<ProfileViewHolder2>() {
    private val profiles = mutableListOf<SimpleProfile>()

    interface OnProfileClickListener {
        fun onProfileClicked(profile: SimpleProfile)
    }

    override fun onBindViewHolder(viewHolder: ProfileViewHolder2, position: Int) {
        val profile = profiles[position]
        viewHolder.bind(profile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder2 {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_group_acknowledgement_selector, parent, false)
        return ProfileViewHolder2(itemView, listener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setProfiles(profiles: List<SimpleProfile>?) {
        // The given list is copied, so later changes to the caller's list do not show until the
        // next call. A null list leaves the adapter empty.
        this.profiles.clear()
        if (profiles != null) {
            this.profiles.addAll(profiles)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = profiles.size
}
