/*
 * Shows one training, loaded by id from the intent through a view model, and lets the user close
 * it only after interacting with what it offers. When the training arrives, bindTraining fills the
 * header and shows either an embedded video iframe, or a cover image with an external play
 * overlay. It then builds the HTML for the WebView and shows a PDF button when a URL exists.
 * Touches on the WebView, the overlay and the PDF button set flags in a shared completion tracker,
 * and each change reruns updateButtonState to enable the close button. Closing either opens a
 * survey and waits for its result, or refreshes the view model and finishes on success. PDF
 * downloads go through the system download manager, and the registered receiver compares each
 * finished id with downloadId.
 */
package com.welmelio.guudjob.userinterface.onboarding

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.intent.IntentHelper
import app.text.TextFormatter
import app.training.TrainingCompletionTracker
import app.training.TrainingDetailViewModel
import app.training.TrainingDetailViewModelFactory
import util.FileNames
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import app.ext.openUrl
import app.ext.sanitizeFileName
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import kotlinx.android.synthetic.main.activity_training.*
import java.text.SimpleDateFormat
import java.util.Locale

class TrainingActivity : AppCompatActivity() {

    /**
     * Besides starting the screen, the companion exposes the private downloadId so that
     * DownloadCompleteReceiver can compare it with finished downloads.
     */
    companion object Launcher {
        fun start(activity: Context, trainingId: String) {
            IntentHelper.startActivity(
                activity,
                TrainingActivity::class.java,
                "trainingId" to trainingId
            )
        }

        fun getDownloadId(activity: TrainingActivity): Long? = activity.downloadId
    }

    /**
     * Read once on first use; the !! throws if the activity was started without the trainingId
     * extra that start() puts in.
     */
    private val trainingId by lazy { intent.getStringExtra("trainingId")!! }
    private val viewModel by lazy {
        ViewModelProvider(this, TrainingDetailViewModelFactory(trainingId)).get<TrainingDetailViewModel>(
            TrainingDetailViewModel::class.java
        )
    }
    /**
     * Id of the most recently enqueued PDF download; it is null until the button is pressed, and
     * each press overwrites it, so only the latest download triggers the toast.
     */
    private var downloadId: Long? = null
    /**
     * Created with this activity; it is registered in onCreate and unregistered in onDestroy, so
     * those two calls must stay paired.
     */
    private val downloadReceiver by lazy { DownloadCompleteReceiver(this) }
    /**
     * Holds the interaction flags that updateButtonState reads; they survive recreation only
     * through onSaveInstanceState and onRestoreInstanceState.
     */
    private val clickTracker = TrainingCompletionTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_training)

        setupWebView()

        // Every load state from the view model goes to handleLoadState while the activity is at
        // least started.
        viewModel.getTraining().observe(this, this::handleLoadState)

        // Listens for every system download completion; the receiver itself filters by id.
        registerReceiver(
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(downloadReceiver)
    }

    override fun onPause() {
        super.onPause()

        loadingProgress.visibility = View.GONE
    }

    /**
     * Builds one HTML page: a style block that fits images to the width, an optional YouTube or
     * Vimeo iframe, then the training content in a padded div.
     */
    private fun loadContent(training: Training) {
        var htmlContent =
            "<html><head><style>img{display: inline;height: auto;max-width: 100%;} .content{padding: 8px;}</style></head>" +
                    "<body style=\"margin: 0; padding: 0;\">"

        if (training.isYoutubeVideo()) {
            htmlContent += "<iframe class=\"youtube-player\" type=\"text/html\" width=\"100%\" height=\"260\" " +
                    "src=\"https://www.youtube.com/embed/${Uri.encode(training.youtubeVideoId!!)}\" frameborder=\"0\" " +
                    "allowfullscreen></iframe><br>"
        }

        // This check is independent of the YouTube one, so a training reporting both kinds of
        // video gets two players stacked.
        if (training.isVimeoVideo()) {
            htmlContent += "<iframe src=\"https://player.vimeo.com/video/${Uri.encode(training.vimeoVideoId.toString())}\" " +
                    "style=\"\" width=\"100%\" height=\"260\" " +
                    "frameborder=\"0\" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe><br>"
        }

        // The content string is inserted into the page as markup, not as escaped text.
        if (training.content != null) {
            htmlContent += "<div class=\"content\">${training.content}</div>"
        }

        htmlContent += "</body></html>"

        // Set before the page is loaded so that it applies to this content.
        webview.settings.javaScriptEnabled = true
        webview.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
    }

    /**
     * A null URL hides the button; otherwise each press enqueues a fresh download and marks the
     * download step as done.
     */
    private fun setupPdfButton(pdfUrl: String?) {
        pdfUrl?.let { url ->
            btnDownload.visibility = View.VISIBLE

            btnDownload.setOnClickListener {
                downloadUrl = url

                enqueueDownload(url)

                clickTracker.isDownloadClicked = true
                updateButtonState()
            }
        } ?: run { btnDownload.visibility = View.GONE }
    }

    private var downloadUrl: String? = null
    private fun enqueueDownload(url: String) {
        // The target name comes from the URL and is sanitized before being used as a file name in
        // the public Downloads folder.
        val fileName = FileNames.nameOf(url).sanitizeFileName()

        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The Request setters return the same Request, so run yields the configured request that
        // enqueue receives.
        val request = DownloadManager.Request(Uri.parse(url)).run {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, fileName
            )
            // Keeps the system notification visible during the download and after it completes.
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }
        // The returned id is what DownloadCompleteReceiver matches against the broadcast extra.
        downloadId = downloadManager.enqueue(request)
    }

    /**
     * Only a training with a video that is neither Vimeo nor YouTube gets the play overlay, which
     * opens the video URL outside the app; embedded players need no overlay.
     */
    private fun setupVideoOverlay(training: Training) {
        if (!training.hasVideo()) return

        if (training.isVimeoVideo() || training.isYoutubeVideo()) return

        playButtonOverlay.visibility = View.VISIBLE

        playButtonOverlay.setOnClickListener {
            clickTracker.isExternalVideoClicked = true
            updateButtonState()

            openUrl(training.videoUrl!!)
        }
    }

    /**
     * Embedded videos replace the cover, so the cover is hidden for them; otherwise it shows only
     * when a cover image exists, using its big variant.
     */
    private fun setupCoverImage(training: Training) {
        if (training.isVimeoVideo() || training.isYoutubeVideo()) {
            coverImageView.visibility = View.GONE
            return
        }

        training.coverImage?.let { coverImage ->
            coverImageView.visibility = View.VISIBLE
            coverImageView.setImageURI(Uri.parse(coverImage.bigUrl), this)
        }
    }

    /**
     * Empty shows the spinner and success binds the training. Failure hides the spinner and shows
     * a network or generic error toast, and any other UiState throws.
     */
    private fun handleLoadState(value: UiState) {
        when (value) {
            is SuccessResource<*> -> {
                val training = value.data as Training

                bindTraining(training)
            }
            is Empty -> {
                loadingProgress.visibility = View.VISIBLE
            }
            is Failure -> {
                loadingProgress.visibility = View.GONE

                value.exception.printStackTrace()

                when (value.exception) {
                    is ConnectionException -> {
                        Toast.makeText(this@TrainingActivity, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    }
                    is UnknownDataException -> {
                        Toast.makeText(this@TrainingActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        Toast.makeText(this@TrainingActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    }
                }
            }
            else -> throw RuntimeException("invalid resource")
        }
    }

    /**
     * Same state handling as handleLoadState, but here success means the completion refresh went
     * through, so the screen confirms and closes.
     */
    private fun handleCompletionState(value: UiState) {
        when (value) {
            is SuccessResource<*> -> {
                loadingProgress.visibility = View.GONE

                Toast.makeText(this@TrainingActivity, R.string.training_complete, Toast.LENGTH_LONG).show()
                finish()
            }
            is Empty -> {
                loadingProgress.visibility = View.VISIBLE
            }
            is Failure -> {
                loadingProgress.visibility = View.GONE

                value.exception.printStackTrace()

                when (value.exception) {
                    is ConnectionException -> {
                        Toast.makeText(this@TrainingActivity, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    }
                    is UnknownDataException -> {
                        Toast.makeText(this@TrainingActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        Toast.makeText(this@TrainingActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    }
                }
            }
            else -> throw RuntimeException("invalid resource")
        }
    }

    private fun openSurveyOrComplete(training: Training) {
        // The !! on profileId, surveyId and surveyBlocks require them to be set whenever hasSurvey
        // is true, and first() also throws on an empty block list; request code 38 must match the
        // one checked in onActivityResult.
        if (training.hasSurvey) {
            // start survey with return to this activity
            PerformanceSurveyActivity.launcher.start(
                this,
                profileId = training.profileId!!,
                surveyId = training.surveyId!!,
                currentSurveyBlockId = training.surveyBlocks!!.first().id,
                source = "training",
                requestCode = 38,
                trainingName = training.name
            )
        } else {
            viewModel.refresh()

            // If getMutableTraining returns null, nothing is observed and the screen stays open.
            viewModel.getMutableTraining()?.observe(this, this::handleCompletionState)
        }
    }

    private fun bindTraining(training: Training) {
        textViewTitle.text = training.name
        // The creation date is rendered as the full month name and four-digit year in the device
        // locale before TextFormatter processes it.
        textViewDate.text = TextFormatter.format(
            SimpleDateFormat(
                "MMMM yyyy",
                Locale.getDefault()
            ).format(training.createdAt)
        )

        setupCoverImage(training)
        setupVideoOverlay(training)

        loadContent(training)

        setupPdfButton(training.pdfUrl)

        // The listener captures this training, so a later bind replaces it with the newer one.
        buttonClose.setOnClickListener { openSurveyOrComplete(training) }

        loadingProgress.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a survey that returns RESULT_OK closes this screen; any other result leaves it
        // open.
        if (requestCode == 38 && resultCode == Activity.RESULT_OK) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Flags are restored after super, then the close button is recomputed; missing keys default to
     * false.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        clickTracker.isDownloadClicked = savedInstanceState.getBoolean("downloadClicked", false)
        clickTracker.isWebViewClicked = savedInstanceState.getBoolean("webviewClicked", false)
        clickTracker.isExternalVideoClicked = (
            savedInstanceState.getBoolean(
                "externalVideoClicked",
                false
            )
        )

        updateButtonState()
    }

    /**
     * These three keys must match the ones read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("downloadClicked", clickTracker.isDownloadClicked)
        outState.putBoolean("webviewClicked", clickTracker.isWebViewClicked)
        outState.putBoolean("externalVideoClicked", clickTracker.isExternalVideoClicked)
    }

    private fun setupWebView() {
        // Nested scrolling is only available from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.isNestedScrollingEnabled = true
        }

        // Any touch, including a scroll, counts as interaction with the content.
        webview.setOnTouchListener { v, event ->
            clickTracker.isWebViewClicked = true
            updateButtonState()

            v?.performClick()

            // Returning false leaves the touch unconsumed, so the WebView still scrolls and
            // handles it.
            false
        }
    }

    // The close button is enabled only once the content shown has been interacted with
    private fun updateButtonState() {
        // Each bracket is one condition that must hold. With both the overlay and the PDF button
        // visible, the first bracket is already true, so the button enables only after both the
        // download and the external video were clicked. With neither visible, a WebView touch
        // alone enables it.
        buttonClose.isEnabled =
            (playButtonOverlay.isVisible || clickTracker.isWebViewClicked) &&
                    (!btnDownload.isVisible || clickTracker.isDownloadClicked) &&
                    (!playButtonOverlay.isVisible || clickTracker.isExternalVideoClicked)
    }
}
