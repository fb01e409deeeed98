/*
 * Home tab for the global timeline, with a fixed title from resources and a new fragment for each
 * createFragment call.
 */
package ui.hometabs

import android.content.Context
import com.guudjob.qpeople.R
import globaltimeline.GlobalTimelineFragment

class GlobalTab(context: Context) : HomeTab {
    override val title = context.getString(R.string.home_tab_title_global_timeline)


    override fun createFragment(): GlobalTimelineFragment{
            return GlobalTimelineFragment.newInstance()
    }


}
