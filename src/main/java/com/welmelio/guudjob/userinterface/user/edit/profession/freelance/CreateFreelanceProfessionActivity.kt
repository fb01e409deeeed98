/*
 * Keeps the profession being built in the view model's professionState, so it outlasts recreation
 * of the screen. Picker results arrive in onActivityResult, are folded into the current
 * FreelanceProfession by update, and the observer redraws the form through render. Accepting
 * copies the typed description in, then asks the view model to submit; a missing job or place
 * comes back as an exception that marks its field. The send state then drives the progress view,
 * the accept item and finishing.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.freelance

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import app.common.ActivityNavigator
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.architecture.viewModels.CreateFreelanceProfessionViewModel
import com.welmelio.guudjob.android.models.UserAddress
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.models.Job
import com.welmelio.guudjob.userinterface.search.job.JobSearchItem
import com.welmelio.guudjob.userinterface.search.job.JobSearchActivity
import resource.LoadState
import resource.Resource

/**
 * Adds a job of the user's own to their profile: the job comes from the job picker, the place
 * where they work from the place picker, and the description is typed. RESULT_OK once created.
 */
class CreateFreelanceProfessionActivity : AppCompatActivity() {

    companion object {
        private const val JOB_REQUEST_CODE = 1
        private const val PLACE_REQUEST_CODE = 2

        fun start(activity: AppCompatActivity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, CreateFreelanceProfessionActivity::class.java), requestCode)
        }
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(CreateFreelanceProfessionViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profession)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The job field opens the job search instead of taking typed text, and its pick comes back
        // under JOB_REQUEST_CODE.
        findViewById<View>(R.id.jobEditor).setOnClickListener {
            startActivityForResult(Intent(this, JobSearchActivity::class.java), JOB_REQUEST_CODE)
        }
        findViewById<View>(R.id.placeEditor).setOnClickListener {
            // TYPE_FILTER_NONE lets any kind of place be picked, not only addresses; the pick
            // comes back under PLACE_REQUEST_CODE.
            startActivityForResult(
                PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE).build())
                    .build(this),
                PLACE_REQUEST_CODE
            )
        }
        // Null values are skipped; every other value, including each one that update posts, is
        // drawn again in full.
        viewModel.professionState.observe(this) { if (it != null) render(it) }
    }

    /**
     * Applies change to the current data and posts the result with the resource's state kept. With
     * no value or no data yet it does nothing, so a pick made at that moment is dropped.
     */
    private fun update(change: (FreelanceProfession) -> FreelanceProfession) {
        viewModel.professionState.value?.let { resource ->
            resource.data?.let { viewModel.professionState.value = resource.withData(change(it)) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one that returned no data, leaves the form as it was.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            JOB_REQUEST_CODE -> {
                val item: JobSearchItem = data.getParcelableExtra("result") ?: return
                val job = Job().apply { id = item.id; name = item.title }
                update { it.copy(job = job) }
            }
            PLACE_REQUEST_CODE -> {
                val place = PlaceAutocomplete.getPlace(this, data) ?: return
                val location = UserAddress().apply {
                    id = place.id
                    latitude = place.latLng.latitude
                    longitude = place.latLng.longitude
                    // A place without an address is stored with its name as the address text.
                    rawAddress = place.address?.toString() ?: place.name.toString()
                }
                update { it.copy(location = location) }
            }
        }
    }

    private fun render(resource: Resource<FreelanceProfession>) {
        // Lets onPrepareOptionsMenu hide the accept item while the state is SENDING.
        invalidateOptionsMenu()
        findViewById<View>(R.id.progressView).visibility =
            if (resource.state == LoadState.SENDING) View.VISIBLE else View.GONE
        resource.data?.let {
            findViewById<EditText>(R.id.jobEditor).setText(it.job?.name)
            findViewById<EditText>(R.id.placeEditor).setText(it.location?.rawAddress)
            // Errors are cleared only once the value is present; a field that is still empty keeps
            // the error that submit set.
            if (it.job != null) findViewById<TextInputLayout>(R.id.jobInputLayout).error = null
            if (it.location != null) findViewById<TextInputLayout>(R.id.placeInputLayout).error = null
        }
        when (resource.state) {
            // Only a successful send closes the screen; the failures show a message and leave the
            // form open for another try.
            LoadState.SEND_SUCCESS -> {
                setResult(RESULT_OK)
                finish()
            }
            LoadState.SEND_FAILURE ->
                Toast.makeText(this, resource.message ?: R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            LoadState.SEND_CONNECTION_FAILURE ->
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
            LoadState.AUTHENTICATION_FAILURE -> ActivityNavigator.handleAuthenticationFailure(this)
            else -> {}
        }
    }

    private fun submit() {
        val description = findViewById<EditText>(R.id.descriptionEditor).text.toString()
        // A blank description is stored as null rather than as whitespace.
        update { it.copy(description = description.ifBlank { null }) }
        // submitProfession reports a missing job or place by throwing, and each case is shown as
        // an error on its own field.
        try {
            viewModel.submitProfession()
        } catch (e: CreateFreelanceProfessionViewModel.MissingJobException) {
            findViewById<TextInputLayout>(R.id.jobInputLayout).error = getString(R.string.missing_field_error)
        } catch (e: CreateFreelanceProfessionViewModel.MissingLocationException) {
            findViewById<TextInputLayout>(R.id.placeInputLayout).error = getString(R.string.missing_field_error)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.to_employee_profession, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // With no value yet the state is null, which is not SENDING, so the item shows.
        menu.findItem(R.id.action_accept)?.isVisible = viewModel.professionState.value?.state != LoadState.SENDING
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.action_accept -> {
            submit()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
