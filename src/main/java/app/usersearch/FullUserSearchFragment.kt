/*
 * Full-screen user search that uses a UserSearchFragment as its result list and picks its hint
 * texts by the session user's premium status. newInstance stores the referent person and search
 * mode through the base class's createArguments.
 */
package app.usersearch

import app.fullsearch.FullSearchFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.UserSearchResult
import globalsearch.BaseSearchFragment
import app.search.SearchMode
import session.SessionManager

class FullUserSearchFragment : FullSearchFragment<UserSearchResult>() {

    /**
     * Evaluated on first access and kept for the fragment's lifetime, so both the footer message
     * and the query hint use the same answer.
     */
    private val isPremium by lazy { SessionManager.getInstance().isPremium(context) }



    companion object Factory {

        fun newInstance(
            referentPerson: String?,
            searchMode: SearchMode
        ): FullSearchFragment<UserSearchResult> {
            return FullUserSearchFragment().apply {
                arguments = createArguments(referentPerson, searchMode)
            }
        }
    }

    /**
     * Passes coordinates, referent and mode unchanged, leaving limited at its default of false.
     */
    override fun createResultFragment(lat: Double?, lon: Double?, referentPerson: String?, searchMode: SearchMode): BaseSearchFragment<UserSearchResult> {
        return UserSearchFragment.newInstance(lat = lat, lon = lon, referentPerson = referentPerson, searchMode = searchMode)
    }


    override fun getSecondaryHintRes(): Int {
        return if (isPremium)
            R.string.full_user_search_footer_message_premium
        else
            R.string.full_user_search_footer_message
    }

    override fun getPrimaryHintRes(): Int = R.string.full_user_search_footer_title
    override fun getQueryHintRes(): Int = if (isPremium) {
        R.string.full_user_search_hint_premium
    } else R.string.full_user_search_hint

}
