/*
 * Base for rating list entries: a view type plus an action that receives the hosting Fragment.
 */
package rating

import androidx.fragment.app.Fragment

abstract class RatingListItem {
    abstract fun bind(fragment: Fragment)

    abstract val viewType: Int
}
