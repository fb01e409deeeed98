/*
 * Binds the fragment's list, progress view and more button by id, and wires the button's clicks to
 * onMoreClick through a debouncing listener. The findRequired and cast calls throw if a view is
 * missing or has the wrong type. unbind works once: it nulls the fields and the click listener and
 * then chains to the superclass binding.
 */
package com.welmelio.guudjob.userinterface.ranking.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class UserRankingFragment_ViewBinding extends OldPresenterFragment_ViewBinding
{
    private UserRankingFragment target6;

    private View moreButton;

    public UserRankingFragment_ViewBinding(final UserRankingFragment target6, View view)
    {
        super(target6, view);
        this.target6 = target6;

        target6.recyclerView = Utils.findRequiredViewAsType(view, R.id.user_ranking_recycler, "field 'recyclerView'", RecyclerView.class);
        target6.progressView = Utils.findRequiredView(view, R.id.user_ranking_progress, "field 'progressView'");

        // A single lookup serves both the field and the click handler. The view is kept in
        // moreButton so unbind can detach its listener later.
        View view1 = Utils.findRequiredView(view, R.id.user_ranking_more_button, "field 'moreButtonView' and method 'onMoreClick'");
        target6.moreButtonView = Utils.castView(view1, R.id.user_ranking_more_button, "field 'moreButtonView'", TextView.class);
        this.moreButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view2)
            {
                target6.onMoreClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        UserRankingFragment target6 = this.target6;
        if (target6 == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before anything else marks the binding as spent, so a repeated unbind
        // throws.
        this.target6 = null;

        target6.recyclerView = null;
        target6.progressView = null;
        target6.moreButtonView = null;

        moreButton.setOnClickListener(null);
        moreButton = null;

        super.unbind();
    }
}
