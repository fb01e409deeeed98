/*
 * Screen where the user writes a suggestion with a title, a text, a category picked from two
 * linked spinners, an anonymity checkbox and an optional picture. LiveData from
 * SuggestionViewModel drives the views: the category list fills the main spinner, whose selection
 * refills the sub spinner, and the picture path posted after the chooser returns is shown as a
 * preview. Submitting reads the inputs straight from the views and hands them to the view model.
 * Its status changes become a progress overlay, a toast or closing the screen, and Validator
 * exceptions caught around the submit call become toasts.
 */
package com.welmelio.guudjob.userinterface.suggestions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.res2.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.android.models.SuggestionCategory
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity
import suggestions.SuggestionViewModel
import suggestions.SuggestionViewModel.SubmitStatus
import suggestions.ViewModelFactory
import java.io.File

class NewSuggestionActivity : AppCompatActivity() {

    companion object {

        /**
         * Only the title travels as an extra; onCreate shows it in place of the layout's title
         * text when it is non-null, and a null title leaves the layout's own text.
         */
        fun launch(fragment: Fragment, title: String?) {
            val intent = Intent(fragment.context, NewSuggestionActivity::class.java)
            intent.putExtra("title", title)
            fragment.startActivity(intent)
        }
    }

    /**
     * Created on first access, which is in onCreate when the observers are registered;
     * ViewModelProviders scopes it to this activity, so it and its LiveData values survive
     * configuration changes.
     */
    private val viewModel: SuggestionViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory()).get(SuggestionViewModel::class.java)
    }

    /**
     * Both adapters are rebuilt from scratch on each list change rather than updated in place.
     */
    private var mainCategoryAdapter: ArrayAdapter<MainSuggestionCategory>? = null
    private var subCategoryAdapter: ArrayAdapter<SuggestionCategory>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))

        setContentView(R.layout.activity_new_suggestion)

        findViewById<ImageButton>(ResourceIds.backButton).setOnClickListener { onBackPressed() }

        val title = intent.getStringExtra("title")
        if (title != null) {
            findViewById<TextView>(ResourceIds.titleText).text = title
        }


        // Observers are bound to this activity's lifecycle, so they only fire while it is at least
        // started; null values are dropped here, except for categories, which
        // populateMainCategorySpinner checks itself.
        viewModel.status.observe(this) { state -> state?.let { handleUiState(state) } }
        viewModel.categories.observe(this) { populateMainCategorySpinner(it) }
        viewModel.selectedCategory.observe(this) { it?.let { showPicturePreview(it) } }
        viewModel.confidential.observe(this) { it?.let { setGroupVisible(it) } }

        setupListeners()
    }

    /**
     * Hides the overlay when the screen leaves the foreground; it only comes back when the status
     * observer next receives InProgress.
     */
    override fun onPause() {
        super.onPause()
        setProgressVisible(false)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupListeners() {

        // Only the image view is hidden; the add picture button stays active.
        if (Guudjob.shouldHideSuggestionImage()) {
            findViewById<ImageView>(ResourceIds.suggestionImage).visibility = View.GONE
        }

        // Request code 1 is matched in onActivityResult to read the chosen picture path.
        findViewById<TextView>(ResourceIds.addPictureButton).setOnClickListener { ChoosePictureActivity.showImageOptions(this, 1) }
        findViewById<TextView>(ResourceIds.submitButton).setOnClickListener { submitSuggestion() }
    }

    private fun handleUiState(state: SubmitStatus) {
        when (state) {
            SubmitStatus.Idle -> setProgressVisible(false)
            SubmitStatus.InProgress -> setProgressVisible(true)
            SubmitStatus.Success -> showSubmitSuccess()
            SubmitStatus.Error -> showGenericError()
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        findViewById<FrameLayout>(ResourceIds.progressOverlay).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Example: a list [A, B] becomes spinner items [dummy, A, B], while the listener gets the list
     * without the dummy, so it must shift positions by one.
     */
    private fun populateMainCategorySpinner(items: List<MainSuggestionCategory>?) {
        items?.let {
            val spinnerItems = items.toMutableList().apply { add(0, MainSuggestionCategory.buildDummy()) }
            mainCategoryAdapter = ArrayAdapter(this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, spinnerItems)
            findViewById<AppCompatSpinner>(ResourceIds.mainCategorySpinner).adapter = mainCategoryAdapter
            findViewById<AppCompatSpinner>(ResourceIds.mainCategorySpinner).onItemSelectedListener = MainCategoryItemSelectedListener(items, this)

        }
    }

    /**
     * Holds the category list as it was when the spinner was filled; each new list installs a new
     * listener.
     */
    private class MainCategoryItemSelectedListener(val categories: List<MainSuggestionCategory>, val activity: NewSuggestionActivity) : AdapterView.OnItemSelectedListener {

        /**
         * Position 0 gives getOrNull(-1), which is null, so picking the dummy leaves the sub
         * spinner as it was; position 2 maps to categories[1].
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // index 0 is the dummy mainCategory, so we should take latest position - 1
            categories.getOrNull(position - 1)?.let { activity.populateSubCategorySpinner(it.suggestionCategories) }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // No op
        }
    }

    /**
     * After each main category change the sub spinner starts again at its dummy entry, so
     * getSelectedCategoryId returns the dummy's id until the user picks again.
     */
    private fun populateSubCategorySpinner(items: List<SuggestionCategory>) {
        val spinnerItems = items.toMutableList().apply { add(0, SuggestionCategory.buildDummy()) }
        subCategoryAdapter = ArrayAdapter(this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, spinnerItems)
        findViewById<AppCompatSpinner>(ResourceIds.subCategorySpinner).adapter = subCategoryAdapter
    }

    /**
     * Only the three Validator exception types are caught here; any other exception from
     * submitSuggestion propagates.
     */
    private fun submitSuggestion() {
        try {
            viewModel.submitSuggestion(getTitleInput(), getContentInput(), getSelectedCategoryId(), isAnonymousChecked())

        } catch (e: Validator.MissingTitleException) {
            Toast.makeText(this, R.string.new_idea_missing_title, Toast.LENGTH_LONG).show()

        } catch (e: Validator.MissingContentException) {
            Toast.makeText(this, R.string.new_idea_content_too_short, Toast.LENGTH_LONG).show()

        } catch (e: Validator.MissingCategoryException) {
            Toast.makeText(this, R.string.new_idea_category_missing, Toast.LENGTH_LONG).show()
        }
    }

    private fun showPicturePreview(path: String) {
        val uri = Uri.fromFile(File(path))
        findViewById<SimpleDraweeView>(ResourceIds.picturePreview).setImageURI(uri)
    }

    private fun getTitleInput(): String = findViewById<AppCompatEditText>(ResourceIds.titleInput).text.toString()

    private fun getContentInput(): String = findViewById<AppCompatEditText>(ResourceIds.contentInput).text.toString()

    /**
     * Null while the sub spinner has no adapter, that is before any main category is chosen; the
     * cast relies on the adapter holding SuggestionCategory items, as populateSubCategorySpinner
     * sets.
     */
    private fun getSelectedCategoryId(): String? = findViewById<AppCompatSpinner>(ResourceIds.subCategorySpinner).selectedItem?.let { (it as SuggestionCategory).id }

    private fun isAnonymousChecked() = findViewById<CheckBox>(ResourceIds.anonymousCheckBox).isChecked

    /**
     * The toast is shown before finish, so the message is still displayed as the activity closes.
     */
    private fun showSubmitSuccess() {
        Toast.makeText(this, R.string.new_suggestion_submit_success, Toast.LENGTH_LONG).show()
        setResult(99)
        finish()
    }

    /**
     * Hides the overlay itself so the form is usable again for another attempt.
     */
    private fun showGenericError() {
        setProgressVisible(false)
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 is the picture chooser started in setupListeners
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The chooser returns the picture as an absolute file path, which showPicturePreview
            // turns into a file URI.
            val picAbsolutePath = data?.getStringExtra("picture_absolute_path")
            // Posting to selectedCategory fires its observer from onCreate, which shows the
            // preview; a missing extra leaves the preview unchanged.
            picAbsolutePath?.let { viewModel.selectedCategory.postValue(it) }
        }
    }

    /**
     * Driven by the confidential LiveData; GONE hides every view referenced by the group and
     * removes it from layout.
     */
    private fun setGroupVisible(visible: Boolean) {
        findViewById<Group>(ResourceIds.confidentialGroup).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
