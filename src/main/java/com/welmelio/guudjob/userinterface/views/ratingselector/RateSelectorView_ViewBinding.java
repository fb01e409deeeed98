/*
 * Connects RateSelectorView's inner radio group by id, failing if the view is missing or is not a
 * RadioGroup, and nulls that field on unbind. A second unbind throws, because target was cleared
 * by the first.
 */
package com.welmelio.guudjob.userinterface.views.ratingselector;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class RateSelectorView_ViewBinding
        implements Unbinder {

    private RateSelectorView target;

    public RateSelectorView_ViewBinding(RateSelectorView target,
                                        View source) {
        this.target = target;

        target.parentRadioGroupView = Utils.findRequiredViewAsType(source,
                R.id.parent_rate_radio_group,
                "field 'parentRadioGroupView'",
                RadioGroup.class);
    }

    @Override
    public void unbind() {
        RateSelectorView target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.parentRadioGroupView = null;
    }
}
