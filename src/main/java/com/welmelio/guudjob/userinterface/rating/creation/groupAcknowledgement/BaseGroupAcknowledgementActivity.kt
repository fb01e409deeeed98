/*
 * Runs the group acknowledgement flow: it fills an activity-scoped AddDetailsViewModel from intent
 * extras, then swaps three fragments in mainContainer as each fragment calls back through its
 * Listener methods. The fragments read and write the shared state only through these callbacks,
 * which hand them view model values. Subclasses choose the first fragment, and onCreate shows it
 * only after the view model is filled. Profile selection is capped at nine, and duplicates are
 * refused by id.
 */
package com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import acknowledgement2.AddDetailsViewModel
import acknowledgement2.AddDetailsViewModelFactory
import acknowledgement2.GroupAcknowledgementSelectorFragment
import acknowledgement2.GroupAcknowledgementSummaryFragment
import acknowledgement2.GroupAcknowledgmentAddDetailsFragment
import acknowledgement2.ProfilePickerFragment
import app.profile2.SimpleProfile
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity

abstract class BaseGroupAcknowledgementActivity : AppCompatActivity(),
    GroupAcknowledgementSelectorFragment.Listener,
    GroupAcknowledgmentAddDetailsFragment.Listener,
    GroupAcknowledgementSummaryFragment.Listener {

    /**
     * Each lazy fragment is built once and reused, so every later replace shows the same instance
     * again.
     */
    protected val summaryFragment by lazy { GroupAcknowledgementSelectorFragment.newInstance() }
    protected val selectionFragment by lazy { GroupAcknowledgmentAddDetailsFragment.newInstance() }
    protected val reasonFragment by lazy { ProfilePickerFragment.newInstance() }
    /**
     * The view model is scoped to this activity and survives recreation, so the extras block in
     * onCreate is skipped when its values are still there.
     */
    protected val viewModel by lazy {
        ViewModelProvider(
            this,
            AddDetailsViewModelFactory()
        ).get(AddDetailsViewModel::class.java) }

    /**
     * Each extra is read from the intent on first use; absent string or list extras give null, and
     * isPrivate defaults to false.
     */
    private val profilesExtra by lazy { intent.getParcelableArrayListExtra<SimpleProfile>("profiles") }
    private val nameExtra by lazy { intent.getStringExtra("name") }
    private val commentExtra by lazy { intent.getStringExtra("comment") }
    private val reasonIdExtra by lazy { intent.getStringExtra("reasonId") }
    private val privateExtra by lazy { intent.getBooleanExtra("isPrivate", false) }
    private val editRatingIdExtra by lazy { intent.getStringExtra("editRatingId") }

    abstract fun showFirstFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_group_acknowledgement)
        setUpToolbar()


        // Extras are copied in on a fresh start, or when isPrivate is still null and so the model
        // was never filled.
        if (savedInstanceState == null || viewModel.isPrivate.value == null) {
            profilesExtra?.let { profileList ->
                profileList.forEach {
                    // Prefilled profiles go through the same duplicate and limit checks as user
                    // picks; if profiles holds no list, none are added.
                    canSelectProfile(it)
                }
            }

            nameExtra?.let {
                viewModel.groupName.value = it
            }

            commentExtra?.let {
                viewModel.comment.value = it
            }

            reasonIdExtra?.let {
                viewModel.reasonId.value = it
            }

            // Always set, even when the extra is absent, so isPrivate is non-null afterwards.
            viewModel.isPrivate.value = privateExtra

            editRatingIdExtra?.let {
                viewModel.editRatingId.value = it
            }
        }
        // Runs only after the view model is populated (set at once, not posted: the first screen
        // reads the values as soon as its view is made), so it sees the prefilled values.
        if (savedInstanceState == null) {
            showFirstFragment()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts as back: it pops the last fragment transaction, or finishes the
        // activity on the first screen.
        onBackPressed()
        return true
    }

    private fun setUpToolbar() {
        val toolbar = findCachedView(R.id.toolbar) as Toolbar?
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun showSummary() {
        // Added to the back stack so back returns to the previous fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, summaryFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun submit() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, selectionFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun leave() {
        // Only a newly created acknowledgement returns to the recognition screen
        if (editRatingIdExtra == null) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", "recognition")
            // Clearing the task leaves HomeActivity as its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        // Runs in both modes; an edit just returns to the caller.
        finish()
    }

    override fun getProfiles(): MutableLiveData<ArrayList<SimpleProfile>> =
        viewModel.profiles

    override fun isPrivateGroup(): Boolean {
        // Non-null because onCreate always sets isPrivate before any fragment exists.
        return viewModel.isPrivate.getValue()!!
    }

    override fun getExistingGroup(): String? =
        viewModel.editRatingId.getValue()
    override fun getName(): String? =
        viewModel.groupName.getValue()
    override fun reasonId() = viewModel.reasonId.getValue()

    override fun submitGroupName(name: String) {
        // postValue applies the name later on the main thread, so getName() right after this can
        // still return the old name.
        viewModel.groupName.postValue(name)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, reasonFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun comment(): String? {
        return viewModel.comment.getValue()
    }

    /**
     * Returns whether the profile was added, changing the held list in place; no new list is set
     * on the LiveData.
     */
    override fun canSelectProfile(profile: SimpleProfile): Boolean {
        val profiles = viewModel.profiles
            .getValue() ?: return false

        // Duplicates are found by id, not by object equality.
        if (profiles.firstOrNull { it.id == profile.id } != null) {
            return false
        }

        // With nine held the tenth is refused, so the list never passes nine entries.
        if (profiles.size >= 9) {
            val maxNumToPick = 9
            val text = getString(R.string.group_acknowledgement_selection_limit, maxNumToPick)
            val duration = Toast.LENGTH_LONG
            val toast = Toast.makeText(this, text, duration)
            toast.show()
            return false
        }
        profiles.add(profile)
        return true
    }

    override fun removeProfile(profile: SimpleProfile) {
        val profiles = viewModel.profiles
            .getValue()
        // Removal matches by SimpleProfile equality, not by id as in canSelectProfile; a null list
        // is ignored.
        profiles?.remove(profile)
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Only views that were found are cached, so an id that matches nothing is looked up again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
