/*
 * Shows and edits the signed-in user's profile: name, surname, phone, picture and the single job
 * entry. The view model's userLiveData holds a Resource<EditUserInfo>. Each emission goes through
 * onInfoChanged and handleResult into handleStatus, for progress, dialogs and pending actions, and
 * then into bindUserInfo, which fills the views. Text watchers write edits back into the same
 * LiveData as copies. Actions that open another screen go through saveInternal, so the screen
 * opens only after the next SEND_SUCCESS. Listeners are attached in onResume and detached in
 * onPause; child screens answer through request codes 1 to 5, and RESULT_OK triggers a reload.
 */
package com.welmelio.guudjob.userinterface.user.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.TaskStackBuilder
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.legacy.widget.Space
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.architecture.viewModels.EditUserInfoViewModel
import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.edit.picture.EditPictureActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.CreateEmployeeProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.EditEmployeeProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.CreateFreelanceProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.EditFreelanceProfessionActivity
import resource.LoadState
import resource.Resource
import app.ext.setTextSafely
import app.ext.toSpanned
import app.ext.wrapBold
import app.ext.wrapItalic
import org.jetbrains.anko.alert
import app.intent.IntentHelper
import app.analytics.Analytics
import session.SessionManager
import app.common.KeyboardUtils
import app.ext.redirectToLogin

class EditUserActivity : AppCompatActivity() {

    /**
     * Both start overloads pass no extras. The fragment overload does nothing when the fragment
     * has no activity.
     */
    companion object launcher {

        fun createIntent(context: Context): Intent {
            return Intent(context, EditUserActivity::class.java)
        }

        fun start(activity: AppCompatActivity) {
            IntentHelper.startActivity(activity, EditUserActivity::class.java, emptyArray())
        }

        fun start(fragment: Fragment) {
            fragment.activity?.let { IntentHelper.startActivity(it, EditUserActivity::class.java, emptyArray()) }
        }
    }

    /**
     * Resolved on first use, which happens when viewModelHolder first builds the view model and
     * copies the id into it.
     */
    private val userIdHolder = lazy {
        SessionManager.getInstance().getUserId(this)
    }

    /**
     * Callback run once on the next SEND_SUCCESS and then reset to a no-op. saveInternal replaces
     * it, so only the most recent action is kept.
     */
    private var pendingAction = {}

    /**
     * Writes the typed first name into a copy of the current data, keeping the resource's state.
     * It does nothing while the value or its data is null. Each change re-emits userLiveData, so
     * the observer runs bindUserInfo again; that is why the watcher is handed to setTextSafely
     * there.
     */
    private val nameWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.userLiveData.value?.let { resource ->
                resource.data?.let { user ->
                    viewModel.userLiveData.value = resource.withData(user.copy(firstName = s.toString()))
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Same pattern as nameWatcher, for the surname field.
     */
    private val surnameWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.userLiveData.value?.let { resource ->
                resource.data?.let { user ->
                    viewModel.userLiveData.value = resource.withData(user.copy(surname = s.toString()))
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Same pattern as nameWatcher, for the phone field; the phone format is checked only when
     * submitUpdate runs.
     */
    private val phoneWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.userLiveData.value?.let { resource ->
                resource.data?.let { user ->
                    viewModel.userLiveData.value = resource.withData(user.copy(phone = s.toString()))
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * The view model is scoped to this activity. The also block runs once per activity instance,
     * so a retained view model gets userId assigned again after recreation.
     */
    private val viewModelHolder = lazy {
        (ViewModelProviders.of(this).get(EditUserInfoViewModel::class.java)).also {
            it.userId = userId
        }
    }

    /**
     * Analytics singleton, used only to log the add-freelance and add-employee clicks.
     */
    private val profileActions by lazy { Analytics.getInstance() }

    private val viewModel by viewModelHolder

    private val userId by userIdHolder

    /**
     * Null emissions are ignored.
     */
    private fun onInfoChanged(resource: Resource<EditUserInfo>?) {
        resource?.let {
            handleResult(it)
        }
    }

    /**
     * Request code 1; onActivityResult reloads when this screen returns RESULT_OK.
     */
    private fun onPictureClick(view: View) {
        EditPictureActivity.launcher.start(this, 1)
    }

    /**
     * The click is logged even when it is then refused. Without a picture only a toast is shown
     * and nothing is saved. With one, the current edits are submitted first, and the create screen
     * (code 2) opens only after the save succeeds.
     */
    private fun onAddFreelanceClick(view: View) {
        profileActions.logAddFreelance()

        if (viewModel.userLiveData.value?.data?.picture != null) {
            saveInternal {
                CreateFreelanceProfessionActivity.start(this, 2)
            }

        } else {

            val toast = Toast.makeText(this, R.string.edit_user_missing_picture_error, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    /**
     * Same flow as onAddFreelanceClick, with request code 3 and the employee creation screen.
     */
    private fun onAddEmployeeClick(view: View) {
        profileActions.logAddEmployee()

        if (viewModel.userLiveData.value?.data?.picture != null) {
            saveInternal {
                CreateEmployeeProfessionActivity.start(this, 3)
            }

        } else {

            val toast = Toast.makeText(this, R.string.edit_user_missing_picture_error, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    /**
     * The editor is picked after a successful save. With no company, the freelance editor (code 4)
     * gets a FreelanceProfession built from the current description, job, location and profileId.
     * With a company, the employee editor (code 5) gets only the profileId, which must be non-null
     * here.
     */
    private fun onEditProfessionClick(v: View) {
        viewModel.userLiveData.value?.let { user ->
            user.data?.let { service ->
                saveInternal {
                    if (service.company == null) {
                        EditFreelanceProfessionActivity.start(this, 4,
                                FreelanceProfession(
                                        description = service.description,
                                        job = service.job,
                                        location = service.location,
                                        profileId = service.profileId
                                ))

                    } else {
                        EditEmployeeProfessionActivity.start(this, 5, service.profileId!!)
                    }
                }
            }
        }
    }

    /**
     * Yes submits with isDeletion set, and deleteProfile2 runs only after that submit reaches
     * SEND_SUCCESS. No closes the dialog. The neutral button opens the link stored in a string
     * resource with ACTION_VIEW.
     */
    private fun onDeleteClick(v: View) {
        alert {
            setTitle(R.string.edit_user_delete_profile_title)
            setMessage(R.string.edit_user_delete_profile_message)
            positiveButton(android.R.string.yes) {
                saveInternal(true) {
                    viewModel.deleteProfile2()
                }
            }
            negativeButton(android.R.string.no) {

            }
            neutralButton(R.string.edit_user_delete_profile_know_more_button) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.edit_user_delete_profile_know_more_link))))
            }
        }.show()
    }

    /**
     * In a read-only session the profession edit button and its spacing are hidden, and the first
     * name and surname fields are disabled. The phone field and the other buttons are left as they
     * are.
     */
    private fun applyReadOnly() {
        val isReadonly = SessionManager.getInstance().isReadOnly(this)
        if (isReadonly) {
            findViewById<Space>(R.id.spacing_delete_profile).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.edit_profession).visibility = View.GONE
            findViewById<TextInputEditText>(R.id.editUserFirstNameEditText).keyListener = null
            findViewById<TextInputEditText>(R.id.editUserFirstNameEditText).isEnabled = false
            findViewById<TextInputEditText>(R.id.editUserSurnameEditText).keyListener = null
            findViewById<TextInputEditText>(R.id.editUserSurnameEditText).isEnabled = false
        }
    }

    /**
     * Only the first-name container gets this error; bindUserInfo clears it on the next emission.
     */
    private fun showMissingFieldError() {
        findViewById<TextInputLayout>(R.id.first_name_container).error = getString(R.string.missing_field_error)
    }

    private fun showMissingPictureError() {
        val toast = Toast.makeText(this, R.string.edit_user_missing_picture_error, Toast.LENGTH_LONG)
        toast.show()
    }

    private fun showPhoneFormatError() {
        findViewById<TextInputLayout>(R.id.phone_container).error = getString(R.string.edit_user_phone_format_error)
    }

    /**
     * The state is handled before binding, and data may be null, for example while loading, in
     * which case the views keep their old content.
     */
    private fun handleResult(result: Resource<EditUserInfo>) {
        handleStatus(result.state)

        result.data?.let { profile ->
            bindUserInfo(profile)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo(profile: EditUserInfo) {
        // A null or blank picture is passed as an empty string, so the previous image is not kept.
        findViewById<SimpleDraweeView>(R.id.edit_user_info_profile_picture).setImageURI(if (profile.picture.isNullOrBlank()) "" else profile.picture!!)

        // NAME
        findViewById<TextInputEditText>(R.id.editUserFirstNameEditText).setTextSafely(profile.firstName, nameWatcher)
        findViewById<TextInputLayout>(R.id.first_name_container).error = null

        // SURNAME
        profile.surname?.let {
            // A null surname leaves whatever text the field already has.
            findViewById<TextInputEditText>(R.id.editUserSurnameEditText).setTextSafely(it, surnameWatcher)
        }

        // PHONE
        profile.phone?.let {
            // The phone error is cleared only when a phone value is present.
            findViewById<TextInputEditText>(R.id.editUserPhoneEditText).setTextSafely(it, phoneWatcher)
            findViewById<TextInputLayout>(R.id.phone_container).error = null
        }

        // Job info
        if (profile.company != null || profile.location != null) {
            // A job counts as present when company or location is non-null. Example: job
            // "Plumber", company null, location city "Lyon" fills the template with a bold
            // "Plumber" and "Lyon"; with a company, its name is used instead of the city.
            findViewById<LinearLayout>(R.id.add_job_container).visibility = View.GONE
            findViewById<LinearLayout>(R.id.info_job_container).visibility = View.VISIBLE

            findViewById<TextView>(R.id.job_info).text = this.getString(R.string.edit_user_profession_info_template,
                    profile.job?.name?.wrapBold(),
                    profile.company?.name ?: profile.location?.city).toSpanned()

            if (profile.description.isNullOrBlank()) {
                findViewById<TextView>(R.id.description).visibility = View.GONE

            } else {
                findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                // The description is shown italic inside literal double quotes, and the view is
                // hidden when the description is blank.
                findViewById<TextView>(R.id.description).text = "\"${profile.description!!.wrapItalic()}\"".toSpanned()
            }

            if (profile.canDeleteProfile) {
                findViewById<AppCompatButton>(R.id.delete_profile).visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                findViewById<AppCompatButton>(R.id.delete_profile).visibility = View.INVISIBLE
            }

        } else {
            findViewById<LinearLayout>(R.id.add_job_container).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.info_job_container).visibility = View.GONE
        }

        // AVAILABLE GRANTS LOGIC
        findViewById<LinearLayout>(R.id.buttons_container).visibility = if (profile.canEditProfile) View.VISIBLE else View.GONE
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu read the new state, hiding the accept
     * action while loading or sending.
     */
    private fun handleStatus(status: LoadState) {
        invalidateOptionsMenu()

        if (status in listOf(LoadState.LOADING, LoadState.SENDING)) {
            findViewById<View>(R.id.progress_container).visibility = View.VISIBLE
            findViewById<NestedScrollView>(R.id.content_container).visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.fab).visibility = View.GONE

        } else {
            findViewById<View>(R.id.progress_container).visibility = View.GONE
            findViewById<NestedScrollView>(R.id.content_container).visibility = View.VISIBLE
            findViewById<FloatingActionButton>(R.id.fab).visibility = View.VISIBLE
        }

        // Load failures close the screen whether the dialog is confirmed or cancelled, since there
        // is nothing to edit.
        if (status == LoadState.LOAD_FAILURE) {
            alert(R.string.popup_text_generic_error, R.string.popup_title_generic_error) {
                onCancel {
                    finish()
                }
                positiveButton(android.R.string.yes) {
                    finish()
                }
            }.show()
        }

        if (status == LoadState.LOAD_CONNECTION_FAILURE) {
            alert(R.string.popup_text_network_error, R.string.popup_title_network_error) {
                onCancel {
                    finish()
                }
                positiveButton(android.R.string.yes) {
                    finish()
                }
            }.show()
        }

        // Send failures only inform the user; the screen stays open with its edits and
        // pendingAction is not cleared.
        if (status == LoadState.SEND_FAILURE) {
            alert(R.string.popup_text_generic_error, R.string.popup_title_generic_error).show()
        }

        if (status == LoadState.SEND_CONNECTION_FAILURE) {
            alert(R.string.popup_text_network_error, R.string.popup_title_network_error).show()
        }

        if (status == LoadState.AUTHENTICATION_FAILURE) {
            redirectToLogin()
        }

        // The action runs before the reset, so it fires once per successful send.
        if (status == LoadState.SEND_SUCCESS) {
            pendingAction.invoke()
            pendingAction = {}
        }
    }

    /**
     * pendingAction is stored before submitting, so a SEND_SUCCESS emitted during submitUpdate
     * still finds it. Each of the three validation exceptions is mapped to its own message: a
     * toast for the picture, field errors for the name and the phone.
     */
    private fun saveInternal(isDeletion: Boolean = false, action: () -> Unit = {}) {
        try {
            pendingAction = action
            viewModel.submitUpdate(isDeletion)
        } catch (e: EditUserInfoViewModel.MissingPictureException) {
            showMissingPictureError()

        } catch (e: EditUserInfoViewModel.MissingNameException) {
            showMissingFieldError()

        } catch (e: EditUserInfoViewModel.PhoneFormatException) {
            showPhoneFormatError()
        }
    }

    /**
     * Codes: 1 picture, 2 create freelance, 3 create employee, 4 edit freelance, 5 edit employee.
     * Only RESULT_OK reloads; a cancelled screen changes nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results of the picture and profession screens started from here
        if (resultCode == Activity.RESULT_OK && requestCode in listOf(2, 3, 4, 5, 1)) {
            viewModel.reload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_edit_user)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        applyReadOnly()

        // The observer is tied to this activity's lifecycle. Emissions arrive from STARTED on,
        // which is before onResume attaches the text watchers, so the first bind happens without
        // them attached.
        viewModel.userLiveData.observe(this, Observer(this::onInfoChanged))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.edit_user, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up behaves like the back button, without saving.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            // After a successful save, a changed job opens PostEditionActivity when a profileId
            // exists, and this screen finishes either way. Otherwise TaskStackBuilder starts the
            // user detail screen as the root of a fresh task.
            R.id.action_accept -> {
                KeyboardUtils.hideKeyboard(this)

                saveInternal {
                    if (viewModel.hasJobChanged()) {
                        viewModel.userLiveData.value?.data?.let {
                            it.profileId?.let { profileId ->
                                PostEditionActivity.launcher.start(this, profileId)
                            }
                        }
                        finish()

                    } else {
                        TaskStackBuilder.create(this)
                                .addNextIntent(UserDetailActivity.createIntent(this))
                                .startActivities()
                    }
                }

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every listener and watcher attached in onResume is removed here, so clicks and edits are
     * ignored while paused. Any new listener needs a matching pair in both methods.
     */
    override fun onPause() {
        super.onPause()

        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(null)

        findViewById<TextInputEditText>(R.id.editUserFirstNameEditText).removeTextChangedListener(nameWatcher)
        findViewById<TextInputEditText>(R.id.editUserSurnameEditText).removeTextChangedListener(surnameWatcher)
        findViewById<TextInputEditText>(R.id.editUserPhoneEditText).removeTextChangedListener(phoneWatcher)

        findViewById<AppCompatButton>(R.id.add_freelance_button).setOnClickListener(null)
        findViewById<AppCompatButton>(R.id.add_employee_button).setOnClickListener(null)
        findViewById<AppCompatButton>(R.id.edit_profession).setOnClickListener(null)
        findViewById<AppCompatButton>(R.id.delete_profile).setOnClickListener(null)

        // Hides the spinner on pause; the next emission sets it again through handleStatus.
        findViewById<View>(R.id.progress_container).visibility = View.GONE
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_accept)?.let {
            // A null state, before the first emission, leaves the accept action visible.
            it.isVisible = !listOf(LoadState.SENDING, LoadState.LOADING).contains(viewModel.userLiveData.value?.state)
        }

        return true
    }

    override fun onResume() {
        super.onResume()

        // Attaches the same listeners and watchers that onPause removes.
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(this::onPictureClick)

        findViewById<TextInputEditText>(R.id.editUserFirstNameEditText).addTextChangedListener(nameWatcher)
        findViewById<TextInputEditText>(R.id.editUserSurnameEditText).addTextChangedListener(surnameWatcher)
        findViewById<TextInputEditText>(R.id.editUserPhoneEditText).addTextChangedListener(phoneWatcher)

        findViewById<AppCompatButton>(R.id.add_freelance_button).setOnClickListener(this::onAddFreelanceClick)
        findViewById<AppCompatButton>(R.id.add_employee_button).setOnClickListener(this::onAddEmployeeClick)
        findViewById<AppCompatButton>(R.id.edit_profession).setOnClickListener(this::onEditProfessionClick)
        findViewById<AppCompatButton>(R.id.delete_profile).setOnClickListener(this::onDeleteClick)
    }
}
