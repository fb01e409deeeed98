/*
 * Shows one ordinary ranking row: position with an ordinal sign, avatar, name and points, on a
 * background that alternates with position. bind runs the steps in turn. Each step reads the
 * holder's current item through getItem() rather than the argument, and does nothing unless that
 * item is a ProfileRankingItem.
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

class RegularItemHolder extends RankingViewHolder {

    @BindView(R.id.root)
    View rootView;

    @BindView(R.id.item_ranking_item_position)
    TextView positionView;

    @BindView(R.id.item_ranking_item_picture)
    AvatarView pictureView;

    @BindView(R.id.item_ranking_item_name)
    TextView nameView;

    @BindView(R.id.item_ranking_item_points)
    TextView pointsView;


    RegularItemHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView; each bind step still checks its own view for
        // null before writing to it.
        ButterKnife.bind(this, itemView);
    }

    // Alternates the row colour by ranking position
    private void updateBackground() {
        final RankingAdapterItem item = getItem();
        if (item instanceof ProfileRankingItem) {
            // Even positions get gray_5 and odd ones get gray_4, so rank 1 is gray_4 and rank 2 is
            // gray_5. A missing position counts as 0, which is even.
            final int resId = ((ProfileRankingItem) item).getPosition() % 2 == 0 ? R.color.gray_5 : R.color.gray_4;
            rootView.setBackgroundColor(KeyboardUtils.getColor(resId));
        }
    }


    private void bindName() {
        if (nameView != null && getItem() != null && getItem() instanceof ProfileRankingItem) {
            nameView.setText(((ProfileRankingItem) getItem()).getName());
        }
    }

    private void bindPicture() {
        if (pictureView != null && getItem() != null && getItem() instanceof ProfileRankingItem) {
            ProfileRankingItem profileItem = (ProfileRankingItem) getItem();
            String displayName = profileItem.getName();
            String thumbnail = profileItem.getThumbnail();
            // A null thumbnail reaches AvatarItem as an empty string.
            thumbnail = thumbnail == null ? "" : thumbnail;
            pictureView.setItem(new AvatarItem(displayName, thumbnail));
        }
    }

    private void bindPosition() {
        if (positionView != null && getItem() != null && getItem() instanceof ProfileRankingItem) {
            // Formats the position with digits in the default locale, followed by the ordinal
            // sign, so position 3 shows "3º".
            positionView.setText(String.format(Locale.getDefault(), "%d\u00BA", ((ProfileRankingItem) getItem()).getPosition()));
        }
    }

    private void bindPoints() {
        if (pointsView != null && getItem() != null && getItem() instanceof ProfileRankingItem) {
            pointsView.setText(KeyboardUtils.formatNumber(((ProfileRankingItem) getItem()).getValue(), 0, 2));
        }
    }

    @Override
    public void bind(RankingAdapterItem item) {
        // The background goes first; the other steps each set a different view, so their order
        // does not change the result.
        updateBackground();
        bindPosition();
        bindPicture();
        bindName();
        bindPoints();
    }

}
