/*
 * Runs FailureResourceMapper.resolveFailure on two starting resources, one loading with no data
 * and one sending with data, and checks the status and data of each result. Most error kinds give
 * the same status either way; only NETWORK and UNKNOWN depend on whether the resource was loading
 * or sending.
 */
package app.mapper

import app.error.ErrorKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import resource.LoadState
import resource.Resource

/** Resource's failure mapping: each error kind lands on its state, by load or by send. */
class FailureResourceMapperTest {

    private val mapper = FailureResourceMapper<String>()
    private val loading = Resource.loading<String>()
    /**
     * A loaded resource put back into loading becomes SENDING and keeps its data, as the second
     * test's first assertion checks.
     */
    private val sending = Resource(LoadState.LOAD_SUCCESS, "draft").loading()

    @Test
    fun eachKindLandsOnItsState() {
        assertEquals(LoadState.AUTHENTICATION_FAILURE, mapper.resolveFailure(loading, ErrorKind.AUTHENTICATION).status)
        // BANNED has no state of its own and shares AUTHENTICATION_FAILURE.
        assertEquals(LoadState.AUTHENTICATION_FAILURE, mapper.resolveFailure(loading, ErrorKind.BANNED).status)
        assertEquals(LoadState.FORBIDDEN_FAILURE, mapper.resolveFailure(loading, ErrorKind.FORBIDDEN).status)
        assertEquals(LoadState.USER_NO_LONGER_EXISTS_FAILURE, mapper.resolveFailure(loading, ErrorKind.USER_NO_LONGER_EXISTS).status)
        assertEquals(LoadState.USER_BLOCKED_FAILURE, mapper.resolveFailure(loading, ErrorKind.USER_BLOCKED).status)
    }

    @Test
    fun networkAndUnknownFailuresFollowWhetherItWasALoadOrASend() {
        assertEquals(LoadState.SENDING, sending.status)
        assertEquals(LoadState.LOAD_CONNECTION_FAILURE, mapper.resolveFailure(loading, ErrorKind.NETWORK).status)
        assertEquals(LoadState.SEND_CONNECTION_FAILURE, mapper.resolveFailure(sending, ErrorKind.NETWORK).status)

        val failedLoad = mapper.resolveFailure(loading, ErrorKind.UNKNOWN)
        assertEquals(LoadState.LOAD_FAILURE, failedLoad.status)
        // The loading resource carried no data, so the failed load has none either.
        assertNull(failedLoad.data)
        val failedSend = mapper.resolveFailure(sending, ErrorKind.UNKNOWN)
        assertEquals(LoadState.SEND_FAILURE, failedSend.status)
        // A failed send keeps the data it was sending, so the draft is not lost.
        assertEquals("draft", failedSend.data)
    }
}
