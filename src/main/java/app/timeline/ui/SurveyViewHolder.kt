/*
 * Binds one pending push survey row: the company avatar, the survey name, the start date, and a
 * click that passes the survey to the callback. The views are looked up once when the holder is
 * built and reused on each bind.
 */
package app.timeline.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.PushSurvey
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem
import java.text.SimpleDateFormat
import java.util.Locale

class SurveyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val avatarView: AvatarView = itemView.findViewById(R.id.timelineSurveyResponseUserPicture)
    private val headerMessage: TextView = itemView.findViewById(R.id.timelineItemHeaderMessage)
    private val subheader: TextView = itemView.findViewById(R.id.timelineItemSubheader)

    fun bind(survey: PushSurvey, listener: PushSurveyCallback) {
        avatarView.setItem(AvatarItem("", survey.companyAvatar.smallUrl ?: ""))
        headerMessage.text = survey.name
        // Shows the start date as day, short month name and four-digit year, using the device's
        // default locale.
        subheader.text = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(survey.startDate)
        itemView.setOnClickListener { listener.onPushSurvey(survey) }
    }

}
