package app.sidemenu

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
            // ACTION_VIEW on the parsed URL lets the system pick the viewer; startActivity throws
            // if no activity can handle it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
            itemView.context.startActivity(intent)
        }
    }
}
