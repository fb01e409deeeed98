/*
 * Exercises ideas through the app's view models and use cases, then through the idea screen. post
 * drives IdeaEditorViewModel and waits for its status to leave InProgress, roomIdeas reads a
 * room's first page through a callback, and comments, votes and reloads go through IdeaUseCase.
 * LiveData results get an empty observer so they are computed, and each asynchronous step is
 * awaited by idling the main looper until its value changes. The last part opens home, finds the
 * idea in the feed, opens IdeaActivity and takes the vote back with the like toggle.
 */
package ideas

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import app.ideas.IdeaEditorViewModel
import app.ideas.IdeaEditorViewModel.IdeaSubmitStatus
import app.usecase.Empty
import app.usecase.IdeaUseCase
import app.usecase.SuccessResource
import app.usecase.UiState
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeaVote
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity
import com.welmelio.guudjob.userinterface.ideas.Validator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import suggestions.SuggestionViewModel
import suggestions.SuggestionViewModel.SubmitStatus
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.openHome
import testsupport.openSideMenuItem
import testsupport.rowShowing
import testsupport.signIn
import testsupport.startedScreen
import java.io.File

/**
 * Rooms and ideas against the back-end stand-in: an idea posted from the editor (once with a
 * picture) is stored and shows in its room, takes a comment and a vote, which the idea screen's
 * vote control takes back; the editor's validator refuses an idea without a title before any
 * request; a suggestion is sent and stored.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as the home screen needs (see HomeActivityTest), on a tall screen, so that the
// feed lays out every idea, the one with a picture above the one looked for.
@Config(qualifiers = "h1200dp", instrumentedPackages = ["home"])
class IdeasJobTest {

    /**
     * Answers the app's requests and records them; the refusal and suggestion tests count and
     * search that record.
     */
    @get:Rule
    val backend = Backend()

    @Test
    fun aPostedIdeaShowsInItsRoomWithItsCommentAndVote() {
        signIn(ANA, ANA_PASSWORD)

        post("Quiet room", "A room without calls", picture = null)
        // A three-byte temp file is enough here; its path, not its content, goes to the editor.
        val picture = File.createTempFile("desk", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        post("Plants", "Some green on every floor", picture = picture.absolutePath)

        val ideas = roomIdeas("r1")
        // single also asserts that the title is unique in the room.
        val quiet = ideas.single { it.title == "Quiet room" }
        assertNull(quiet.image)
        assertTrue(quiet.createdByCurrentUser)
        assertNotNull(ideas.single { it.title == "Plants" }.image)

        val comment = IdeaUseCase().commentOnIdea(quiet.id, "Agreed")
        // Without an observer the LiveData would not fetch; its value is Empty until the answer
        // arrives.
        comment.observeForever { }
        idleMainLooperUntil { comment.value !is Empty }
        assertTrue(comment.value is SuccessResource<*>)

        var vote: IdeaVote? = null
        // Votes 1; onError throws, so a refused vote fails the test instead of leaving the wait to
        // run on.
        IdeaUseCase().voteIdea(quiet.id, 1, object : CreateIdeaVoteCallback {
            override fun onSuccess(ideaVote: IdeaVote) { vote = ideaVote }
            override fun onError() = throw AssertionError("vote refused")
        })
        idleMainLooperUntil { vote != null }

        val reloaded = IdeaUseCase().getIdea(quiet.id)
        reloaded.observeForever { }
        idleMainLooperUntil { reloaded.value !is Empty }
        val idea = (reloaded.value as SuccessResource<*>).data as Idea
        // After one comment and one vote of 1, the reloaded idea reports one comment, one positive
        // comment and the current user's vote as 1.
        assertEquals(1, idea.commentsCount)
        assertEquals(1, idea.positiveCommentsCount)
        assertEquals(1, idea.currentUserVote)

        val home = openHome(ANA, ANA_PASSWORD)
        val feed = home.openSideMenuItem(R.id.side_menu_content_communication)
        // The side menu item replaces the home content, so contentLayout is hidden.
        assertFalse(home.findViewById<View>(R.id.contentLayout).isShown)
        // rowShowing waits until a row with this title is laid out; the tall screen leaves room
        // for it below the idea with a picture.
        rowShowing("Quiet room") { feed.view?.findViewById(R.id.internalRecognitionsRecycler) }.findViewById<View>(R.id.ideaItemContainer).performClick()
        // The click only asks home to start IdeaActivity; the test builds that activity from the
        // started intent.
        val screen = Robolectric.buildActivity(IdeaActivity::class.java, startedScreen(home, IdeaActivity::class.java)).setup().get()
        val like = screen.findViewById<ToggleButton>(R.id.toggleLike)
        // The toggle is checked once the idea loads with the vote cast above.
        idleMainLooperUntil { like.isChecked }
        val author = screen.findViewById<TextView>(R.id.txtUserData).text.toString()
        assertTrue(author, author.startsWith("Ana García, Software engineer, on "))
        val avatar = screen.findViewById<View>(R.id.picture)
        // The avatar is laid out square and not empty.
        assertTrue(avatar.height > 0 && avatar.height == avatar.width)
        // An idea without a video shows no play button over its picture.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.playButtonOverlay).visibility)
        // Tapping the checked toggle takes the vote back; waiting for the toggle to be enabled
        // again marks the end of that request.
        like.performClick()
        idleMainLooperUntil { like.isEnabled }
        assertFalse(like.isChecked)
        assertEquals("0", screen.findViewById<TextView>(R.id.txtLikeCount).text.toString())
    }

    /**
     * The exception leaves createIdea before any request, so the request count is compared in
     * finally, after it is thrown.
     */
    @Test(expected = Validator.MissingTitleException::class)
    fun anIdeaWithoutATitleIsRefusedBeforeAnyRequest() {
        signIn(ANA, ANA_PASSWORD)
        val before = backend.server.requests().size
        try {
            IdeaEditorViewModel().createIdea("r1", "", "No title")
        } finally {
            assertEquals(before, backend.server.requests().size)
        }
    }

    @Test
    fun aSuggestionIsSentAndStored() {
        signIn(ANA, ANA_PASSWORD)
        val viewModel = SuggestionViewModel()
        viewModel.status.observeForever { }
        // Waits for the categories to arrive, then uses the first category of the first group.
        idleMainLooperUntil { viewModel.categories.value != null }
        val category = viewModel.categories.value!!.first().suggestionCategories.first()

        viewModel.submitSuggestion("Bike racks", "Ten more at the entrance", category.id, false)
        // Either final status ends the wait, so a failure fails the assertion instead of hanging.
        idleMainLooperUntil { viewModel.status.value == SubmitStatus.Success || viewModel.status.value == SubmitStatus.Error }
        assertEquals(SubmitStatus.Success, viewModel.status.value)
        // The recorded 201 POST is awaited separately from the status.
        idleMainLooperUntil { backend.server.requests().any { it.contains("POST /api/v1/suggestions") && it.contains("201") } }
    }

    private fun post(title: String, content: String, picture: String?) {
        val editor = IdeaEditorViewModel()
        // A null value means no picture, and the posted idea then has no image.
        editor.getDescription().value = picture
        editor.getStatus().observeForever { }
        editor.createIdea("r1", title, content)
        idleMainLooperUntil { editor.getStatus().value != IdeaSubmitStatus.InProgress }
        assertEquals(IdeaSubmitStatus.Success, editor.getStatus().value)
    }

    private fun roomIdeas(roomId: String): List<Idea> {
        var room: Room? = null
        IdeaUseCase().loadRoomIdeas(roomId, 1, object : GetRoomIdeasCallback {
            // A null room is ignored, so the wait goes on until a room arrives.
            override fun onSuccess(room: Room?) { room?.let { r -> setRoom(r) } }
            override fun onError() = throw AssertionError("room ideas refused")
            private fun setRoom(r: Room) { room = r }
        })
        idleMainLooperUntil { room != null }
        // Only the first page is read; the double-bang asserts that the room and its page are
        // present.
        return room!!.ideasPaginated!!.ideas
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
