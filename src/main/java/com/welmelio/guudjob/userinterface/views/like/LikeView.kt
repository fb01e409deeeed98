/*
 * A like control made of a SparkButton and a count label, inflated from view_like. The liked and
 * count setters redraw the view. A button event goes through LikeEventListener, which sets liked
 * and then notifies listener. Taps on the surrounding container are forwarded to the button while
 * the view is enabled.
 */
package com.welmelio.guudjob.userinterface.views.like

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.guudjob.qpeople.R
import com.varunest.sparkbutton.SparkButton
import com.varunest.sparkbutton.SparkEventListener
import app.res2.ResourceIds

class LikeView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    interface OnStateChangedListener {

        fun onStateChanged(liked: Boolean)
    }

    private class LikeEventListener(private val context: Context, private val likeView: LikeView) : SparkEventListener {

        override fun onEventAnimationEnd(button: ImageView?, buttonState: Boolean) = Unit

        override fun onEventAnimationStart(button: ImageView?, buttonState: Boolean) = Unit

        /**
         * A pop sound plays only when the button becomes checked.
         */
        override fun onEvent(button: ImageView, isChecked: Boolean) {
            if (isChecked)
                MediaPlayer.create(context, R.raw.snd_pop).start()

            // liked is set before the listener is notified, so the listener reads the new state
            // and the label colour is already updated.
            likeView.liked = isChecked
            likeView.listener?.onStateChanged(likeView.liked)
        }
    }

    /**
     * Resolved on first access, so the layout has to be inflated before the init block touches the
     * button.
     */
    private val likeButton: SparkButton by lazy { findViewById(R.id.likeButton) as SparkButton }

    private val countLabel: TextView by lazy { findViewById(R.id.countLabel) as TextView }

    /**
     * Assigning this from code redraws the view but does not notify listener; only button events
     * do that.
     */
    var liked = false
        set(value) {
            field = value
            refresh()
        }

    /**
     * A new count changes only the label text and colour, not the button.
     */
    var count: Int = 0
        set(value) {
            field = value
            updateCountLabel()
        }

    var listener: OnStateChangedListener? = null

    init {
        // Inflation has to come first, because the lazy lookups on the next lines find their
        // children in this layout.
        View.inflate(context, R.layout.view_like, this)
        likeButton.setEventListener(LikeEventListener(context, this))
        // Clicks on this area are forwarded to the like button while the view is enabled
        findViewById<View>(ResourceIds.likeContainer).setOnClickListener {
            if (isEnabled)
                likeButton.performClick()
        }
        // The initializer of liked ran before init and skipped the setter, so this call pushes the
        // starting false state to the button and shows a label of 0.
        refresh()
    }

    private fun updateCountLabel() {
        countLabel.text = count.toString()
        // The colour follows liked, so a change to liked alone recolours the label through
        // refresh.
        countLabel.setTextColor(
            ContextCompat.getColor(
                context,
                if (liked)
                    R.color.main_app_color
                else
                    R.color.material_brown_100
            )
        )
    }

    private fun syncButton() {
        likeButton.isChecked = liked
    }

    private fun refresh() {
        syncButton()
        updateCountLabel()
    }
}
