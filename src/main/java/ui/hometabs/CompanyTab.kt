/*
 * Home tab for the company timeline. Its title is read at construction, and each createFragment
 * call returns a new fragment.
 */
package ui.hometabs

import android.content.Context
import com.guudjob.qpeople.R
import reviewlist.CompanyTimelineFragment

class CompanyTab(context: Context) : HomeTab {
    override val title = context.getString(R.string.home_tab_title_company_timeline)


    override fun createFragment(): CompanyTimelineFragment =

            CompanyTimelineFragment.newInstance()

}
