/*
 * A header row whose title can come from a layout XML attribute or be set in code; the text is
 * converted with toSpanned before it is shown, and the title view is cached after its first
 * lookup.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.toSpanned
import app.res2.ResourceIds
import app.res2.StyleableIds
import com.guudjob.qpeople.R

class SectionHeaderView(context: Context, attributes: AttributeSet) :
    LinearLayout(context, attributes) {
    private val viewCache = mutableMapOf<Int, View>()

    var headerTitle: String? = null
        set(value) {
            field = value
            // A null title is stored, but the text view keeps its current text.
            value?.let {
                (findChildView(ResourceIds.headerTitleText) as TextView).text = value.toSpanned()
            }
        }

    init {
        View.inflate(context, R.layout.section_header, this)

        // Reading styled attributes is skipped in the layout editor preview.
        if (!isInEditMode) {
            val typedArray = context.obtainStyledAttributes(
                attributes,
                StyleableIds.SectionHeaderView
            )
            // Index 0 is the first attribute of the SectionHeaderView styleable; assigning it runs
            // the setter above, which needs the layout already inflated.
            headerTitle = typedArray.getString(0)
            // The title has already been copied out, so the TypedArray can be recycled.
            typedArray.recycle()
        }
    }

    private fun findChildView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id).also {
            if (it != null) viewCache[id] = it
        }
    }
}
