/*
 * Shows one idea, identified by the id in the launching intent, with its paged comments, and lets
 * the user comment, report, share, edit, delete, download attached documents and mark the idea as
 * read. onCreate builds the views and subscribes to the view model's idea, comments, pagination
 * and load-state LiveData, whose values reach handleIdeaResource, showComments, showNextPageButton
 * and showLoadState. The comment list is one ArrayList held by the comments LiveData, which
 * addComment and onDeleteComment edit in place before handing it back to the adapter. The
 * clickState tracker records which of the download, web content and external video the user has
 * opened, and updateCheckboxState enables the read checkbox only when every one that is present
 * has been opened. Result code 99 goes back to the caller after a delete or an edit.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.BackendFile
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.userinterface.common.FullPictureActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.views.WrapContentDraweeView
import app.ext.sanitizeFileName
import app.ideas.IdeaCommentsViewModel
import app.ideas.IdeaCommentsViewModelFactory
import app.ideas.IdeaCompletionTracker
import app.roomui.IdeaCommentsAdapter
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import util.FileNames

/**
 * Serves as listener for both the comments adapter (report and delete) and the idea item helper
 * (video and web touches), so those views report back into this activity.
 */
class IdeaActivity : AppCompatActivity(), IdeaCommentsAdapter.IdeaCommentListener, IdeaItemHelper.Listener {
    /**
     * Stays null until the first successful idea load; the menu, share, edit, delete and checkbox
     * logic all read it.
     */
    private var idea: Idea? = null

    /**
     * Read on first use; an intent without ARG_IDEA_ID makes the !! throw here, while start()
     * always supplies it.
     */
    private val ideaIdLazy: String by lazy {
        intent.getStringExtra(ARG_IDEA_ID)!!
    }
    /**
     * Scoped to this activity through ViewModelProviders, so the same view model and its LiveData
     * outlive configuration changes; the factory hands it the idea id.
     */
    private val viewModel: IdeaCommentsViewModel by lazy {
        ViewModelProviders
                .of(this, IdeaCommentsViewModelFactory(ideaIdLazy))
                .get(IdeaCommentsViewModel::class.java)

    }

    /**
     * Lazy because findViewById only works after setContentView; first touched in bindIdea.
     */
    private val itemHelper: IdeaItemHelper by lazy {
        IdeaItemHelper(findViewById<ConstraintLayout>(R.id.ideaItemContainer), listener = this)
    }

    /**
     * Assumes the comments LiveData already holds a list when the adapter is first built in
     * setupCommentsList. The adapter is built from that same list object, which addComment and
     * onDeleteComment later change in place.
     */
    private val commentsAdapter: IdeaCommentsAdapter by lazy {
        IdeaCommentsAdapter(viewModel.getComments().value!!, ideaIdLazy, this@IdeaActivity)
    }

    /**
     * Holds only the latest enqueued download. If download 5 is followed by download 6, the
     * completion broadcast for 5 no longer matches and shows no toast.
     */
    private var downloadId: Long? = null

    /**
     * Its three flags are written to and read back from the saved instance state, so opened
     * content still counts after recreation.
     */
    private val clickState = IdeaCompletionTracker()

    /**
     * Lazy so that the one instance registered in onCreate is the same one unregistered in
     * onDestroy.
     */
    private val downloadReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast with no id extra yields -1L.
                val broadcastId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (downloadId != null && downloadId == broadcastId) {
                    Toast.makeText(this@IdeaActivity, R.string.training_document_downloaded, Toast.LENGTH_LONG).show()
                }
            }

        }
    }

    /**
     * Handles the result of posting a comment. Success prepends it to the list, Empty shows the
     * state overlay, and a null or any other state throws.
     */
    private fun handleCommentResource(resource: UiState?) {
        when (resource) {
            is SuccessResource<*> -> addComment(resource.data as IdeaComment)
            is Failure -> {
                resource.exception.printStackTrace()
                when (resource.exception) {
                    is ConnectionException -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    is UnknownDataException -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    else -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                }
                // Unlike the idea and delete handlers, a failed comment closes the screen after
                // the toast.
                finish()
            }
            is Empty -> {
                findViewById<FrameLayout>(R.id.layoutSearchState).visibility = View.VISIBLE
            }

            else -> throw RuntimeException("invalid resource")
        }
    }

    /**
     * Handles the result of deleting the idea; on failure the screen stays open.
     */
    private fun handleDeleteResource(resource: UiState) {
        when(resource) {
            is SuccessResource<*> -> {
                Toast.makeText(this, R.string.idea_deleted, Toast.LENGTH_LONG).show()
                // Tells the caller that the idea list has changed
                setResult(99)
                finish()
            }
            is Failure -> {
                resource.exception.printStackTrace()
                when (resource.exception) {
                    is ConnectionException -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    is UnknownDataException -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    else -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                }
            }
            is Empty -> {
                findViewById<FrameLayout>(R.id.layoutSearchState).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opening the external video is one of the conditions updateCheckboxState checks.
     */
    override fun onVideoRequested() {
        clickState.isExternalVideoClicked = true
        updateCheckboxState()
    }

    override fun onReportComment(commentId: String) {
        viewModel.reportComment(commentId)
        // Shown right after the request, without waiting for any result.
        Toast.makeText(this, R.string.idea_comment_report_success, Toast.LENGTH_LONG).show()
    }

    /**
     * Edits the view model's own list, so the removal is also in the LiveData after recreation; a
     * fresh empty list is used if none is held yet. removeAll drops every entry with that id. The
     * counters show the remaining size of the loaded list, e.g. 10 loaded minus 1 gives 9.
     */
    override fun onDeleteComment(commentId: String) {
        val comments = viewModel.getComments().value ?: ArrayList()
        comments.removeAll { it.id == commentId }
        commentsAdapter.setComments(comments)
        setCommentsCount(comments.size)

    }

    /**
     * Reports 99 when an edit was saved, whether the screen closes by back, up, task-root
     * navigation or a comment failure.
     */
    override fun finish() {
        if (shouldReportResult) {
            setResult(99)
        }
        super.finish()
    }

    /**
     * Only InProgress shows the bar; any other status, null included, hides it.
     */
    private fun showLoadState(status: IdeaCommentsViewModel.CommentsStatus?) {
        if (status == IdeaCommentsViewModel.CommentsStatus.InProgress) {
            findViewById<ProgressBar>(R.id.pbProgress).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.pbProgress).visibility = View.GONE
        }
    }

    /**
     * Binds a loaded idea; a failure only shows a toast and leaves the screen open.
     */
    private fun handleIdeaResource(resource: UiState) {
        when(resource) {
            is SuccessResource<*> -> {
                bindIdea(resource.data as Idea)
            }
            is Failure -> {
                resource.exception.printStackTrace()
                when (resource.exception) {
                    is ConnectionException -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    is UnknownDataException -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    else -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                }
            }
            is Empty -> {
                findViewById<FrameLayout>(R.id.layoutSearchState).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Request code 1 is the one editIdea passes, and 99 means the idea was changed, so it is
     * reloaded and the caller will be told on finish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from the edit screen with a changed idea
        if (requestCode == 1 && resultCode == 99) {
            shouldReportResult = true
            viewModel.loadIdea()
            viewModel.getIdea().observe(this, Observer(this::handleIdeaResource))
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * When no other activity sits below this one in the task, back opens HomeActivity instead of
     * just closing, passing the idea's room id only if the idea, its room and the room id are all
     * non-null.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            val intent = Intent(this, HomeActivity::class.java)
            idea?.apply {
                this.room?.let {
                    it.id?.let { roomId ->
                        val homeScreenParams = Bundle()
                        homeScreenParams.apply {
                            putString("ARG_DEFAULT_ROOM_ID", roomId)
                        }
                        intent.putExtra("EXTRA_COMMUNICATION_BUNDLE", homeScreenParams)
                    }

                }
            }
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * setupViews builds the comments adapter, which reads the comments LiveData value with !!, so
     * that value must already be set when onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idea)
        val toolbar = findViewById<Toolbar>(R.id.toolsbar)
        setSupportActionBar(toolbar)
        setTitle(R.string.idea)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupViews()
        // Paired with the unregister in onDestroy.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        viewModel.getIdea().observe(this, Observer(this::handleIdeaResource))
        viewModel.getComments().observe(this, Observer(this::showComments))
        viewModel.getPagination().observe(this, Observer(this::showNextPageButton))
        viewModel.getState().observe(this, Observer(this::showLoadState))
    }

    /**
     * Runs again on each invalidateOptionsMenu from bindIdea. Before the idea loads, isMyIdea is
     * false and urlToShare is null, so only the report item shows.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.idea_menu, menu)
        var isMyIdea = idea?.createdByCurrentUser ?: false
        menu.findItem(R.id.action_share_idea).isVisible = idea?.urlToShare != null
        menu.findItem(R.id.action_delete_idea).isVisible = isMyIdea
        menu.findItem(R.id.action_edit_idea).isVisible = isMyIdea
        menu.findItem(R.id.action_report_idea).isVisible = !isMyIdea
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }

    /**
     * Handled items return true; anything else goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share_idea -> {
                shareIdea()
                return true
            }
            R.id.action_report_idea -> {
                showReportDialog()
                return true
            }
            R.id.action_delete_idea -> {
                confirmDelete()
                return true
            }
            R.id.action_edit_idea -> {
                editIdea()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the state overlay whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        findViewById<FrameLayout>(R.id.layoutSearchState).visibility = View.GONE
    }

    /**
     * The idea may not be loaded yet here, in which case updateCheckboxState does nothing and
     * setupReadCheckbox applies the restored flags later.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        clickState.isDownloadClicked = savedInstanceState.getBoolean(CLICK_DOWNLOAD, false)
        clickState.isWebViewClicked = savedInstanceState.getBoolean(CLICK_WEBVIEW, false)
        clickState.isExternalVideoClicked = savedInstanceState.getBoolean(CLICK_EXTERNAL_VIDEO, false)
        updateCheckboxState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(CLICK_DOWNLOAD, clickState.isDownloadClicked)
        outState.putBoolean(CLICK_WEBVIEW, clickState.isWebViewClicked)
        outState.putBoolean(CLICK_EXTERNAL_VIDEO, clickState.isExternalVideoClicked)
    }

    /**
     * Routes the up arrow through onBackPressed so the task-root case also opens HomeActivity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Touching the web content satisfies the web condition in updateCheckboxState.
     */
    override fun onWebTouched() {
        clickState.isWebViewClicked = true
        updateCheckboxState()
    }

    /**
     * Stores the idea, rebuilds the menu and refreshes every view tied to it. setupDownloadButton
     * must run before setupReadCheckbox, because the checkbox's enabled state reads the download
     * button's visibility.
     */
    private fun bindIdea(newIdea: Idea) {
        this@IdeaActivity.idea = newIdea
        invalidateOptionsMenu()
        itemHelper.bind(newIdea)
        newIdea.image?.let { image ->

            val drawee = findViewById<WrapContentDraweeView>(R.id.image_view)


            drawee.setOnClickListener {
                openFullPicture(image.bigUrl)
            }
        }

        // The header uses the server's commentsCount; zero hides it.
        if (newIdea.commentsCount > 0) {
            findViewById<TextView>(R.id.tv_idea_comments_count).text =
                    getString(R.string.idea_title_comments_count, newIdea.commentsCount)
            findViewById<TextView>(R.id.tv_idea_comments_count).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.tv_idea_comments_count).visibility = View.GONE
        }
        // When comments are not allowed, the whole comments group is hidden.
        findViewById<Group>(R.id.commentsGroup).visibility = if(newIdea.commentsAllowed) {
            View.VISIBLE
        } else {
            View.GONE
        }
        setupDownloadButton(newIdea)
        setupReadCheckbox(newIdea)
        findViewById<FrameLayout>(R.id.layoutSearchState).visibility= View.GONE
    }

    private fun openFullPicture(imageUrl: String) {
        FullPictureActivity.start(this@IdeaActivity, imageUrl)
    }

    /**
     * A null pagination leaves the button as it was; a null nextPage hides it.
     */
    private fun showNextPageButton(pagination: Pagination?) {
        pagination?.apply {
            findViewById<AppCompatButton>(R.id.ib_next)
                    .visibility = if (pagination.nextPage != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Clears the input, puts the new comment first in the view model's list and updates both
     * counters from its size. The header is forced visible, since it may have been hidden for an
     * idea with no comments.
     */
    private fun addComment(comment: IdeaComment) {
        findViewById<EditText>(R.id.et_comment).setText("")
        val comments = viewModel.getComments().value ?: ArrayList()
        comments.add(0, comment)
        setCommentsCount(comments.size)
        findViewById<TextView>(R.id.tv_idea_comments_count).visibility = View.VISIBLE
        commentsAdapter.setComments(comments)
        findViewById<FrameLayout>(R.id.layoutSearchState).visibility= View.GONE
    }

    private fun setCommentsCount(count: Int) {
        findViewById<TextView>(R.id.tv_comments_count).text = count.toString()
        findViewById<TextView>(R.id.tv_idea_comments_count).text =
                getString(R.string.idea_title_comments_count, count)
    }

    private fun showComments(comments: ArrayList<IdeaComment>?) {
        comments?.apply {
            commentsAdapter.setComments(comments)
        }
    }

    /**
     * Reachable only from the edit item, which is visible only when the idea is loaded and created
     * by the current user, so the !! holds; request code 1 is matched in onActivityResult.
     */
    private fun editIdea() {
        SubmitIdeaActivity.launchEdit(this, idea!!, 1)
    }

    /**
     * Does nothing until the idea is loaded. The deletion result is observed only after deleteIdea
     * has been called.
     */
    private fun confirmDelete() {
        if (idea != null) {
            MaterialDialog(this).apply {
                title(R.string.idea_delete)
                message(R.string.idea_delete_are_you_sure)
                positiveButton(R.string.action_delete) {
                    viewModel.deleteIdea()
                    viewModel.getDeletion()?.observe(this@IdeaActivity, Observer(this@IdeaActivity::handleDeleteResource))
                }
                negativeButton(R.string.popup_main_cancel)
            }.show()
        }
    }


    /**
     * Set after a successful edit and read by finish.
     */
    private var shouldReportResult = false

    /**
     * Shares the title as subject and urlToShare as text; does nothing while the idea is null.
     */
    private fun shareIdea() {
        idea?.apply {
            ShareCompat.IntentBuilder.from(this@IdeaActivity)
                    .setType("text/plain")
                    .setSubject(this@apply.title)
                    .setText(urlToShare)
                    .startChooser()
        }
    }

    /**
     * The success toast appears as soon as the report is requested, without waiting for a
     * response.
     */
    private fun showReportDialog() {
        MaterialDialog(this).apply {
            title(R.string.idea_report_title)
            message(R.string.idea_report_confirmation)
            positiveButton(R.string.action_report) {
                viewModel.reportIdea()
                Toast.makeText(this@IdeaActivity, R.string.idea_report_success, Toast.LENGTH_LONG).show()
            }
            negativeButton(R.string.popup_main_cancel)
        }.show()
    }

    private fun setupViews() {
        setupCommentsList()
        // Each tap asks the view model for the next page of comments; showNextPageButton hides the
        // button when there is none.
        findViewById<AppCompatButton>(R.id.ib_next).setOnClickListener { viewModel.loadComments() }
        findViewById<AppCompatButton>(R.id.ib_send).setOnClickListener { submitComment() }
    }

    /**
     * Setting the adapter here creates commentsAdapter for the first time.
     */
    private fun setupCommentsList() {
        findViewById<RecyclerView>(R.id.rv_idea_comments)
                .addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.rv_idea_comments).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_idea_comments).adapter = commentsAdapter
    }

    /**
     * Empty input is rejected with a prompt. Each submission adds another observer on
     * commentResult.
     */
    private fun submitComment() {
        val content = findViewById<EditText>(R.id.et_comment).text.toString()
        // Only an empty string is rejected, so text made of spaces is still sent.
        if (content.isNotEmpty()) {
            viewModel.comment(content)
            viewModel.getCommentResult().observe(this, Observer { handleCommentResource(it) })
        } else {
            Toast.makeText(this, R.string.idea_please_write_a_comment, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A single documentUrl takes precedence over the files list. Both branches set
     * isDownloadClicked on click. If neither source exists, the button's visibility is left as it was.
     */
    private fun setupDownloadButton(idea: Idea) {
        if (idea.documentUrl != null) {
            findViewById<AppCompatButton>(R.id.btnDownload).visibility = View.VISIBLE
            findViewById<AppCompatButton>(R.id.btnDownload).setOnClickListener {
                clickState.isDownloadClicked = true
                updateCheckboxState()
                // Uses the idea captured when the button was set up, not the current idea field.
                downloadFile(idea.documentUrl!!)
            }
        } else if (!idea.files.isNullOrEmpty()) {
            setupFileDownloadButton(idea.files!!)
        }
    }

    /**
     * Only called with a non-empty list, so first() cannot throw. One file downloads at once; two
     * or more open a picker.
     */
    private fun setupFileDownloadButton(files: List<BackendFile>) {
        findViewById<AppCompatButton>(R.id.btnDownload).visibility = View.VISIBLE
        findViewById<AppCompatButton>(R.id.btnDownload).setOnClickListener {
            clickState.isDownloadClicked = true
            updateCheckboxState()
            if (files.size > 1) {
                showFilePicker(files)
            } else {
                downloadFile(files.first().url)
            }
        }
    }

    /**
     * The picker lists file names in the same order as files, so the chosen index picks the
     * matching URL.
     */
    private fun showFilePicker(files: List<BackendFile>) {

        MaterialDialog(this).apply {
            val titles = files.map { file -> file.filename }
            listItems(items = titles) { _, index, _ -> downloadFile(files[index].url) }
        }.show()
    }


    /**
     * An idea already marked as read returns before any listener is attached, so its checkbox
     * stays checked with no change handler. Otherwise, checking the box disables it straight away,
     * so viewModel.markIdeaAsRead() runs only once per check. Unchecking sends nothing.
     */
    private fun setupReadCheckbox(idea: Idea) {
        // Shown only for ideas that can be marked as read, checked when the user already did so.
        findViewById<AppCompatCheckBox>(R.id.checkbox_idea).visibility = if (idea.canBeMarkedAsRead) View.VISIBLE else View.GONE
        findViewById<AppCompatCheckBox>(R.id.checkbox_idea).isChecked = idea.markedAsReadByUser
        if (idea.markedAsReadByUser) {
            return
        }
        findViewById<AppCompatCheckBox>(R.id.checkbox_idea).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<AppCompatCheckBox>(R.id.checkbox_idea).isEnabled = false
                viewModel.markIdeaAsRead()
            }
        }
        // Sets the initial enabled state after the listener is in place.
        updateCheckboxState()

    }

    /**
     * Each of the three terms passes when its content is absent or already opened. Example:
     * download button visible and not clicked, no video, so the checkbox stays disabled; clicking
     * download enables it.
     */
    private fun updateCheckboxState() {
        // Only an idea that can still be marked as read gets its checkbox state updated
        if (idea?.canBeMarkedAsRead == true && idea?.markedAsReadByUser != true) {
            findViewById<AppCompatCheckBox>(R.id.checkbox_idea).isEnabled =
                    (idea?.hasExternalVideo() != true || clickState.isWebViewClicked)
                    && ((findViewById<AppCompatButton>(R.id.btnDownload).visibility != View.VISIBLE) || clickState.isDownloadClicked)
                    && ((findViewById<FrameLayout>(R.id.playButtonOverlay).visibility != View.VISIBLE) || clickState.isExternalVideoClicked)
        }
    }

    private fun downloadFile(documentUrl: String) {
        // The saved file takes its name from the URL, passed through FileNames.nameOf and
        // sanitizeFileName.
        val documentFileName = FileNames.nameOf(documentUrl).sanitizeFileName()
        val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(documentUrl))
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, documentFileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // Overwrites any earlier id, so only this download's completion triggers the toast.
        downloadId = dm.enqueue(request)
    }
    companion object {
        /**
         * Intent extra key for the idea id; the other three are instance-state keys for the click
         * flags.
         */
        private const val ARG_IDEA_ID = "idea_id_extra"
        private const val CLICK_DOWNLOAD = "downloadClicked"
        private const val CLICK_WEBVIEW = "webviewClicked"
        private const val CLICK_EXTERNAL_VIDEO = "externalVideoClicked"


        /**
         * Launches through the fragment with request code 1, so the fragment's onActivityResult
         * receives the 99 result after a delete or an edit.
         */
        fun start(fragment: Fragment, ideaId: String) {
            val intent = Intent(fragment.activity, IdeaActivity::class.java).apply {
                putExtra(ARG_IDEA_ID, ideaId)
            }
            fragment.startActivityForResult(intent, 1)
        }
    }
}
