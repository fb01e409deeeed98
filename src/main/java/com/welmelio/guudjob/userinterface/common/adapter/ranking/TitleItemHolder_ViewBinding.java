/*
 * Connects TitleItemHolder's heading field to its text view by id and clears it again on unbind.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class TitleItemHolder_ViewBinding implements Unbinder {
    private TitleItemHolder target;

    public TitleItemHolder_ViewBinding(TitleItemHolder target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or that view is not a TextView.
        target.valueTitleView = Utils.findRequiredViewAsType(source, R.id.item_ranking_value_title, "field 'valueTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
        TitleItemHolder target = this.target;
        // A repeated unbind throws, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.valueTitleView = null;
    }
}
