/*
 * Home tab for the communication timeline. It reads its title once at construction and hands its
 * stored arguments to each new fragment.
 */
package ui.hometabs

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.recognition.ui.CommunicationTimelineFragment
import com.guudjob.qpeople.R

class CommunicationTab(
    context: Context,
    private val arguments: Bundle?
) : HomeTab {

    override val title = context.getString(R.string.home_tab_title_communication_timeline)

    /**
     * Holds only the most recently created fragment; each createFragment call overwrites it.
     */
    private var fragment: CommunicationTimelineFragment? = null

    override fun createFragment(): Fragment =
        CommunicationTimelineFragment.newInstance(arguments)
            .also { fragment = it }

}
