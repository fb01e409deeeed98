/*
 * Shows the ranking's value heading in a single text view.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guudjob.qpeople.R;

import app.ui.ranking.RankingViewHolder;

class TitleItemHolder extends RankingViewHolder {

    @BindView(R.id.item_ranking_value_title)
    TextView valueTitleView;


    TitleItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(RankingAdapterItem item) {
        // Unlike the other holders, this reads the argument passed to bind rather than getItem().
        // A non-title item leaves the text unchanged.
        if (item instanceof RankingTitleItem) {
            valueTitleView.setText(((RankingTitleItem) item).getTitle());
        }
    }
}
