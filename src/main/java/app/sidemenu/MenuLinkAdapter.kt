/*
 * Supplies side-menu links to a RecyclerView. Each row is inflated from item_sidemenu_link and
 * filled by MenuLinkViewHolder.bind with the link at that position.
 */
package app.sidemenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.MenuLink

class MenuLinkAdapter : RecyclerView.Adapter<MenuLinkViewHolder>() {

    private val items = mutableListOf<MenuLink>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuLinkViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sidemenu_link, parent, false)
        return MenuLinkViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuLinkViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int  = items.size

    /**
     * Replaces the whole list with the given entries and redraws every row. Later changes to the
     * caller's list are not seen, and an empty list clears the menu.
     */
    fun setItems(itemList: List<MenuLink>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }


}
