/*
 * Builds a ranking screen for one user whose presenter loads the total ranking with the limit flag
 * off. The Factory puts the user id under "userId" and false under "limited" in the arguments.
 */
package app.ranking2

import android.os.Bundle
import android.view.View
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.ranking.common.UserRankingFragment

class ActivityUserRankingFragment : UserRankingFragment() {

    override fun createPresenter(): BasePresenter {
        // activity!! throws if the fragment is not attached to an activity when the presenter is
        // created.
        return ActivityUserRankingPresenter(activity!!, getUserId())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    private val views = mutableMapOf<Int, View?>()

    private fun clearViews() {
        views.clear()
    }

    companion object Factory {

        /**
         * Use this rather than the bare constructor so the arguments are always set.
         */
        fun newInstance(userId: String): ActivityUserRankingFragment {
            val result = ActivityUserRankingFragment()
            val args = Bundle().apply {
                putString("userId", userId)
                putBoolean("limited", false)
            }
            result.arguments = args
            return result
        }

    }
}
