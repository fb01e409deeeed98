/*
 * Loads the monthly ranking for the current rankingType with the limit flag off, and sends the
 * outcome to a RankingLoadCallback bound to this presenter.
 */
package app.ranking2

import android.content.Context
import app.network.actions.RankingService
import com.welmelio.guudjob.userinterface.ranking.common.UserRankingPresenter

class ContextUserRankingPresenter(context: Context, userId: String) : UserRankingPresenter(context, userId) {

    override fun loadRanking() {
        RankingService().loadMonthlyRanking(
            rankingType,
            false,
            RankingLoadCallback(this)
        )
    }

}
