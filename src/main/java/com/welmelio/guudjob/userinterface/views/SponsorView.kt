/*
 * Shows a sponsor image loaded from the item's picture URI; assigning item, directly or through
 * setItem, reloads it, and the image view is cached after its first lookup.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import items.SponsorItem

class SponsorView(context: Context, attributes: AttributeSet) :
    FrameLayout(context, attributes) {
    private val viewCache = mutableMapOf<Int, View>()

    init {
        View.inflate(context, R.layout.view_sponsor, this)
    }

    var item = SponsorItem("")
        /**
         * Named assignItem on the JVM so it does not clash with the setItem function below.
         */
        @JvmName("assignItem") set(value) {
            field = value
            updateImage()
        }

    private fun updateImage() {
        // A null picture skips the load, so the image already shown stays in place.
        item.picture?.also {
            (findChildView(ResourceIds.sponsorImage) as WrapContentDraweeView).setImageURI(it)
        }
    }


    fun setItem(item: SponsorItem) {
        this.item = item
    }

    private fun findChildView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id).also {
            if (it != null) viewCache[id] = it
        }
    }

}
