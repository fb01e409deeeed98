/*
 * Exposes the profile detail layout's sections to a Fragment: profile info, description,
 * acknowledgements, internal and external ratings, rank and job ranking. Each read goes through
 * requireView, so it throws an IllegalStateException before onCreateView returns or after
 * onDestroyView. Nothing is cached, so every access walks the view tree again. Code that updates
 * several of these views in one pass should hold them in locals.
 */
package kotlinx.android.synthetic.main.fragment_profile_detail

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_profile_detail: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.userinterface.profile.detail.ProfileInfoView
import com.welmelio.guudjob.userinterface.views.SectionHeaderView

/**
 * The property name keeps the id's spelling exactly; renaming one without the other breaks the
 * lookup at compile time.
 */
val Fragment.acknowledegmentsContainer: LinearLayout get() = requireView().findViewById(R.id.acknowledegmentsContainer)
val Fragment.description: TextView get() = requireView().findViewById(R.id.description)
val Fragment.descriptionContainer: LinearLayout get() = requireView().findViewById(R.id.descriptionContainer)
val Fragment.externalRatingsContainer: LinearLayout get() = requireView().findViewById(R.id.externalRatingsContainer)
val Fragment.externalReceivedRatings: FrameLayout get() = requireView().findViewById(R.id.externalReceivedRatings)
val Fragment.helpButton: ImageButton get() = requireView().findViewById(R.id.helpButton)
val Fragment.internalRatingsContainer: LinearLayout get() = requireView().findViewById(R.id.internalRatingsContainer)
val Fragment.internalReceivedRatings: FrameLayout get() = requireView().findViewById(R.id.internalReceivedRatings)
/**
 * jobRankingContainer and jobRankingFragmentContainer are separate ids of different classes, so
 * changing the visibility of one does not change the other by itself.
 */
val Fragment.jobRankingContainer: LinearLayout get() = requireView().findViewById(R.id.jobRankingContainer)
val Fragment.jobRankingFragmentContainer: FrameLayout get() = requireView().findViewById(R.id.jobRankingFragmentContainer)
val Fragment.jobRankingHeader: SectionHeaderView get() = requireView().findViewById(R.id.jobRankingHeader)
val Fragment.profileDetailContent: LinearLayout get() = requireView().findViewById(R.id.profileDetailContent)
/**
 * Typed as the app's ProfileInfoView, so the view under this id must be that class, or the first
 * read throws a ClassCastException.
 */
val Fragment.profileInfo: ProfileInfoView get() = requireView().findViewById(R.id.profileInfo)
val Fragment.rankContainer: LinearLayout get() = requireView().findViewById(R.id.rankContainer)
val Fragment.rankFragmentContainer: FrameLayout get() = requireView().findViewById(R.id.rankFragmentContainer)
val Fragment.receivedAcknowledgements: FrameLayout get() = requireView().findViewById(R.id.receivedAcknowledgements)
