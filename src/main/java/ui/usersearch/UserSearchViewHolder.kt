/*
 * Row view for one user search result. Its views are looked up once when the holder is created. On
 * every rebind, bind fills the avatar, name, distance, job and rating, and each part sets its view
 * on both its present and absent branch, so a recycled row keeps no stale value in sight.
 */
package ui.usersearch

import android.view.View
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.RatingInfo
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ListRatingValueView
import app.common.DistanceFormatter
import items.AvatarItem
import app.adapter.BaseViewHolder

class UserSearchViewHolder(itemView: View) : BaseViewHolder<UserSearchResult>(itemView) {


    private val avatarView = itemView.findViewById<View>(R.id.userPicture) as AvatarView
    private val nameView = itemView.findViewById<View>(R.id.userName) as TextView

    private val distanceContainer = itemView.findViewById<View>(R.id.userDistanceContainer) as View
    private val distanceView = itemView.findViewById<View>(R.id.userDistance) as TextView

    private val jobView = itemView.findViewById<View>(R.id.userJob) as TextView

    private val ratingView = itemView.findViewById<View>(R.id.rating) as ListRatingValueView


    override fun bind(searchResult: UserSearchResult) {
        bindAvatar(searchResult)
        bindName(searchResult)
        bindDistance(searchResult)
        bindJob(searchResult)
        bindRating(searchResult)
    }

    private fun bindDistance(result: UserSearchResult) {
        val distanceInMeters: Int? = result.distanceInMeters

        // A null distance hides the whole container; the previous distance text is left in place
        // but not visible.
        if (distanceInMeters == null) {
            distanceContainer.visibility = View.GONE

        } else {
            distanceContainer.visibility = View.VISIBLE
            distanceView.text = DistanceFormatter.formatDistance(
                distanceInMeters.toDouble(),
                distanceView.resources.getString(R.string.very_far))
        }
    }

    private fun bindJob(result: UserSearchResult) {
        // For example, no company and no job shows no_profession, a job with no company shows the
        // job name alone, and any other case uses the template, even a company with a null job.
        jobView.text = when {
            result.companyName == null && result.jobName == null
                -> jobView.context.getString(R.string.no_profession)
            result.companyName == null -> result.jobName
            else -> jobView.context.getString(R.string.user_job_template, result.jobName, result.companyName)
        }
    }

    private fun bindName(result: UserSearchResult) {
        nameView.text = result.userName
    }

    private fun bindAvatar(result: UserSearchResult) {
        // A missing picture becomes an empty string, so AvatarItem always gets a non-null picture.
        avatarView.setItem(AvatarItem(result.userName, result.userPicture.orEmpty()))
    }

    private fun bindRating(result: UserSearchResult) {
        // Both the average and the count must be present; otherwise info is set to null, which
        // replaces any rating left from a recycled row.
        ratingView.info = (
            if (result.ratingAverage != null && result.ratingCount != null) {
                RatingInfo(result.ratingAverage.toDouble(), result.ratingCount.toInt(), null)

            } else {
                null
            }
        )
    }

}
