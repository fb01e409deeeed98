/*
 * User search result list built on BaseSearchFragment. It supplies the repository, the adapter,
 * the empty-state texts and the tap handling. newInstance stores the search mode under
 * "user_search_mode", and it is read back lazily to decide which launch action opens the tapped
 * user's detail screen.
 */
package app.usersearch

import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import globalsearch.BaseSearchFragment
import app.search.SearchMode
import session.SessionManager
import ui.usersearch.UserSearchAdapter
import usersearch.UserSearchRepository

class UserSearchFragment : BaseSearchFragment<UserSearchResult>() {

    companion object Factory {

        fun newInstance(
            lat: Double?,
            lon: Double?,
            referentPerson: String? = null,
            limited: Boolean = false,
            searchMode: SearchMode = SearchMode.GLOBAL
        ): BaseSearchFragment<UserSearchResult> {


            return UserSearchFragment().apply {
                // buildArguments creates the base bundle for location, referent and the limited
                // flag. The mode is added to that same bundle.
                arguments = buildArguments(lat, lon, referentPerson, limited).apply {
                    putSerializable("user_search_mode", searchMode)
                }
            }
        }
    }


    private val isPremium by lazy { SessionManager.getInstance().isPremium(context) }

    // Falls back to a global search when no mode was passed in the arguments
    private val searchMode:SearchMode by lazy {
        (arguments?.getSerializable("user_search_mode") as SearchMode?) ?: SearchMode.GLOBAL
    }

    /**
     * Used as the no-results message, with the premium wording when the session user is premium.
     */
    override fun getTitle(): String {
        return if (isPremium) {
            getString(R.string.user_list_no_results_message_premium)
        } else {
            getString(R.string.user_list_no_results_message)
        }
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun getActionText(): String {
        return ""
    }

    override fun hasQuery(): Boolean {
        return true
    }

    override fun onTextClick() {

    }

    override fun onItemClick(item: UserSearchResult) {


        // RECOGNITION and FEEDBACK map to launch actions of the same name. Any other mode, e.g.
        // GLOBAL, opens the detail screen with a null action.
        val action = when {
            searchMode == SearchMode.RECOGNITION -> UserDetailActivity.LaunchAction.RECOGNITION
            searchMode == SearchMode.FEEDBACK -> UserDetailActivity.LaunchAction.FEEDBACK
            else -> null
        }

        UserDetailActivity.startFromFragment(this, item.userId, true, action)
    }

    override fun createRepository(): UserSearchRepository {
        return UserSearchRepository()
    }

    override fun createAdapter(): UserSearchAdapter {
        return UserSearchAdapter()
    }



}
