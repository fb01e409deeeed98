/*
 * Wraps a RateSelectorView with a text label that describes the selected Rating2. The view
 * registers itself as the selector's click listener; on each click it updates the label and then
 * forwards the click to listener. value reads the selection from the selector on every access, and
 * assigning it updates both the label and the selector.
 */
package com.welmelio.guudjob.userinterface.views.ratingselector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.guudjob.qpeople.R
import app.ui.listener.ItemClickListener
import app.dialog2.Rating2
import app.res2.ResourceIds

class RatingSelectorWithTextView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes), ItemClickListener {

    /**
     * The label changes before the click is forwarded, so the outer listener sees the text already
     * in place.
     */
    override fun onItemClick(value: Rating2, view: View) {
        showLabel(value)
        listener?.onItemClick(value, view)
    }

    private fun showLabel(value: Rating2) {
        findViewById<TextView>(ResourceIds.ratingSelectorWithTextLabel).setText(value.descriptionRes)
    }

    private fun applySelection(item: Rating2) {
        findViewById<RateSelectorView>(ResourceIds.ratingSelectorWithTextSelector).setRateItem(item)
    }

    private fun bindValue(value: Rating2) {
        showLabel(value)
        applySelection(value)
    }

    /**
     * There is no backing field; the selector holds the selection.
     */
    var value: Rating2
        get() = findViewById<RateSelectorView>(ResourceIds.ratingSelectorWithTextSelector).selectedItem
        set(value) {
            bindValue(value)
        }

    var listener: ItemClickListener? = null

    init {
        View.inflate(context, R.layout.view_rating_selector_with_text, this)
        // Reads the selector's current selection and writes it back, so the label matches it; this
        // has to run after inflation.
        bindValue(value)
        findViewById<RateSelectorView>(ResourceIds.ratingSelectorWithTextSelector).setListener(this)
    }
}
