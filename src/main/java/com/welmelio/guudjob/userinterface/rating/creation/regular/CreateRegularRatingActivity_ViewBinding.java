/*
 * Binds the activity's toolbar by id and throws if the view is absent or is not a Toolbar. unbind
 * clears target before the field, so a second unbind throws IllegalStateException.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class CreateRegularRatingActivity_ViewBinding implements Unbinder
{
    private CreateRegularRatingActivity target;

    public CreateRegularRatingActivity_ViewBinding(CreateRegularRatingActivity target, View source)
    {
        this.target = target;

        // The toolbar must already be in the inflated layout, which is why the activity binds
        // after setContentView.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_toolbar, "field 'toolbarView'", Toolbar.class);
    }

    @Override
    public void unbind()
    {
        CreateRegularRatingActivity target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.toolbarView = null;
    }
}
