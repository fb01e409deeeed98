/*
 * Holds the current item for onClick, which subclasses implement.
 */
package items;

import android.view.View;

/**
 * Click listener of a search result row. The row points it at its item on every bind, and
 * subclasses say what a click on that item does.
 */
public abstract class ItemClickListener implements View.OnClickListener {

    /**
     * Null until setItem is first called.
     */
    protected SearchItem item;

    public void setItem(SearchItem item) {
        this.item = item;
    }
}
