/*
 * Turns a list of RankingItem into adapter rows: one title row first, then one row per item. Any
 * item whose user id matches the selected id becomes a SelectedRankingItem.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

import com.welmelio.guudjob.android.models.RankingItem;

import java.util.ArrayList;
import java.util.List;

public class RankingItemFactory {

    public static List<RankingAdapterItem> createItems(List<RankingItem> items, String selectedUserId,
                                       String valueTitle) {

        List<RankingAdapterItem> result = new ArrayList<>(items.size());
        final RankingTitleItem titleItem = new RankingTitleItem(valueTitle);
        result.add(titleItem);
        for (int i = 0; i < items.size(); i++) {
            final RankingItem data = items.get(i);
            // The match ignores case; a null selectedUserId throws here, and a null item id never
            // matches. For example, three items with the second matching give [title, profile,
            // selected, profile].
            if (selectedUserId.equalsIgnoreCase(data.getUserId())) {
                result.add(new SelectedRankingItem(data));
            } else {
                result.add(new ProfileRankingItem(data));
            }
        }
        return result;
    }

}
