/*
 * Supplies the chat screen's tabs: notifications at position 0 and chat history at position 1. The
 * history tab exists only for premium users. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible tab's fragment is resumed, so the history fragment refreshes only when its tab is shown.
 */
package app.chat3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import preferences.AppPreferences
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.usernotification.UserNotificationsFragment

class ChatTabsAdapter(
        fm: FragmentManager,
    private val context: Context): FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        // The premium flag is read from preferences on every call instead of being cached.
        val premium = AppPreferences.getInstance(context).isPremium()
        return if (premium) {
            // A premium user gets both tabs; anyone else gets only notifications.
            2
        } else {
            1
        }
    }


    override fun getPageTitle(position: Int): CharSequence {
        // Any position above 1 throws, in both this method and getItem.
        return when (position) {
            0 -> context.getString(R.string.notifications_title)
            1 -> context.getString(R.string.chat_history_tab_title)
            else -> throw RuntimeException("ViewPager out of index")
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> UserNotificationsFragment.newInstance()
            1 -> ChatHistoryFragment.create()
            else -> throw RuntimeException("ViewPager out of index")
        }
    }
}
