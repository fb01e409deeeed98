/*
 * Wraps a RankingItem as the selected user's row and reports TYPE_SELECTED. It takes the picture
 * from getPicture, not from the thumbnail that ProfileRankingItem uses.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

import com.welmelio.guudjob.android.models.RankingItem;

class SelectedRankingItem extends RankingAdapterItem {

    private final RankingItem item;

    SelectedRankingItem(RankingItem item) {
        this.item = item;
    }

    String getName() {
        return item.getName();
    }

    String getPicture() {
        return item.getPicture();
    }

    double getValue() {
        return item.getValue();
    }

    int getPosition() {
        final Integer absolutePosition = item.getAbsolutePosition();
        // A null absolute position becomes 0.
        return absolutePosition == null ? 0 : absolutePosition;
    }

    @Override
    int getViewType() {
        return RankingViewHolderFactory.TYPE_SELECTED;
    }
}
