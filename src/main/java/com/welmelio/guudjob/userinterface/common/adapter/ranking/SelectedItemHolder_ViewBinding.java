/*
 * Connects a SelectedItemHolder's four view fields to the row layout's children by id, and unbind
 * clears them.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class SelectedItemHolder_ViewBinding implements Unbinder {
    private SelectedItemHolder target;

    public SelectedItemHolder_ViewBinding(SelectedItemHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view is not of the given class, so a
        // layout mismatch fails when the holder is built rather than when it is bound.
        target.positionView = Utils.findRequiredViewAsType(source, R.id.item_ranking_selected_item_position, "field 'positionView'", TextView.class);
        target.pictureView = Utils.findRequiredViewAsType(source, R.id.item_ranking_selected_item_picture, "field 'pictureView'", AvatarView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.item_ranking_selected_item_name, "field 'nameView'", TextView.class);
        target.pointsView = Utils.findRequiredViewAsType(source, R.id.item_ranking_selected_item_points, "field 'pointsView'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectedItemHolder target = this.target;
        // Calling unbind a second time throws, since the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.positionView = null;
        target.pictureView = null;
        target.nameView = null;
        target.pointsView = null;
    }
}
