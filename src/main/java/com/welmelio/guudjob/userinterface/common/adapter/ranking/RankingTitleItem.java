/*
 * Holds the column heading text shown as the first ranking row and reports TYPE_TITLE, so
 * TitleItemHolder displays it.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

class RankingTitleItem extends RankingAdapterItem {

    private final String title;

    RankingTitleItem(String title) {
        this.title = title;
    }

    String getTitle() {
        return title;
    }


    @Override
    int getViewType() {
        return RankingViewHolderFactory.TYPE_TITLE;
    }
}
