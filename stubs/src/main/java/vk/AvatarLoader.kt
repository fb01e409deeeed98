// Stand-in for ChatKit's image loader interface (com.github.stfalcon:chatkit; not served by any
// registry), under the name and method this app's loader implements: the chat lists call it to
// put a user's picture into an ImageView.
package vk

import android.widget.ImageView

interface AvatarLoader {
    fun load(imageView: ImageView, url: String)
}
