/*
 * Runs the screen for writing a new idea or editing an existing one. The companion builders put
 * the launch data into intent extras, and lazy properties read them back. In onCreate, observers
 * on the view model's LiveData drive the views. The status drives the loading overlay and the
 * outcome. The description value holds a chosen image path, and the title value holds a chosen
 * video path. The upload state carries the configuration that decides whether media can be picked.
 * Edit mode pre-fills the fields; otherwise shared text is treated as a URL whose metadata fills
 * the form, and a shared image is copied into the cache directory.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import app.common.MetadataFetcher
import app.ideas.IdeaEditorViewModel
import app.ideas.IdeaEditorViewModel.IdeaSubmitStatus
import app.ideas.IdeaEditorViewModelFactory
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputEditText
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeasConfiguration
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

import com.bumptech.glide.request.RequestOptions

class SubmitIdeaActivity : AppCompatActivity() {

    companion object {
        /**
         * Launch an empty idea editor for the given room from a fragment
         */
        fun launchFromFragment(fragment: Fragment, roomId: String) {
            // The result goes back to the fragment; on a plain successful submit this screen sets
            // result code 99 before finishing.
            val intent = Intent(fragment.activity, SubmitIdeaActivity::class.java)
            intent.putExtra("room_id", roomId)
            fragment.startActivityForResult(intent, 1)
        }

        /**
         * Launch the editor for an idea that already exists.
         */
        fun launchEdit(activity: AppCompatActivity, existingIdea: Idea, requestCode: Int) {
            val intent = Intent(activity, SubmitIdeaActivity::class.java)
            // No room_id extra is put here, which is fine because roomId is only read in the
            // create branch of submitIdea, never in edit mode.
            intent.putExtra("idea_id", existingIdea.id)
            intent.putExtra("title", existingIdea.title)
            intent.putExtra("content", existingIdea.content)
            // This extra is null when the idea has no image, and prefillEditFields then skips
            // loading it.
            intent.putExtra("image_uri", existingIdea.image?.bigUrl)
            intent.putExtra("video_uri", existingIdea.videoUrl)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Launch an idea submit screen with shared text and image from an activity
         */
        fun launchShared(
            activity: AppCompatActivity,
            roomId: String,
            sharedText: String?,
            sharedImageUri: Uri?
        ) {
            val intent = Intent(activity, SubmitIdeaActivity::class.java)
            intent.putExtra("room_id", roomId)
            intent.putExtra("shared_text", sharedText)
            intent.putExtra("shared_image_uri", sharedImageUri)
            // Started with startActivity rather than for a result, so the caller receives no
            // result code.
            activity.startActivity(intent)
        }
    }

    /**
     * Lazy, so the view model is first fetched inside onCreate, once the activity is attached; the
     * provider keeps the same instance across configuration changes.
     */
    private val viewModel: IdeaEditorViewModel by lazy {
        ViewModelProviders.of(this, IdeaEditorViewModelFactory())
            .get(IdeaEditorViewModel::class.java)
    }

    private val roomId: String by lazy {
        // The exception only fires on first read, which happens only when a new idea is submitted
        // without a room id.
        intent.getStringExtra("room_id") ?: throw RuntimeException("missing room id")
    }
    private val sharedText: String? by lazy {
        intent.getStringExtra("shared_text")
    }
    private val sharedImageUri: Uri? by lazy {
        intent.getParcelableExtra<Uri>("shared_image_uri")
    }

    private val ideaId: String? by lazy {
        intent.getStringExtra("idea_id")
    }
    private val initialTitle: String by lazy {
        intent.getStringExtra("title") ?: ""
    }
    private val initialContent: String by lazy {
        intent.getStringExtra("content") ?: ""
    }
    private val initialImageUri: String? by lazy {
        intent.getStringExtra("image_uri")
    }
    private val initialVideoUri: String? by lazy {
        intent.getStringExtra("video_uri")
    }
    /**
     * Edit mode depends only on whether an idea_id extra is present, which launchEdit sets.
     */
    private val isEditMode: Boolean by lazy {
        ideaId != null
    }

    private val metadataFetcher = MetadataFetcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_submit_idea)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val actionbar = supportActionBar

        // Add back on toolbar
        actionbar?.setDisplayHomeAsUpEnabled(true)

        if (isEditMode) {
            setTitle(R.string.edit_idea)
        } else {
            setTitle(R.string.new_idea)
        }

        // Observe events
        viewModel.getStatus().observe(this) {
            if (it != null) {
                handleViewState(it)
            }
        }
        // These two observers keep the media preview and the video label in step with the image
        // path and video path held in the view model.
        viewModel.getDescription().observe(this) { showImagePath(it) }
        viewModel.getTitle().observe(this) { setVideoVisible(it) }
        // This state delivers the ideas configuration; while it is Empty the loading overlay is
        // shown.
        viewModel.getUploadState().observe(this) {
            if (it != null) {
                handleMetadataState(it)
            }
        }

        // set Listeners
        setupClickListeners()

        // Launch as editing
        if (isEditMode) {
            // In edit mode any shared text or image extras are ignored.
            prefillEditFields()
        } else {
            // else setup shared content
            setupSharedContent()
        }
    }



    override fun onPause() {
        super.onPause()
        // Hides the progress overlay when the screen leaves the foreground; a later InProgress
        // status would show it again.
        setLoading(false)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave like the back button; returning true marks the
        // navigation as handled.
        onBackPressed()
        return true
    }

    private fun setupClickListeners() {
        // submit
        findViewById<TextView>(R.id.add_button).setOnClickListener { submitIdea() }
        // choose video or image
        findViewById<TextView>(R.id.choose_media_button).setOnClickListener {
            // Request code 1 is the code onActivityResult checks before reading the picked picture
            // or video path.
            ChoosePictureActivity.Launcher.run {
                showImageVideoOptions(
                    this@SubmitIdeaActivity,
                    1
                )
            }
        }
    }

    private fun prefillEditFields() {
        findViewById<EditText>(R.id.title).setText(initialTitle)
        findViewById<TextInputEditText>(R.id.description).setText(initialContent)
        // The video and image requests both target the same media view; when both URIs exist, the
        // image request is issued second and is the one left on the view.
        initialVideoUri?.let {
            Glide.with(this)
                .load(it)
                .apply(RequestOptions())
                .into(findViewById<SimpleDraweeView>(R.id.media))
            findViewById<SimpleDraweeView>(R.id.media).visibility = View.VISIBLE
        }
        initialImageUri
        initialImageUri?.let {
            Glide.with(this)
                .load(it)
                .apply(RequestOptions())
                .into(findViewById<SimpleDraweeView>(R.id.media))
            findViewById<SimpleDraweeView>(R.id.media).visibility = View.VISIBLE
        }
    }
    
    private fun setupSharedContent() {
        // Handle shared URL
        // If it was shared, we might need to fetch metadata
        CoroutineScope(Dispatchers.IO).launch {
            fetchUrlMetadata()
        }
        // Handle shared Image
        sharedImageUri?.let {
            // Copying the shared image runs on the calling thread, outside the coroutine.
            copyImageFromUri(it)
        }
    }

    private fun saveStreamToTempFile(stream: InputStream) {
        // The copy lands in the cache directory, and postValue hands its path to the description
        // observer, which shows it in the media view.
        val tmpFile = File.createTempFile("temp", "jpg", cacheDir)
        copyStreamToFile(stream, tmpFile)
        viewModel.getDescription().postValue(tmpFile.absolutePath)
    }

    private fun handleViewState(viewState: IdeaSubmitStatus) {
        // Idle and InProgress only toggle the overlay, while Success and Error end in a dialog, a
        // toast, or both.
        when (viewState) {
            IdeaSubmitStatus.Idle -> {
                setLoading(false)
            }
            IdeaSubmitStatus.InProgress -> {
                setLoading(true)
            }
            IdeaSubmitStatus.Success -> {
                onSubmitSuccess()
            }
            IdeaSubmitStatus.Error -> {
                showGenericError()
            }
        }
    }

    private fun showImage(uri: Uri) {
        findViewById<SimpleDraweeView>(R.id.media).visibility = View.VISIBLE
        findViewById<SimpleDraweeView>(R.id.media).setImageURI(uri)
    }

    private fun showImagePath(path: String?) {
        if (path != null) {
            showImage(Uri.fromFile(File(path)))
        } else {
            findViewById<SimpleDraweeView>(R.id.media).visibility = View.GONE
        }
    }

    private fun setImageUploadVisible(show: Boolean) {
        findViewById<Group>(R.id.choose_media_button_container).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun setVideoVisible(title: String?) {
        findViewById<TextView>(R.id.video).visibility =
            if (title != null) View.VISIBLE else View.GONE
    }

    private fun showGenericError() {
        setLoading(false)
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    private fun setLoading(loading: Boolean) {
        findViewById<FrameLayout>(R.id.video_operation_progress_overlay).visibility =
            if (loading) View.VISIBLE else View.GONE
    }

    private fun onSubmitSuccess() {
        // A non-null title value means a video path was picked; the user then gets a dialog and
        // the screen closes on accept without setting a result. Otherwise a toast is shown, result
        // 99 is set and the screen finishes.
        if (viewModel.getTitle().getValue() != null) {
            val dialog = com.afollestad.materialdialogs.MaterialDialog(this)
            dialog.message(R.string.idea_video_submit_message)
            dialog.positiveButton(R.string.accept) { finish() }
            dialog.show()
        } else {
            Toast.makeText(this, R.string.new_idea_submit_success, Toast.LENGTH_LONG).show()
            setResult(99)
            finish()
        }
    }

    private fun submitIdea() {
        // Each validation exception caught here becomes its own toast; any other exception
        // propagates.
        try {
            if (isEditMode) {
                // ideaId cannot be null here because isEditMode is defined as ideaId != null.
                viewModel.updateIdea(ideaId!!, titleText, contentText)
            } else {
                viewModel.createIdea(roomId, titleText, contentText)
            }
        } catch (missingTitleException: Validator.MissingTitleException) {
            Toast.makeText(this, R.string.new_idea_missing_title, Toast.LENGTH_LONG).show()
        } catch (contentTooShort: Validator.ContentTooShortException) {
            Toast.makeText(this, R.string.new_idea_content_too_short, Toast.LENGTH_LONG).show()
        } catch (videoTooLong: Validator.VideoTooLong) {
            Toast.makeText(this, R.string.new_idea_video_too_long, Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each picked path clears the other media type. If both extras were present, the video
        // branch runs second, leaving the title as the video path and the description as null.
        if (resultCode == RESULT_OK && requestCode == 1) {
            data?.getStringExtra("picture_absolute_path")?.also {
                viewModel.getDescription().postValue(it)
                viewModel.getTitle().postValue(null)
            }
            data?.getStringExtra("video_absolute_path")?.also {
                viewModel.getTitle().postValue(it)
                viewModel.getDescription().postValue(null)
            }
        }
    }

    /**
     * Read from the view on every access, so a submit always uses the text currently typed.
     */
    private val titleText: String
        get() = findViewById<EditText>(R.id.title).text.toString()

    private val contentText: String
        get() = findViewById<TextInputEditText>(R.id.description).text.toString()

    private fun copyImageFromUri(uri: Uri) {
        // If the resolver returns no stream, nothing is copied and the preview is left unchanged.
        contentResolver.openInputStream(uri)
            ?.also { saveStreamToTempFile(it) }
    }

    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        // The use blocks close both streams even if a read or write throws. Each read returns up
        // to 4096 bytes and -1 at end of stream. For example, a 10000-byte stream is written as
        // 4096, 4096 and 1808 bytes before the loop breaks.
        inputStream.use { input ->
            val outputStream = FileOutputStream(outputFile)
            outputStream.use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                while (true) {
                    val byteCount = input.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
    }

    private suspend fun fetchUrlMetadata() {
        // Without shared text, nothing is fetched and the form stays empty.
        sharedText?.also { url ->
            val metadata = metadataFetcher.fetchMetadata(url)
            // A blank image URL skips the download, so filePath stays null and the preview is not
            // touched.
            val filePath = if (!metadata.imageUrl.isBlank()) {
                downloadImageToFile(metadata.imageUrl)
            } else {
                null
            }

            // The text views must be changed on the main thread, so the form updates are launched
            // on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                findViewById<EditText>(R.id.title).setText(metadata.title)

                // The description becomes the URL alone, or the fetched description, a blank line,
                // then the URL; for example, description "Intro" and URL u give "Intro\n\nu".
                if (metadata.description.isEmpty()) {
                    findViewById<TextInputEditText>(R.id.description).setText(url)
                } else {
                    findViewById<TextInputEditText>(R.id.description)
                        .setText("${metadata.description}\n\n$url")
                }
                if (filePath != null) {
                    viewModel.getDescription().postValue(filePath)
                }
            }
        }
    }

    /**
     * Returns the cached file's path, or null if the stream is null. Any exception, such as a
     * malformed or null URL or an I/O failure, is printed and also gives null.
     */
    private fun downloadImageToFile(imageUrl: String?): String? {
        try {
            val url = URL(imageUrl)
            // URL.content opens the connection and returns the handler's content object, which
            // this code casts to an InputStream.
            val inputStream = url.content as InputStream?
            val tmpFile = File.createTempFile("temp", "jpg", cacheDir)

            return if (inputStream != null) {
                copyStreamToFile(inputStream, tmpFile)
                tmpFile.absolutePath
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    private fun handleMetadataState(state: UiState) {

        // Success data is cast to IdeasConfiguration, and its canUploadImage flag shows or hides
        // the choose-media group.
        if (state is SuccessResource<*>) {
            setLoading(false)
            val config = state.data as IdeasConfiguration
            setImageUploadVisible(config.canUploadImage)
        } else if (state is Empty) {
            setLoading(true)
        } else if (state is Failure) {
            // show error
            when (val error = state.error) {
                is ConnectionException -> Toast.makeText(
                    this,
                    R.string.popup_text_network_error,
                    Toast.LENGTH_LONG
                ).show()
                is UnknownDataException -> Toast.makeText(
                    this,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                )
                    .show()
                else -> Toast.makeText(
                    this,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
            }
            // Every failure kind shows its toast and then closes the screen.
            finish()
        }
    }
}
