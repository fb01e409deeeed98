package app.sidemenu

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.openUrl
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.MenuLink

/**
 * Binds one side-menu entry; the whole row is the title text, which opens the entry's URL when
 * tapped.
 */
class MenuLinkViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView = itemView.findViewById<TextView>(R.id.txt_link)

    fun bind(link: MenuLink) {
        titleView.setText(link.title)
        // Tapping the title opens the link's URL in an external viewer
        titleView.setOnClickListener {
            // The system picks the viewer; a URL that no activity can handle does nothing.
            itemView.context.openUrl(link.url)
        }
    }
}
