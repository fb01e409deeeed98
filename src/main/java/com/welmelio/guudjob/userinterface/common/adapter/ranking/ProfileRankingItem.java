/*
 * Wraps a RankingItem as an ordinary ranking row. It passes the item's fields through to
 * RegularItemHolder and reports TYPE_ITEM, so the factory builds that holder for it.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

import com.welmelio.guudjob.android.models.RankingItem;

public class ProfileRankingItem extends RankingAdapterItem {

    private final RankingItem item;

    ProfileRankingItem(RankingItem item) {
        this.item = item;
    }

    String getName() {
        return item.getName();
    }

    int getPosition() {
        final Integer absolutePosition = item.getAbsolutePosition();
        // A missing absolute position reads as 0, so the row shows "0º" and takes the
        // even-position background colour.
        return absolutePosition == null ? 0 : absolutePosition;
    }

    String getThumbnail() {
        return item.getThumbnail();
    }

    public String getUserId() {
        return item.getUserId();
    }

    double getValue() {
        return item.getValue();
    }

    @Override
    int getViewType() {
        return RankingViewHolderFactory.TYPE_ITEM;
    }
}
