package events

import com.welmelio.guudjob.android.models.SidebarAvailableProducts

/**
 * Posted on the event bus when the side menu has loaded the products the user may see, so the
 * timelines that show them as tabs follow.
 */
class ProductsUpdatedEvent(val products: SidebarAvailableProducts)
