package userdetail

import android.content.res.Resources

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.common.RatingIcons
import noprofile.EligibleNoProfileFragment
import noprofile.NoProfileFragment
import app.ui.profiledetail.ProfileDetailFragment
import userinfo.UserInfoFragment

import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

class UserDetailPagerAdapter(private val user: User, private val configuration: UserDetailConfiguration, private val resources: Resources, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    // The first page is the user info; then one page per profile, or a single placeholder page when there are none.
    override fun getCount(): Int = if (user.profiles.isEmpty()) 2 else user.profiles.size + 1

    /**
     * Position 0 is always the user info page.
     */
    override fun getItem(position: Int): Fragment {
        if (position == 0) {
            return UserInfoFragment.newInstance(user, configuration)
        }

        // With no profiles, position 1 is the placeholder, chosen by whether the user is eligible.
        if (user.profiles.isEmpty()) {
            return if (RatingIcons.isEligible(user.id)){
                EligibleNoProfileFragment.newInstance()
            } else {
                NoProfileFragment.newInstance()
            }
        }

        // Pages are offset by one for the info page: position 2 shows the second profile.
        return ProfileDetailFragment.newInstance(user.profiles[position - 1].id)
    }

    /**
     * Only two titles exist, so with two or more profiles (a count of three or more) every
     * page past position 0 shares the second title.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> resources.getString(R.string.user_detail_first_tab)
            1 -> resources.getString(R.string.user_detail_second_tab)
            else -> resources.getString(R.string.user_detail_second_tab)
        }
    }
}
