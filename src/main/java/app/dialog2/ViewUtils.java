/*
 * Static, stateless helpers; findViews walks the view tree recursively through collect, which
 * appends to one shared list.
 */
package app.dialog2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe view helpers for screens whose views may be unbound.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the visibility only when it differs; a null view is skipped.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Same as setVisibility.
     */
    public static void applyVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    /**
     * Every view of the given type in the tree under root, root included, in layout order.
     */
    public static <T extends View> List<T> findViews(View root, Class<T> type) {
        final List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    /**
     * Depth-first, each parent before its children. Subclasses match too: under a layout holding a
     * TextView and a Button, asking for TextView returns both, since Button extends TextView.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view == null) {
            return;
        }
        // A matching ViewGroup is added and still searched, so matches can be nested inside one
        // another.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
