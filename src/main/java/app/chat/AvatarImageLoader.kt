/*
 * Loads an avatar into an ImageView with Picasso, falling back to a bundled drawable when the URL
 * is empty.
 */
package app.chat

import android.text.TextUtils
import android.widget.ImageView
import com.guudjob.qpeople.R
import com.squareup.picasso.Picasso
import vk.AvatarLoader

internal class AvatarImageLoader : AvatarLoader {
    override fun load(imageView: ImageView, url: String) {
        if (TextUtils.isEmpty(url)) {
            val placeholder = R.drawable.ic_guudjob
            Picasso.with(imageView.context).load(placeholder).into(imageView)
        } else {
            // The same dimension resource serves as both width and height, so centerCrop gives a
            // square image.
            val size = R.dimen.circular_image
            Picasso.with(imageView.context).load(url).resizeDimen(size, size).centerCrop().into(imageView)
        }
    }
}
