/*
 * Holds the grid's rate button. A tap records an event and then opens the screen for creating an
 * open rating of the given company. In custom builds the button label is replaced when the holder
 * is built. startPulse and stopPulse start and clear the infinite_beat animation on the button.
 */
package app.profile2

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.rating.creation.open.CreateCompanyOpenRatingActivity

class CompanyProfileViewHolder(
    company: Company,
    itemView: View,
    sendTapEvent: () -> Unit
) : RecyclerView.ViewHolder(itemView) {
    private val button: Button =
        itemView.findViewById<View>(R.id.itemProfileSearchRateButton) as Button
    /**
     * Loaded once per holder and reused by every startPulse call.
     */
    private val animation: Animation =
        AnimationUtils.loadAnimation(itemView.context, R.anim.infinite_beat)

    init {
        if (Guudjob.isCustomBuild()) {
            button.text = itemView.context.getString(R.string.company_profile_search_footer_text)
        }

        button.setOnClickListener {
            // The tap event is sent before the rating activity is started.
            sendTapEvent()
            CreateCompanyOpenRatingActivity.start(button.context, company)
        }
    }

    fun startPulse() {
        button.startAnimation(animation)
    }

    fun stopPulse() {
        button.clearAnimation()
    }
}
