/*
 * Recycler adapter for user search results that creates a UserSearchViewHolder from the item_user
 * layout for each row. viewType is ignored, so every row uses the same layout.
 */
package ui.usersearch

import android.view.LayoutInflater
import android.view.ViewGroup
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.UserSearchResult
import app.adapter.BaseRecyclerAdapter

class UserSearchAdapter : BaseRecyclerAdapter<UserSearchResult>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UserSearchViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_user, parent, false
            )
        )

}
