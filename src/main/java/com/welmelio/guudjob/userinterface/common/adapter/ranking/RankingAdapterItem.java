/*
 * Base of the ranking rows; the value getViewType returns decides which holder
 * RankingViewHolderFactory builds.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

public abstract class RankingAdapterItem {

    abstract int getViewType();
}
