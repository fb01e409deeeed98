/*
 * Draws an avatar from an AvatarItem: a round placeholder with the first letter of the name on the
 * app colour, plus the item's picture loaded over it. Assigning item, directly or through setItem,
 * rebuilds both, and the image view is looked up once and cached.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.common.KeyboardUtils
import app.res2.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.qpeople.R
import items.AvatarItem
import com.amulyakhare.textdrawable.TextDrawable

class AvatarView(context: Context, attributes: AttributeSet) :
    FrameLayout(context, attributes) {
    private val viewCache = mutableMapOf<Int, View>()

    init {
        View.inflate(context, R.layout.view_avatar, this)
    }

    var item = AvatarItem("", "")
        /**
         * The JVM name assignItem keeps this generated setter from clashing with the explicit
         * setItem function, which has the same JVM signature.
         */
        @JvmName("assignItem") set(value) {
            field = value
            updateImage()
        }

    private fun buildAvatarConfig(): TextDrawable {
        // The border is the density truncated to an int, times two: a density of 2.75 gives 2 * 2
        // = 4 pixels.
        return TextDrawable.builder().beginConfig().withBorder(context.resources.displayMetrics.density.toInt() * 2).endConfig()
            .buildRound(text, KeyboardUtils.getColor(R.color.main_app_color))
    }

    /**
     * The placeholder config is applied before any picture, so a null picture clears the earlier
     * one and leaves only the initial shown.
     */
    private fun updateImage() {
        (findChildView(ResourceIds.avatarImage) as SimpleDraweeView).hierarchy.setPlaceholderImage(buildAvatarConfig())
        (findChildView(ResourceIds.avatarImage) as SimpleDraweeView).setImageURI(item.picture)
    }

    private val text: String
        get() = if (item.name.isEmpty()) {
            ""
        } else {
            // Only the first character is shown; the empty-name branch above keeps substring from
            // running on an empty string.
            item.name.substring(0, 1)
        }

    fun setItem(item: AvatarItem) {
        this.item = item
    }

    private fun findChildView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id).also {
            if (it != null) viewCache[id] = it
        }
    }

}
