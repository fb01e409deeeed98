/*
 * Drives SearchSummaryPresenter directly, with a RecordingView standing in for the fragment, and
 * needs no server or looper. The presenter holds one state at a time; attach applies that state to
 * the new view, and later changes reach the view only while one is attached. selectTab, onFailure
 * and onForbiddenFailure each replace the state, and the view's recorded calls show what each
 * state does to the screen. The last test checks that a BasePresenter callback built around the
 * presenter forwards its failures to it.
 */
package app.presenter

import app.error.ErrorKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import summary.SearchSummaryPresenter
import summary.SearchSummaryView

/**
 * The search summary presenter as its fragment uses it: it starts loading with the summary
 * hidden, shows the summary once results are counted, keeps its state while no view is attached,
 * and applies the current state to each view that attaches.
 */
class SearchSummaryPresenterTest {

    /** Records what the presenter's states do to a screen. */
    private class RecordingView : ScreenView, SearchSummaryView {
        /**
         * Each view call is appended as a short string in order, so the tests compare whole
         * sequences, order included.
         */
        val calls = mutableListOf<String>()

        override fun setProgressVisible(visible: Boolean) {
            calls += "progress=$visible"
        }

        override fun showGenericError() {
            calls += "genericError"
        }

        override fun showNetworkError() {
            calls += "networkError"
        }

        override fun showPermissionDenied() {
            calls += "permissionDenied"
        }

        override fun setSummaryVisible(visible: Boolean) {
            calls += "summary=$visible"
        }

        override fun setQuery(query: String?) {
            calls += "query=$query"
        }
    }

    @Test
    fun attachingAppliesTheInitialLoadingStateWithTheSummaryHidden() {
        // The coordinates only matter for construction; no test here checks them.
        val presenter = SearchSummaryPresenter(40.4, -3.7)
        val view = RecordingView()

        presenter.attach(view)

        assertTrue(presenter.state is LoadingState)
        // The loading state both shows progress and hides the summary, in that order.
        assertEquals(listOf("progress=true", "summary=false"), view.calls)
    }

    @Test
    fun aResultCountEndsLoadingAndShowsTheSummaryOnlyWhenThereAreResults() {
        val presenter = SearchSummaryPresenter(null, null)
        val view = RecordingView()
        presenter.attach(view)
        // Clearing after attach leaves only the calls that come from the steps under test.
        view.calls.clear()

        presenter.selectTab(3)
        // A count of 3 shows the summary and a count of 0 hides it; both end loading first.
        presenter.selectTab(0)

        assertFalse(presenter.state is LoadingState)
        assertEquals(listOf("progress=false", "summary=true", "progress=false", "summary=false"), view.calls)
    }

    @Test
    fun aStateSetWhileDetachedReachesTheNextViewOnly() {
        val presenter = SearchSummaryPresenter(null, null)
        val first = RecordingView()
        presenter.attach(first)
        // After detach the first view must receive nothing more.
        presenter.detach()
        first.calls.clear()

        // A count of 5 arrives while no view is attached, so it is only kept as state.
        presenter.selectTab(5)
        val second = RecordingView()
        presenter.attach(second)

        assertEquals(emptyList<String>(), first.calls)
        // The second view gets the stored state on attach: loading ended, summary shown.
        assertEquals(listOf("progress=false", "summary=true"), second.calls)
    }

    @Test
    fun theQueryGoesStraightToTheAttachedView() {
        val presenter = SearchSummaryPresenter(null, null)
        val view = RecordingView()
        presenter.setQuery("nurse")
        // With no view attached, this call has nowhere to go.
        presenter.applyQuery()
        presenter.attach(view)
        view.calls.clear()

        // The query was stored before attach, so applying it now reaches the view.
        presenter.applyQuery()

        assertEquals(listOf("query=nurse"), view.calls)
    }

    @Test
    fun aFailureEndsLoadingAndShowsItsKindOfError() {
        val presenter = SearchSummaryPresenter(null, null)
        val view = RecordingView()
        presenter.attach(view)
        view.calls.clear()

        presenter.onFailure(ErrorKind.NETWORK)
        presenter.onForbiddenFailure()
        presenter.onFailure(Exception("boom"))

        assertFalse(presenter.state is LoadingState)
        // Each failure kind ends loading and then maps to its own error view call: network,
        // permission denied, and a plain exception to the generic error.
        assertEquals(
            listOf("progress=false", "networkError", "progress=false", "permissionDenied", "progress=false", "genericError"),
            view.calls
        )
    }

    @Test
    fun aCallbackBuiltWithThePresenterPassesItsFailuresOn() {
        val presenter = SearchSummaryPresenter(null, null)
        val view = RecordingView()
        presenter.attach(view)
        view.calls.clear()
        // An empty subclass is enough, because the base class already routes failures to the
        // presenter it was given.
        val callback = object : BasePresenter(presenter) {}

        callback.onNetworkFailure2()

        assertEquals(listOf("progress=false", "networkError"), view.calls)
        // The callback holds the presenter through a reference, read with get().
        assertEquals(presenter, callback.presenter.get())
    }
}
