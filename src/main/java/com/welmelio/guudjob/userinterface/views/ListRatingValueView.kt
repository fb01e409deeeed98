/*
 * Shows a rating summary: the average with two decimals, a pluralised vote count and the maximum
 * allowed rating. Assigning info rebinds all three text views, and a null info blanks the value
 * and hides the other two. Child views are cached after their first lookup.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.formatDecimal
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.RatingInfo

class ListRatingValueView(context: Context, attributes: AttributeSet) :
    LinearLayout(context, attributes) {

    init {
        View.inflate(context, R.layout.view_list_rating_value, this)
    }

    var info: RatingInfo? = null
        set(value) {
            field = value
            bindInfo(value)
        }

    private fun bindInfo(info: RatingInfo?) {
        // Null clears the value and hides the votes and maximum views, so no earlier rating stays
        // on screen.
        if (info == null) {
            (findChildView(ResourceIds.valueText) as TextView).apply {
                text = ""
            }
            (findChildView(ResourceIds.votesText) as TextView).apply {
                visibility = View.GONE
            }
            (findChildView(ResourceIds.maxValueText) as TextView).apply {
                visibility = View.GONE
            }
        } else {
            (findChildView(ResourceIds.valueText) as TextView).apply {
                text = formatDecimal(info.average, 2)
            }
            (findChildView(ResourceIds.votesText) as TextView).apply {
                visibility = View.VISIBLE
                // The count both picks the plural form and fills the template, so a count of 1 and
                // a count of 12 can use different wording.
                text = resources.getQuantityString(R.plurals.votes, info.count, info.count)
            }
            (findChildView(ResourceIds.maxValueText) as TextView).apply {
                visibility = View.VISIBLE
                // The maximum comes from a resource integer, not from the info, so it is the same
                // for every rating.
                text = resources.getString(
                    R.string.max_rating_template,
                    resources.getInteger(R.integer.max_rating_value_allowed)
                )
            }
        }

    }

    /**
     * This is initialised after the init block, but init never calls findChildView, so the cache
     * exists before its first use.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private fun findChildView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id).also {
            if (it != null) viewCache[id] = it
        }
    }
}
