/*
 * Routes a user after they choose between rating others and being rated. It hosts one fragment at
 * a time in fragmentContainer: a RouterFragment first, which a UserKindFragment replaces when
 * onResult asks for it. Both fragments report back to this activity as their listener, which is
 * detached on pause and reattached on resume. Each choice is logged to Analytics before the next
 * screen starts and this one finishes.
 */
package com.welmelio.guudjob.userinterface.userkind

import app.analytics.Analytics
import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.UserKind
import com.welmelio.guudjob.userinterface.askforratings.AskForRatingsActivity
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import org.jetbrains.anko.startActivity
import app.routing.RouterFragment
import app.routing.UserKindFragment

class UserKindActivity : AppCompatActivity(), RouterFragment.RouterFragmentListener, UserKindFragment.UserKindListener {

  /**
   * Despite its name this holds the Analytics instance, and every log call in the class goes
   * through it.
   */
  private val viewModel by lazy {
    Analytics.instance()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_user_kind)
    // The tag lookup skips adding a fragment when the fragment manager has restored it after
    // recreation.
    showUserKindFragment()
  }

  override fun onPause() {
    super.onPause()
    findUserKindFragment()?.listener = null
    findUserFragment()?.listener = null
  }

  override fun onResume() {
    super.onResume()
    findUserKindFragment()?.listener = this
    findUserFragment()?.listener = this
  }

  override fun onKindPicked(kind: UserKind, profileId: String?) {
    when (kind) {
      UserKind.RATER -> openGlobalSearch()
      UserKind.RATED -> handleRated(profileId)
      else -> {}
    }
    // This runs for every kind, including ones with no handler, so the screen closes whatever was
    // picked.
    finish()
  }

  override fun onResult(showUser: Boolean, profileId: String?) {
    if (showUser) {
      showUserFragment(profileId)
    } else {
      finish()
    }
  }

  override fun onBack() {
    viewModel.logRatedDismissed()
    finish()
  }

  override fun onRefresh() {
    finish()
  }

  private fun handleRated(profileId: String?) {
    viewModel.logRatedSelected()
    // A missing id starts profile creation, while an existing one goes straight to asking for
    // ratings.
    if (profileId == null) {
      viewModel.logProfileCreationStarted()
      EditUserActivity.start(this)
    } else {
      startActivity<AskForRatingsActivity>("profileId" to profileId)
    }
  }

  private fun openGlobalSearch() {
    viewModel.logRaterSelected()
    GlobalSearchActivity.start(this)
  }

  private fun showUserKindFragment() {
    if (findUserKindFragment() == null) {
      supportFragmentManager.beginTransaction()
          .replace(R.id.fragmentContainer, createUserKindFragment(), TAG_USER_KIND_FRAGMENT)
          .commit()
    }
  }

  private fun showUserFragment(profileId: String?) {
    if (findUserFragment() == null) {
      // Logged only when the fragment is newly added, so a repeated call doesn't count twice.
      viewModel.logUserCreationShown()
      supportFragmentManager.beginTransaction()
          .replace(R.id.fragmentContainer, createUserFragment(profileId), TAG_USER_FRAGMENT)
          .commit()
    }
  }

  /**
   * The listener is set at creation because a fragment added while the activity is already resumed
   * isn't reached by onResume's lookup.
   */
  private fun createUserKindFragment(): RouterFragment {
    return RouterFragment.create()
        .also { it.listener = this }
  }

  private fun createUserFragment(profileId: String?): UserKindFragment {
    return UserKindFragment.newInstance(profileId)
        .also { it.listener = this }
  }

  private fun findUserKindFragment(): RouterFragment? {
    return supportFragmentManager.findFragmentByTag(TAG_USER_KIND_FRAGMENT) as? RouterFragment
  }

  private fun findUserFragment(): UserKindFragment? {
    return supportFragmentManager.findFragmentByTag(TAG_USER_FRAGMENT) as? UserKindFragment
  }

  companion object {

    private const val TAG_USER_KIND_FRAGMENT = "shouldShowUserKind"
    private const val TAG_USER_FRAGMENT = "userKind"

    fun start(activity: Activity) {
      activity.startActivity<UserKindActivity>()
    }
  }

}
