package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.ranking.rated.JobRankingActivity

/**
 * Argument-free link to the job ranking screen.
 */
public class JobRankingLink : DeepLink() {

    override fun getNextIntent(context: Context): Intent =
        JobRankingActivity.createIntent(context)

    public companion object {
        @JvmField
        public val CREATOR: JobRankingLinkCreator = JobRankingLinkCreator()
    }

    public class JobRankingLinkCreator : Parcelable.Creator<JobRankingLink> {
        override fun newArray(size: Int): Array<JobRankingLink?> =
            arrayOfNulls(size)

        /**
         * Nothing is read, since nothing was written.
         */
        override fun createFromParcel(source: Parcel): JobRankingLink =
            JobRankingLink()
    }
}
