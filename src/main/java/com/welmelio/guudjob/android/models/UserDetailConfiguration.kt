/*
 * Holds boolean permission flags, a list of allowed actions and an optional instructions URL, and
 * passes them between Android components as a Parcelable. The lazy canPerform properties derive
 * single permissions from availableActions. canPerformAny combines them with other flags into one
 * answer. The private parcel constructor and writeToParcel must handle the fields in the same
 * order.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable
import app.ext.readBoolean
import app.ext.writeBoolean

data class UserDetailConfiguration(
  val canEdit: Boolean,
  val availableActions: List<AvailableAction>,
  val canAskForRatings: Boolean,
  val canInvite: Boolean,
  val canContact: Boolean,
  val canShare: Boolean,
  val canShowSentAcknowledgements: Boolean,
  val canShowSentRatings: Boolean,
  val canShowPoints: Boolean,
  val canShowRanking: Boolean,
  val canShowOnboarding: Boolean,
  val canShowJobRanking: Boolean,
  val canShowTabs: Boolean,
  val canShowSingleInfo: Boolean,
  val instructionsUrl: String?
) : Parcelable {

  /**
   * Reads values in exactly the order writeToParcel writes them, so adding or reordering a field
   * in only one place shifts every later value. The list is filled in place by readList using the
   * enum's class loader.
   */
  private constructor(parcel: Parcel) : this(
    parcel.readBoolean(),
    mutableListOf<AvailableAction>().also { parcel.readList(it, AvailableAction::class.java.classLoader) },
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readBoolean(),
    parcel.readString()
  )

  /**
   * Computed from availableActions on first access and cached afterwards.
   */
  val canPerformAcknowledgement: Boolean by lazy {
    availableActions.contains(AvailableAction.INTERNAL_RECOGNITION)
  }

  val canPerformInternalRating: Boolean by lazy {
    availableActions.contains(AvailableAction.INTERNAL_RATING)
  }

  val canPerformRegularRating: Boolean by lazy {
    availableActions.contains(AvailableAction.RATE)
  }

  val canPerformInternalSurvey: Boolean by lazy {
    availableActions.contains(AvailableAction.INTERNAL_SURVEY_SERVICE)
  }

  val canPerformPerformance: Boolean by lazy {
    availableActions.contains(AvailableAction.PERFORMANCE_SURVEY)
  }

  /**
   * canShowSingleInfo overrides everything: when it is true the result is false even if
   * availableActions holds RATE. Otherwise any one of the seven flags is enough, and canEdit,
   * canContact and canShare play no part.
   */
  fun canPerformAny(): Boolean {
    if (canShowSingleInfo) return false

    return canPerformRegularRating
      || canPerformInternalRating
      || canPerformAcknowledgement
      || canAskForRatings
      || canInvite
      || canPerformInternalSurvey
      || canPerformPerformance
  }

  /**
   * The order must match the private constructor field for field.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeBoolean(canEdit)
    dest.writeList(availableActions)
    dest.writeBoolean(canAskForRatings)
    dest.writeBoolean(canInvite)
    dest.writeBoolean(canContact)
    dest.writeBoolean(canShare)
    dest.writeBoolean(canShowSentAcknowledgements)
    dest.writeBoolean(canShowSentRatings)
    dest.writeBoolean(canShowPoints)
    dest.writeBoolean(canShowRanking)
    dest.writeBoolean(canShowOnboarding)
    dest.writeBoolean(canShowJobRanking)
    dest.writeBoolean(canShowTabs)
    dest.writeBoolean(canShowSingleInfo)
    dest.writeString(instructionsUrl)
  }

  override fun describeContents() = 0

  /**
   * Named CREATOR so that Android finds it as the static Parcelable creator.
   */
  companion object CREATOR : Parcelable.Creator<UserDetailConfiguration> {
    override fun createFromParcel(parcel: Parcel) = UserDetailConfiguration(parcel)
    override fun newArray(size: Int) = arrayOfNulls<UserDetailConfiguration?>(size)
  }

}
