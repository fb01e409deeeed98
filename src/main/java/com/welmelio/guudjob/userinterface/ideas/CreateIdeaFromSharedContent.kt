/*
 * Receives content shared from other apps and lets a logged-in user choose a room to send it to as
 * an idea. onCreate rejects users who are not logged in, observes the rooms list and the load
 * status from RoomsViewModel, stores the shared text or image URI, and wires the send button.
 * Rooms that arrive fill a spinner whose selection enables or disables sending. Status updates
 * toggle a loading overlay or close the screen on failure, and sending passes the chosen room and
 * the stored content to SubmitIdeaActivity.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProviders
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Room
import app.res2.ResourceIds
import app.roomui.RoomAdapter
import app.ideas.RoomsViewModel
import session.SessionManager

class CreateIdeaFromSharedContent : AppCompatActivity() {
    private var sharedImageUri: Uri? = null

    private var pendingText: String? = null

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(RoomsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // Returning here skips the layout and observers, so a user who is not logged in sees only
        // the toast.
        if (!SessionManager.getInstance().isLoggedIn(this)) {
            Toast.makeText(this, R.string.not_logged_in_to_share_content, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        setContentView(R.layout.activity_create_idea_from_shared_content)

        // The view model is created lazily on this first access.
        viewModel.getRooms().observe(this, ::onRoomsChanged)
        viewModel.getStatus().observe(this, ::onStateChanged)

        handleSharedIntent()

        setupSendButton()
    }

    override fun onPause() {
        super.onPause()

        // Hiding the overlay on pause keeps it from staying visible when the user returns.
        setLoading(false)
    }

    private fun setSharedText(text: String) {
        pendingText = text
    }

    /**
     * A stream extra that is not a Uri is ignored and leaves any earlier value.
     */
    private fun extractSharedImage(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
            sharedImageUri = it
        }
    }

    // Keeps the shared text, or the stream URI of a shared image
    private fun handleSharedIntent() {
        when (intent?.action) {
            Intent.ACTION_SEND -> {
                if ("text/plain" == intent.type) {
                    // A plain-text share without EXTRA_TEXT leaves the pending text unset.
                    intent.getStringExtra(Intent.EXTRA_TEXT)?.let { setSharedText(it) }
                } else if (intent.type?.startsWith("image/") == true) {
                    extractSharedImage(intent)
                }
            }
        }
    }

    private fun onSendClicked(view: View) {
        // The spinner's current item is expected to be a Room, as supplied by RoomAdapter.
        val selectedRoom = (findViewById<AppCompatSpinner>(ResourceIds.roomSpinner)!!.selectedItem as Room)

        // Either content value may be null, for example for a text share that has no image.
        SubmitIdeaActivity.launchShared(this, selectedRoom.id, pendingText, sharedImageUri)
    }

    private fun handleState(state: RoomsViewModel.RoomsStatus) {
        when (state) {
            // Idle and Success both hide the overlay, and only InProgress shows it.
            RoomsViewModel.RoomsStatus.Idle -> setLoading(false)
            RoomsViewModel.RoomsStatus.InProgress -> setLoading(true)
            RoomsViewModel.RoomsStatus.Success -> setLoading(false)

            // Forbidden and Error both show a toast and then close the screen.
            RoomsViewModel.RoomsStatus.Forbidden -> {
                Toast.makeText(
                    this,
                    R.string.not_allowed_to_perform_action,
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }

            RoomsViewModel.RoomsStatus.Error -> {
                Toast.makeText(
                    this,
                    R.string.popup_text_network_error,
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
            else -> Unit
        }
    }

    private fun showRooms(rooms: List<Room>) {
        // With no rooms the screen stays open, but the spinner gets no adapter.
        if (rooms.isEmpty()) {
            Toast.makeText(
                this,
                R.string.no_room_available_to_share,
                Toast.LENGTH_LONG
            ).show()
            return
        }

        findViewById<AppCompatSpinner>(ResourceIds.roomSpinner).let {
            it.adapter = RoomAdapter(this, rooms)
            // The send button follows the selection: it is enabled when an item is selected and
            // disabled when nothing is.
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    findViewById<AppCompatButton>(ResourceIds.sendButton).isEnabled = true
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    findViewById<AppCompatButton>(ResourceIds.sendButton).isEnabled = false
                }
            }
        }
    }

    private fun setupSendButton() {
        findViewById<AppCompatButton>(ResourceIds.sendButton).let {
            it.setOnClickListener(::onSendClicked)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        findViewById<FrameLayout>(ResourceIds.loadingLayout).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Adapts the LiveData callback to showRooms.
     */
    private fun onRoomsChanged(rooms: ArrayList<Room>) {
        showRooms(rooms)
    }

    private fun onStateChanged(state: RoomsViewModel.RoomsStatus) {
        handleState(state)
    }
}
