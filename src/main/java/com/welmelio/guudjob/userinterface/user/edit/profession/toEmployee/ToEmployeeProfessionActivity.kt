/*
 * Lets the user attach an employer company to an employee profession and submit it. A ViewModel
 * holds the form as a Resource in professionLiveData, and this screen writes company changes back
 * into that LiveData and re-renders from each value it emits. The floating button either clears
 * the company or opens the place autocomplete, and the place it returns under request code 1
 * becomes a Company. The accept menu item submits the form. The load state then decides whether to
 * show progress, show an error toast, handle an authentication failure or finish with RESULT_OK.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee

import app.analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.Place
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.architecture.viewModels.ToEmployeeProfessionViewModel
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.EmployeeProfession
import app.common.ActivityNavigator
import org.jetbrains.anko.startActivityForResult
import resource.LoadState
import resource.Resource

class ToEmployeeProfessionActivity : AppCompatActivity() {

  /**
   * The extra is required: start always supplies it, and a launch without it throws on the first
   * access of profileId or viewModel.
   */
  private val profileId by lazy {
    intent.getStringExtra(PROFILE_ID)!!
  }
  /**
   * The ViewModel outlives configuration changes, so this assignment runs again on the recreated
   * activity with the same id.
   */
  private val viewModel by lazy {
    ViewModelProviders.of(this)
      .get(ToEmployeeProfessionViewModel::class.java)
      .apply {
        profileId = this@ToEmployeeProfessionActivity.profileId
      }
  }
  /**
   * Holds findViewById results by id and never removes entries, since the views live as long as
   * the activity.
   */
  private val viewCache = mutableMapOf<Int, View>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_to_employee_profession)
    setSupportActionBar(getCachedView(R.id.toolbar) as Toolbar?)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // Observation is tied to this activity's lifecycle, and null emissions are skipped rather than
    // rendered.
    viewModel.professionLiveData.observe(this) {
      if (it != null) {
        renderState(it)
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.to_employee_profession, menu)
    return true
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    val item = menu.findItem(R.id.action_accept)
    if (item != null) {
      // The item is hidden only while a send is in progress, so the profession can't be submitted
      // twice. showSendState calls invalidateOptionsMenu on every state, so this check runs again
      // each time.
      item.isVisible = viewModel.professionLiveData.value?.state != LoadState.SENDING
    }
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        true
      }
        R.id.action_accept -> {
          submitProfession()
          true
        }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only code 1, the one launchPlacePicker uses, is handled; any other result is ignored.
    when (requestCode) {
      // place autocomplete request
      1 -> handlePlaceResult(resultCode, data)
    }
  }

  override fun onPause() {
    super.onPause()
    // The click listener is set in onResume and removed here, so no pick can start while paused.
    // Hiding the progress view also drops a spinner left from a send.
    getCachedView(R.id.fab)!!.setOnClickListener(null)
    getCachedView(R.id.sendingProfessionProgresView)!!.visibility = View.GONE
  }

  override fun onResume() {
    super.onResume()
    getCachedView(R.id.fab)!!.setOnClickListener { onSaveClick(it) }
  }

  private fun submitProfession() {
    // The ViewModel throws when no company is set, and that case becomes an inline field error
    // instead of a state change.
    try {
      viewModel.submitProfession()
    } catch (ex: ToEmployeeProfessionViewModel.MissingCompanyException) {
      showMissingFieldError()
    }
  }

  // Picks a company when none is set, otherwise clears the current one
  private fun onSaveClick(view: View) {
    val company = viewModel.professionLiveData.value?.data?.company
    if (company == null) {
      launchPlacePicker()
    } else {
      // Posts a copy of the Resource whose company is null, which makes the observer re-render and
      // empty the company field.
      viewModel.professionLiveData.value?.let { resource ->
        resource.data?.let {
          viewModel.professionLiveData.value = resource.withData(it.copy(company = null))
        }
      }
    }
  }

  private fun launchPlacePicker() {
    startActivityForResult(
      PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
        .setFilter(AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT).build())
        .build(this),
      1
    )
  }

  private fun handlePlaceResult(resultCode: Int, data: Intent?) {
    if (resultCode == RESULT_OK) {
      // A cancelled picker, or a result with no place, returns here and changes nothing.
      val place: Place = PlaceAutocomplete.getPlace(this, data)
        ?: return
      viewModel.professionLiveData.value?.let { resource ->
        resource.data?.let {
          // Only the place's name and id are carried over, and the other Company arguments are
          // fixed null, false or zero values. Nothing changes if the Resource has no data yet.
          viewModel.professionLiveData.value = resource.withData(
            it.copy(company = Company(null, place.name.toString(), null, null, null, false, 0.0, 0, place.id, null))
          )
        }
      }
    }
  }

  /**
   * The send state is shown even when data is null, so failures still produce a toast.
   */
  private fun renderState(profession: Resource<EmployeeProfession>) {
    showSendState(profession.state, profession.message)
    val data = profession.data
    if (data != null) {
      showCompany(data)
    }
  }

  /**
   * Every render rewrites the field and clears any missing-field error, so picking a company
   * removes the error that submitProfession set.
   */
  private fun showCompany(profession: EmployeeProfession) {
    (getCachedView(R.id.companyEditor) as TextInputEditText).setText(profession.company?.name)
    (getCachedView(R.id.companyInputLayout) as TextInputLayout).error = null
  }

  private fun showSendState(state: LoadState, message: Int?) {
    invalidateOptionsMenu()
    getCachedView(R.id.sendingProfessionProgresView)!!.visibility = if (state == LoadState.SENDING) View.VISIBLE else View.GONE
    // The form's own states (loaded, loading, sending) show nothing; every failure not listed
    // falls through to the generic error toast.
    when (state) {
      LoadState.LOAD_SUCCESS, LoadState.LOADING, LoadState.SENDING -> {}
      // Tells the caller the profession was saved, logs the success and closes the screen.
      LoadState.SEND_SUCCESS -> {
        setResult(RESULT_OK)
        Analytics.instance().onSendSuccess()
        finish()
      }
      LoadState.SEND_FAILURE -> Toast.makeText(this, message ?: R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
      LoadState.SEND_CONNECTION_FAILURE -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
      LoadState.AUTHENTICATION_FAILURE -> ActivityNavigator.handleAuthenticationFailure(this)
      else -> Toast.makeText(this, message ?: R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }
  }

  private fun showMissingFieldError() {
    (getCachedView(R.id.companyInputLayout) as TextInputLayout).error = getString(R.string.missing_field_error)
  }

  /**
   * Only views that were found are cached, so an id with no view is looked up again on each call
   * and returns null.
   */
  fun getCachedView(id: Int): View? {
    var view = viewCache[id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) {
        viewCache[id] = view
      }
    }
    return view
  }

  companion object {
    private const val PROFILE_ID = "profileId"

    /**
     * After a successful send, the caller receives RESULT_OK in its onActivityResult under the
     * given requestCode.
     */
    fun start(activity: AppCompatActivity, requestCode: Int, profileId: String) {
      activity.startActivityForResult<ToEmployeeProfessionActivity>(requestCode, PROFILE_ID to profileId)
    }
  }

}
