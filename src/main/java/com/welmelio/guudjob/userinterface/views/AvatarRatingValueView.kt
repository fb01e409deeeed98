/*
 * Shows a rating value beside its maximum, for example 3.8 and /5, inside an inflated layout.
 * Setting value or maxValue rewrites only the matching text view, and child views are looked up by
 * id once and then cached.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import java.text.NumberFormat
import java.util.Locale

class AvatarRatingValueView(ctx: Context, attributes: AttributeSet) :
    LinearLayout(ctx, attributes) {
    /**
     * Filled by findChildView, so findViewById runs once per id that is found.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        View.inflate(ctx, R.layout.view_avatar_rating_value, this)
    }

    /**
     * Assigning formats the number with at most one fraction digit in the default locale, so 3.76
     * shows as 3.8.
     */
    var value: Float = 0f
        set(value) {
            field = value
            updateValueText()
        }

    var maxValue: Int = 0
        set(value) {
            field = value
            updateMaxValueText()
        }

    private fun updateMaxValueText() {
        (findChildView(ResourceIds.maxValueText) as TextView?)?.apply {
            // With maxValue 5 this writes /5.
            text = String.format(Locale.getDefault(), "/%d", maxValue)
        }
    }

    private fun updateValueText() {
        val nf = NumberFormat.getInstance()
        nf.maximumFractionDigits = 1
        (findChildView(ResourceIds.valueText) as TextView?)?.apply {
            text = nf.format(value)
        }
    }


    private fun findChildView(id: Int): View? {
        // A view that is not found is not cached, so a later call searches again.
        return viewCache[id] ?: findViewById<View?>(id).also {
            if (it != null) viewCache[id] = it
        }
    }
}
