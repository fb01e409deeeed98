/*
 * Connects a RegularItemHolder's five view fields to the child views of its row layout, and unbind
 * clears them again. The constructor looks up each child by id.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class RegularItemHolder_ViewBinding implements Unbinder {
    private RegularItemHolder target;

    public RegularItemHolder_ViewBinding(RegularItemHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks the id, and findRequiredViewAsType also
        // throws when the view is not of the given class. So a layout mismatch fails when the
        // holder is built.
        target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
        target.positionView = Utils.findRequiredViewAsType(source, R.id.item_ranking_item_position, "field 'positionView'", TextView.class);
        target.pictureView = Utils.findRequiredViewAsType(source, R.id.item_ranking_item_picture, "field 'pictureView'", AvatarView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.item_ranking_item_name, "field 'nameView'", TextView.class);
        target.pointsView = Utils.findRequiredViewAsType(source, R.id.item_ranking_item_points, "field 'pointsView'", TextView.class);
    }

    @Override
    public void unbind() {
        RegularItemHolder target = this.target;
        // A second unbind throws instead of doing nothing, because the first call sets the target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.positionView = null;
        target.pictureView = null;
        target.nameView = null;
        target.pointsView = null;
    }
}
