/*
 * Copies the bar's child views, looked up by id under a source view, into the bar's fields, and
 * clears those fields again on unbind.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class RankingProgressBarView_ViewBinding implements Unbinder {
  private RankingProgressBarView target;

  public RankingProgressBarView_ViewBinding(RankingProgressBarView target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing from the inflated layout, so the layout must
    // contain all six views.
    target.barContainerView = Utils.findRequiredView(source, R.id.ranking_progress_bar_container, "field 'barContainerView'");
    target.barFillView = Utils.findRequiredView(source, R.id.ranking_progress_bar_fill, "field 'barFillView'");
    target.descriptionContainerView = Utils.findRequiredView(source, R.id.ranking_progress_description_container, "field 'descriptionContainerView'");
    target.descriptionNameView = Utils.findRequiredViewAsType(source, R.id.ranking_progress_description_name, "field 'descriptionNameView'", TextView.class);
    target.pointsView = Utils.findRequiredViewAsType(source, R.id.ranking_progress_points, "field 'pointsView'", TextView.class);
    target.indicatorView = Utils.findRequiredView(source, R.id.ranking_progress_indicator, "field 'indicatorView'");
  }

  @Override
  public void unbind() {
    RankingProgressBarView target = this.target;
    // A second unbind fails here. Once the fields are nulled, the bar's methods that check them
    // for null do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barContainerView = null;
    target.barFillView = null;
    target.descriptionContainerView = null;
    target.descriptionNameView = null;
    target.pointsView = null;
    target.indicatorView = null;
  }
}
