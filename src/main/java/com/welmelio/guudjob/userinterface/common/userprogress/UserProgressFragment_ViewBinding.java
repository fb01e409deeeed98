/*
 * Binds UserProgressFragment's bar and indicator after the base binding has set the base progress
 * field. findRequiredView and findRequiredViewAsType fail, naming the quoted field, if the id is
 * missing from the layout. unbind clears this class's fields and then the base's, and throws on a
 * second call.
 */
package com.welmelio.guudjob.userinterface.common.userprogress;

import android.view.View;

import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;
import com.welmelio.guudjob.userinterface.views.ranking.rankingview.UserRankingView;

public class UserProgressFragment_ViewBinding extends OldPresenterFragment_ViewBinding {

    private UserProgressFragment target;

    public UserProgressFragment_ViewBinding(UserProgressFragment target, View source) {
        super(target, source);
        this.target = target;

        target.barView = Utils.findRequiredViewAsType(source,
                R.id.user_progress_bar, "field 'barView'", UserRankingView.class);
        // The static target type is UserProgressFragment, so this assigns the subclass's
        // progressView and not the base field.
        target.progressView = Utils.findRequiredView(source, R.id.user_progress_progress,
                "field 'progressView'");
    }

    @Override
    public void unbind() {
        UserProgressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barView = null;
        target.progressView = null;

        // The base binding keeps its own target reference, so its unbind still runs after this one
        // has cleared its own.
        super.unbind();
    }

}
