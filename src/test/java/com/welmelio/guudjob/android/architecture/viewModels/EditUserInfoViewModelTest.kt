/*
 * Exercises EditUserInfoViewModel directly, without an activity, against the Backend rule. Each
 * test first signs ANA in and stores her user id. Then loaded() builds a fresh view model and
 * blocks until its user LiveData reports LOAD_SUCCESS. Changes are made by rewriting that
 * LiveData's value through edit(), and submitUpdate works from that current value when it decides
 * what to send.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import com.welmelio.guudjob.android.models.EditUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resource.LoadState
import resource.Resource
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Editing one's profile as EditUserActivity does it: the view model loads the user's edit
 * data (v1 users/{id}/edit), sends only what changed (multipart PUT users/{id}), and a fresh load
 * reads the change back from the stand-in. A blank name or a malformed phone is refused before
 * anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
class EditUserInfoViewModelTest {

    @get:Rule
    val backend = Backend()

    /** Ana signed in, with her user id stored as the splash stores it after loading her. */
    private fun signInAna() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")
        // The stored id is the same u1 that loaded() sets on the view model, so the session and
        // the edited user agree.
        SessionManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), "u1")
    }

    private fun loaded(): EditUserInfoViewModel {
        val viewModel = EditUserInfoViewModel()
        viewModel.userId = "u1"
        var last: Resource<EditUserInfo>? = null
        // observeForever keeps the LiveData active with no lifecycle owner, so its load actually
        // runs; the observer stays attached for the rest of the test.
        viewModel.userLiveData.observeForever { last = it }
        // Returning only after LOAD_SUCCESS guarantees that userLiveData.value and its data are
        // non-null for the edit and submit that follow.
        idleMainLooperUntil { last?.state == LoadState.LOAD_SUCCESS }
        return viewModel
    }

    private fun EditUserInfoViewModel.edit(change: (EditUserInfo) -> EditUserInfo) {
        val resource = userLiveData.value!!
        // The edited copy becomes the data of the current resource, which is what submitUpdate
        // later reads.
        userLiveData.value = resource.withData(change(resource.data!!))
    }

    @Test
    fun anEditedNameIsSavedAndReadBack() {
        signInAna()
        val viewModel = loaded()
        assertEquals("Ana", viewModel.userLiveData.value!!.data!!.firstName)
        assertEquals("Software engineer", viewModel.userLiveData.value!!.data!!.job!!.name)

        // Two fields change at once, so the update must carry both, and the reload below checks
        // each of them.
        viewModel.edit { it.copy(firstName = "Anabel", surname = "García Pérez") }
        viewModel.submitUpdate(true)
        idleMainLooperUntil { viewModel.userLiveData.value!!.state == LoadState.SEND_SUCCESS }

        assertTrue(backend.server.requests().any { it.startsWith("PUT /api/v3/users/u1") })
        val reloaded = loaded().userLiveData.value!!.data!!
        assertEquals("Anabel", reloaded.firstName)
        assertEquals("García Pérez", reloaded.surname)
    }

    /**
     * The exception must come out of submitUpdate itself, before any request, and a single space
     * counts as a blank name.
     */
    @Test(expected = EditUserInfoViewModel.MissingNameException::class)
    fun aBlankNameIsRefused() {
        signInAna()
        val viewModel = loaded()

        viewModel.edit { it.copy(firstName = " ") }
        viewModel.submitUpdate(true)
    }

    @Test
    fun nothingChangedSendsNothing() {
        signInAna()
        val viewModel = loaded()
        // Clearing the recorded requests drops the load's GET, so the check below sees only what
        // the submit sends.
        backend.server.clearRequests()

        viewModel.submitUpdate(true)

        // The state is read straight after the call with no looper idling, so an unchanged form
        // reaches SEND_SUCCESS at once.
        assertEquals(LoadState.SEND_SUCCESS, viewModel.userLiveData.value!!.state)
        assertTrue(backend.server.requests().none { it.startsWith("PUT") })
    }
}
