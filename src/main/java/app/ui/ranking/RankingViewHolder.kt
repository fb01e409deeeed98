/*
 * Abstract base for ranking view holders, each bound to a RankingAdapterItem through
 * BaseViewHolder.
 */
package app.ui.ranking

import app.adapter.BaseViewHolder
import android.view.View
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingAdapterItem

abstract class RankingViewHolder(itemView: View) : BaseViewHolder<RankingAdapterItem>(itemView)
