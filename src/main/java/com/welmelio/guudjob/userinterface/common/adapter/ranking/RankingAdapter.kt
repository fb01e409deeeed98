/*
 * Supplies a recycler adapter over RankingAdapterItem entries: each item reports its own view
 * type, and RankingViewHolderFactory builds the matching holder from that type.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking

import android.view.ViewGroup
import app.adapter.BaseRecyclerAdapter
import app.ui.ranking.RankingViewHolder

class RankingAdapter : BaseRecyclerAdapter<RankingAdapterItem>() {

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        return RankingViewHolderFactory.create(parent, viewType)
    }
}
