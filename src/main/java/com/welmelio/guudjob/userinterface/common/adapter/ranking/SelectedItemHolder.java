/*
 * Shows the selected user's ranking row: position with an ordinal sign, avatar, name and points.
 * bind runs the four steps, each reading getItem() and acting only when it is a
 * SelectedRankingItem, so any other item type leaves the views untouched. Unlike
 * RegularItemHolder, it sets no position-based background.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

import app.common.KeyboardUtils;
import app.ui.ranking.RankingViewHolder;
import items.AvatarItem;

import java.util.Locale;

class SelectedItemHolder extends RankingViewHolder {

    @BindView(R.id.item_ranking_selected_item_position)
    TextView positionView;

    @BindView(R.id.item_ranking_selected_item_picture)
    AvatarView pictureView;

    @BindView(R.id.item_ranking_selected_item_name)
    TextView nameView;

    @BindView(R.id.item_ranking_selected_item_points)
    TextView pointsView;


    SelectedItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private void bindName() {
        if (nameView != null && getItem() != null && getItem() instanceof SelectedRankingItem) {
            nameView.setText(((SelectedRankingItem) getItem()).getName());
        }
    }

    private void bindPicture() {
        if (pictureView != null && getItem() != null && getItem() instanceof SelectedRankingItem) {
            SelectedRankingItem item = (SelectedRankingItem) getItem();
            String picture = item.getPicture();
            // The avatar image comes from the item's picture, with null replaced by an empty
            // string.
            pictureView.setItem(new AvatarItem(item.getName(), picture != null ? picture : ""));
        }
    }

    private void bindPoints() {
        if (pointsView != null && getItem() != null && getItem() instanceof SelectedRankingItem) {
            // Points go through the same KeyboardUtils.formatNumber call and arguments as regular
            // rows, so both row kinds show values alike.
            pointsView.setText(KeyboardUtils.formatNumber(((SelectedRankingItem) getItem()).getValue(), 0 , 2));
        }
    }

    private void bindPosition() {
        if (positionView != null && getItem() != null && getItem() instanceof SelectedRankingItem) {
            // Uses the same "%dº" format as regular rows; a missing position shows "0º".
            positionView.setText(String.format(Locale.getDefault(), "%d\u00BA", ((SelectedRankingItem) getItem()).getPosition()));
        }
    }

    @Override
    public void bind(RankingAdapterItem item) {
        bindPosition();
        bindPicture();
        bindName();
        bindPoints();
    }
}
