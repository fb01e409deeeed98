/*
 * Binds one Idea onto an item view, either as a compact list row (ITEM) or as a detail card
 * (FULL). The constructor looks up the child views once, and bind then fills the title, content,
 * counters, vote toggles, preview image, author line and, in FULL mode only, an embedded WebView
 * page. Tapping a vote toggle disables both toggles and calls IdeaUseCase. Its callback either
 * applies the server's counts or reverts the tapped toggle, then enables both again. The page in
 * the WebView calls back into resize through the JavaScript object registered as MyApp, which
 * sizes the WebView to fit its content.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import app.usecase.IdeaUseCase

import app.ext.dpToPx
import app.ext.openUrl

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeaVote
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.userinterface.activities.FullScreenVideoActivity
import com.welmelio.guudjob.userinterface.views.AvatarView

import items.AvatarItem

import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale

import org.jetbrains.anko.runOnUiThread

/**
 * Holds the child views of one item view and can bind any number of ideas in turn. Each bind
 * reinstalls the click listeners, so they capture the idea passed to the latest bind.
 */
class IdeaItemHelper(itemView: View,
                     private val displayMode: DisplayMode = DisplayMode.FULL,
                     private val listener: Listener? = null) {

    /**
     * ITEM is the list preview and FULL is the detail card. The mode picks the image view, the
     * date format, whether content is truncated, and whether the WebView loads at all.
     */
    enum class DisplayMode { ITEM, FULL }

    /**
     * Host callbacks for when the user starts a video or touches the embedded page. With a null
     * listener these events are not reported.
     */
    interface Listener {
        fun onVideoRequested()
        fun onWebTouched()
    }

    private val context: Context = itemView.context
    private val iconSize by lazy { context.dpToPx(100f) }

    private val titleView: TextView = itemView.findViewById(R.id.txtIdeaTitle)
    private val contentView: TextView = itemView.findViewById(R.id.txtIdeaContent)
    private val userDataView: TextView = itemView.findViewById(R.id.txtUserData)
    private val likeCountView: TextView = itemView.findViewById(R.id.txtLikeCount)
    private val dislikeCountView: TextView = itemView.findViewById(R.id.txtDislikeCount)
    private val commentsCountView: TextView = itemView.findViewById(R.id.txtCommentsCount)
    private val pinImage: ImageView = itemView.findViewById(R.id.imgPin)
    private val webView: WebView = itemView.findViewById<WebView>(R.id.webview)
    private val avatarView: AvatarView = itemView.findViewById<AvatarView>(R.id.picture)
    private val playButtonOverlay: FrameLayout = itemView.findViewById<FrameLayout>(R.id.playButtonOverlay)
    /**
     * Resolved on first use, so only the view for the current mode is looked up. The layout must
     * contain that id as a SimpleDraweeView, or the cast throws.
     */
    private val pictureView by lazy {
        when (displayMode) {
            DisplayMode.ITEM -> itemView.findViewById<View>(R.id.imageSmall) as SimpleDraweeView
            DisplayMode.FULL -> itemView.findViewById<View>(R.id.imageBig) as SimpleDraweeView
        }
    }

    private val dislikeToggle: ToggleButton = itemView.findViewById(R.id.toggleDislike)
    private val likeToggle: ToggleButton = itemView.findViewById(R.id.toggleLike)
    private val likeGroup: View = itemView.findViewById(R.id.likeGroup)
    private val dislikeGroup: View = itemView.findViewById(R.id.dislikeGroup)
    private val commentGroup: View = itemView.findViewById(R.id.commentGroup)

    /**
     * The single use-case instance behind both castVote and clearVote.
     */
    private val ideaVoteApi: IdeaUseCase = IdeaUseCase()

    fun bind(idea: Idea) {
        titleView.text = idea.title
        bindContent(idea)

        likeCountView.text = idea.positiveCommentsCount.toString()
        dislikeCountView.text = idea.negativeCommentsCount.toString()
        // A vote of 1 checks like and -1 checks dislike. Any other value, such as 0, leaves both
        // toggles unchecked.
        likeToggle.isChecked = idea.currentUserVote == 1
        dislikeToggle.isChecked = idea.currentUserVote == -1
        commentsCountView.text = idea.commentsCount.toString()

        bindVoteVisibility(idea)
        bindPreview(idea)
        bindUserData(idea)
        loadEmbeddedContent(idea)
    }

    private fun bindContent(idea: Idea) {
        //Only show the content if it is a preview on the list or it is a full idea created by a user
        if (displayMode == DisplayMode.ITEM || idea.createdByUser()) contentView.text = idea.content
        // The list preview is clipped to two lines with a trailing ellipsis. The detail view lets
        // the user select text instead.
        if (displayMode == DisplayMode.ITEM) {
            contentView.maxLines = 2
            contentView.ellipsize = TextUtils.TruncateAt.END
        } else {
            contentView.setTextIsSelectable(true)
        }
    }

    @Suppress("SetJavaScriptEnabled")
    private fun loadEmbeddedContent(idea: Idea) {
        // Load embedded web only if it is full card view and it has an external video or was created by admin
        if (displayMode == DisplayMode.FULL && (idea.hasExternalVideo() || idea.createdByAdmin())) {
            webView.visibility = View.VISIBLE
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = false
            webView.settings.pluginState = WebSettings.PluginState.ON
            webView.setWebViewClient(object : WebViewClient() {
                // Link taps are handed to openUrl outside the WebView. Returning true stops the
                // WebView from navigating itself. The two overloads cover the request-based and
                // the string-based callback forms.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = openUri(request?.url)
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = openUri(url?.let { Uri.parse(url) })
                override fun onPageFinished(view: WebView, url: String) {
                    // Once the page has loaded, this script passes the body height to the MyApp
                    // object, which is resize below.
                    view.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)")
                    super.onPageFinished(view, url)
                }

                private fun openUri(uri: Uri?): Boolean {
                    // A null uri returns false, so the WebView handles the load itself.
                    uri?.let { context.openUrl(uri.toString()) } ?: return false
                    return true
                }

            })
            // Exposes this helper to the page as MyApp. Only its @JavascriptInterface method,
            // resize, is callable from script.
            webView.addJavascriptInterface(this, "MyApp");
            // Returning false from the listener still lets the WebView receive the touch, so
            // scrolling and taps keep working.
            webView.setOnTouchListener { v, event -> onWebViewTouch(v, event) }
            val headers = """<html><head><style>body{background-color: #FAFAFA; overflow-wrap: break-word;}; img{display: inline;height: auto;max-width: 100%;} .content{padding: 8px;} iframe{margin-bottom: 14px;}</style></head><body style="margin: 0; padding: 0;">"""
            // YouTube is checked before Vimeo, and the video id is URI-encoded into the embed URL.
            // If neither applies, only the header is used.
            val data = if (idea.isYoutubeVideo()) """$headers<iframe class="youtube-player" type="text/html" width="100%" height="260" src="https://www.youtube.com/embed/${Uri.encode(idea.youtubeVideoId.toString())}" frameborder="0" allowfullscreen></iframe><br>"""
            else if (idea.isVimeoVideo())"""$headers<iframe src="https://player.vimeo.com/video/${Uri.encode(idea.vimeoVideoId.toString())}" style="background: #000000;" width="100%" height="260" frameborder="0" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe><br>"""
            else headers
            // For example, a YouTube idea created by a user yields header + iframe + closing tags,
            // and its contentHtml is left out.
            val htmlContent = (if (idea.createdByAdmin()) "$data${idea.contentHtml}" else data) + "</body></html>"
            // java.util.Base64 exists only from API 26 (O), so older devices get the
            // loadDataWithBaseURL form. Both avoid the percent-encoding rules that plain loadData
            // applies to characters like '#' and '%' in the styles.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val base64 = Base64.getEncoder().encodeToString(htmlContent.toByteArray(Charsets.UTF_8))
                webView.loadData(base64, "text/html; charset=UTF-8", "base64")
            } else {
                webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
            }
        } else {
            webView.visibility = View.GONE
        }
    }

    private fun bindVoteVisibility(idea: Idea) {
        // Each group is hidden entirely when the idea disallows that kind of interaction.
        likeGroup.visibility = if (idea.likesAllowed) View.VISIBLE else View.GONE
        dislikeGroup.visibility = if (idea.dislikesAllowed) View.VISIBLE else View.GONE
        commentGroup.visibility = if (idea.commentsAllowed) View.VISIBLE else View.GONE
        likeToggle.setOnClickListener { onLikeClicked(idea, it) }
        dislikeToggle.setOnClickListener { onDislikeClicked(idea, it) }
    }

    private fun bindPreview(idea: Idea) {
        // Both the image and the play overlay start hidden, so nothing left over from an earlier
        // bind stays visible.
        getDraweeView().visibility = View.GONE
        playButtonOverlay.visibility = View.GONE
        if (displayMode == DisplayMode.FULL && idea.hasExternalVideo()) {
            // In FULL mode YouTube and Vimeo play inside the WebView, so no preview is shown for
            // them. Any other external video gets the image plus an overlay that opens its URL.
            if (idea.isYoutubeVideo() || idea.isVimeoVideo()) return
            playButtonOverlay.visibility = View.VISIBLE
            getDraweeView().visibility = View.VISIBLE
            playButtonOverlay.setOnClickListener { onExternalVideoClicked(idea, it) }
        }
        // The first matching case wins: an internal video in FULL mode, then an idea image, then a
        // YouTube thumbnail (reached in ITEM mode, since FULL YouTube returned above), then an
        // internal video thumbnail in ITEM mode with no click handler.
        if (idea.hasInternalVideo() && displayMode == DisplayMode.FULL) {
            setupVideoPlayback(idea)
        } else if (idea.image != null) {
            // The helper itself is passed as Fresco's caller context.
            getDraweeView().setImageURI(Uri.parse(idea.image!!.bigUrl), this)
            getDraweeView().visibility = View.VISIBLE
        } else if (idea.isYoutubeVideo()) {
            loadVideoThumbnail("https://img.youtube.com/vi/${idea.youtubeVideoId}/hqdefault.jpg")
        } else if (idea.hasInternalVideo() && displayMode == DisplayMode.ITEM) {
            loadVideoThumbnail(idea.videoUrl!!)
        }
    }

    private fun bindUserData(idea: Idea) {
        val date = SimpleDateFormat(getDateFormat(), Locale.getDefault()).format(idea.date)
        if (idea.createdByUser()) {
            val userName = idea.user?.fullName ?: ""
            val userCompany = idea.job?.name ?: ""
            val userData = context.getString(R.string.idea_user_data, userName, userCompany, date)
            // Both spans cover characters 0 up to the name's length, so they mark the name only if
            // the resource string puts it first. For the name "Ana Ruiz", characters 0–8 become
            // bold and dark grey.
            val stringBuilder = SpannableString(userData)
            val userNameLength = userName.length
            stringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.gdj_material_grey_900)), 0, userNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            stringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, userNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            userDataView.text = stringBuilder
            avatarView.item = AvatarItem(userName, idea.user?.mediumPictureUrl)
        } else if (idea.createdByAdmin()) {
            val userName = context.getString(R.string.idea_user_data_for_admin, idea.mainCompany!!.name, date)
            val stringBuilder = SpannableString(userName)
            // Only the company name is bolded here, with no colour span, and the same
            // start-of-string assumption applies.
            val userNameLength = idea.mainCompany!!.name!!.length
            stringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, userNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            userDataView.text = stringBuilder
            idea.mainCompany!!.avatar?.let {
                avatarView.item = AvatarItem(idea.mainCompany!!.name ?: "", it.mediumUrl)
            }
        }
        // Whenever the idea has a user, this avatar replaces whichever one was set above.
        idea.user?.let { avatarView.item = AvatarItem(it.fullName, it.mediumPictureUrl) }
        // The pin is touched only in ITEM mode. In FULL mode its visibility stays as the layout
        // left it.
        if (displayMode == DisplayMode.ITEM) pinImage.visibility = if (idea.pinned) View.VISIBLE else View.GONE
    }

    private fun getDateFormat(): String = context.getString(if (displayMode == DisplayMode.ITEM) R.string.idea_date_format_list else R.string.idea_date_format_detail)

    private fun loadVideoThumbnail(url: String) {
        // Shows the image view and the play overlay together and loads the URL center-cropped with
        // Glide into the same SimpleDraweeView.
        val options = RequestOptions()
        getDraweeView().visibility = View.VISIBLE
        playButtonOverlay.visibility = View.VISIBLE
        Glide.with(context)
            .load(url)
            .centerCrop()
            .apply(options)
            .into(getDraweeView())
    }

    private fun getDraweeView(): SimpleDraweeView {
        return pictureView
    }

    private fun onLikeClicked(idea: Idea, view: View) {
        setVoteButtonsEnabled(false)
        // The ToggleButton has already flipped when this runs, so checked means the user just
        // turned like on and a vote of 1 is sent. Otherwise the vote is removed. Both toggles stay
        // disabled until the callback so requests cannot overlap.
        if ((view as ToggleButton).isChecked) castVote(likeToggle, idea, 1)
        else clearVote(likeToggle, idea)
    }

    private fun onDislikeClicked(idea: Idea, view: View) {
        setVoteButtonsEnabled(false)
        // The same flow as like, but with a vote value of -1.
        if ((view as ToggleButton).isChecked) castVote(dislikeToggle, idea, -1)
        else clearVote(dislikeToggle, idea)
    }

    private fun setupVideoPlayback(idea: Idea) {
        // Shows the thumbnail and makes the overlay open the internal video full screen.
        loadVideoThumbnail(idea.videoUrl!!)
        playButtonOverlay.setOnClickListener { onVideoOverlayClicked(idea, it) }
    }

    private fun onVideoOverlayClicked(idea: Idea, it: View) {
        // The listener is notified before the full-screen activity starts.
        listener?.onVideoRequested()
        FullScreenVideoActivity.start(context, idea.videoUrl!!)
    }

    private fun onExternalVideoClicked(idea: Idea, it: View) {
        listener?.onVideoRequested()
        context.openUrl(idea.externalVideoUrl!!)
    }

    private fun onWebViewTouch(v: View?, event: MotionEvent?): Boolean {
        listener?.onWebTouched()
        // performClick keeps the touch reported as a click, for example to accessibility services.
        v?.performClick()
        return false
    }

    private fun castVote(toggle: ToggleButton, idea: Idea, value: Int) {
        ideaVoteApi.voteIdea(idea.id, value, object : CreateIdeaVoteCallback {
            override fun onSuccess(ideaVote: IdeaVote) {
                likeCountView.text = ideaVote.positiveVotesCount.toString()
                dislikeCountView.text = ideaVote.negativeVotesCount.toString()
                // Both toggles follow the server's value, so liking an idea that was disliked also
                // unchecks dislike.
                likeToggle.isChecked = ideaVote.value == 1
                dislikeToggle.isChecked = ideaVote.value == -1
                setVoteButtonsEnabled(true)
            }

            override fun onError() {
                // Only the tapped toggle is flipped back, restoring what the user saw before the
                // tap.
                toggle.isChecked = !toggle.isChecked
                setVoteButtonsEnabled(true)
            }
        })
    }

    private fun clearVote(toggle: ToggleButton, idea: Idea) {
        ideaVoteApi.removeIdeaVote(idea.id, object : DestroyIdeaVoteCallback {
            override fun onError() {
                toggle.isChecked = !toggle.isChecked
                setVoteButtonsEnabled(true)
            }

            override fun onSuccess(ideaVote: IdeaVote) {
                likeCountView.text = ideaVote.positiveVotesCount.toString()
                dislikeCountView.text = ideaVote.negativeVotesCount.toString()
                // Removing the vote leaves neither toggle checked, whichever one was tapped.
                likeToggle.isChecked = false
                dislikeToggle.isChecked = false
                setVoteButtonsEnabled(true)
            }
        })
    }

    private fun setVoteButtonsEnabled(enabled: Boolean) {
        likeToggle.isEnabled = enabled
        dislikeToggle.isEnabled = enabled
    }

    // Called from the page script with the content height in CSS pixels
    @Keep @JavascriptInterface fun resize(cssHeight: Float) {
        // Calls from the JavaScript bridge arrive off the main thread, so the layout change is
        // posted to the UI thread.
        context.runOnUiThread {
            val newLayoutParams = webView.layoutParams
            // CSS pixels are scaled by screen density. For example, 500 at density 2.0 gives a
            // height of 1000 px.
            newLayoutParams.height = (cssHeight * context.resources.displayMetrics.density).toInt()
            webView.layoutParams = newLayoutParams
        }
    }

}
