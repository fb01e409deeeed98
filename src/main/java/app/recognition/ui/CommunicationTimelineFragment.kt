/*
 * Shows a horizontal choice of rooms and a paged list of ideas for the selected room, all driven
 * by RoomIdeasViewModel LiveData. onViewCreated sets up the widgets and then observes rooms,
 * ideas, the selected room and the load state, and each observer pushes its value into an adapter
 * or a view. Room taps and the default room id from the arguments call viewModel.search. Reaching
 * the end of the list loads the next page. A swipe refresh or a matching result from the submit
 * screen resets the view model.
 */
package app.recognition.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.showToast
import home.HomeSearchListener
import app.ext.isAtEnd
import app.roomui.IdeasAdapter
import app.roomui.RoomsAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.userinterface.ideas.SubmitIdeaActivity
import feedback.viewmodels.RoomIdeasViewModel

class CommunicationTimelineFragment : Fragment() {

    /**
     * Read once from the arguments. When no room id equals it, showRooms falls back to
     * search(null).
     */
    private val defaultRoomId by lazy { arguments?.getString(ARG_DEFAULT_ROOM_ID) }

    /**
     * Null when the parent fragment does not implement HomeSearchListener, and the call in
     * onViewCreated is then skipped.
     */
    private val parentCallback by lazy { parentFragment as? HomeSearchListener }

    private val viewModel by lazy {
        ViewModelProviders.of(this)[RoomIdeasViewModel::class.java]
    }

    private val ideasAdapter: IdeasAdapter by lazy {
        // First used in setupRecyclerView, so viewModel.ideas must already hold a list by then; a
        // null value throws here.
        IdeasAdapter(viewModel.ideas.value!!, this)
    }

    /**
     * This is a var because onDestroyView swaps in a new adapter, so a recreated view does not add
     * rooms to the adapter the old view filled.
     */
    private var roomsAdapter: RoomsAdapter = createRoomsAdapter()

    private fun createRoomsAdapter(): RoomsAdapter = RoomsAdapter(listener = object : RoomsAdapter.OnRoomSelectedListener {

        override fun onRoomSelected(room: Room) {
            viewModel.search(room.id)
        }
    })

    private val scrollListener: RecyclerView.OnScrollListener by lazy { RecyclerScrollListener() }

    /**
     * Runs on every rooms emission. With rooms [a, b, c] and a defaultRoomId equal to b's id,
     * position 1 is selected, scrolled to and searched. An empty list only toggles visibility and
     * starts no search.
     */
    private fun showRooms(rooms: List<Room>) {
        roomsAdapter.addRooms(rooms)

        requireView().findViewById<RecyclerView>(R.id.roomsRecycler).adapter = roomsAdapter

        if (rooms.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.roomsRecycler).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.noCommunicationChannelsTextView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.roomsRecycler).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.noCommunicationChannelsTextView).visibility = View.GONE

            // This is -1 when no room id equals defaultRoomId, and the else branch then searches
            // with null.
            val defaultRoomPosition = rooms.indexOfFirst { it.id == defaultRoomId }

            if (defaultRoomPosition != -1) {
                roomsAdapter.setSelectedPosition(defaultRoomPosition)
                requireView().findViewById<RecyclerView>(R.id.roomsRecycler).smoothScrollToPosition(defaultRoomPosition)
                viewModel.search(rooms[defaultRoomPosition].id)
            } else {
                viewModel.search(null)
            }
        }
    }

    private fun setupViews() {
        // Only the channels variant replaces the title; other variants keep the layout's text.
        if (Guudjob.isChannelsVariant()) {
            requireView().findViewById<TextView>(R.id.recognitionsListTitle).setText(R.string.communication_timeline_channels)
        }
        // recycler
        setupRecyclerView()

        // swipe refresh
        setupRefresh()

        // submit button
        setupSubmitButton()
    }

    private fun setupRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.internalRecognitionsRecycler)) {
            addItemDecoration(DividerItemDecoration(this@CommunicationTimelineFragment.context, RecyclerView.VERTICAL))
            layoutManager = LinearLayoutManager(this@CommunicationTimelineFragment.context)
            // Adds the listener that requests further pages when scrolling reaches the end.
            addOnScrollListener(scrollListener)
            adapter = ideasAdapter
        }
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLinear).setOnRefreshListener { refreshData() }
    }

    private fun setupSubmitButton() {
        requireView().findViewById<FloatingActionButton>(R.id.submitFab).setOnClickListener {
            // The non-null assertion throws if no room is selected. onSelectedRoomChanged shows
            // this button only when the selected room allows publishing.
            SubmitIdeaActivity.launchFromFragment(this@CommunicationTimelineFragment, (viewModel.selectedRoom.value)!!.id)
        }
    }

    /**
     * The swipe spinner is cleared in both cases, so only the progress overlay signals loading.
     */
    private fun setLoading(loading: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.progressBarContainer).visibility = if (loading) View.VISIBLE else View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLinear).isRefreshing = false
    }

    private fun setFabVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<FloatingActionButton>(R.id.submitFab).show()
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.submitFab).hide()
        }
    }

    private fun showIdeas(ideas: ArrayList<Idea>?) {
        if (ideas != null) {
            ideasAdapter.setIdeas(ideas)
        }
    }

    private fun onSelectedRoomChanged(room: Room?) {
        // A null room, or one with publishingAllowed false or null, hides the button.
        setFabVisible(room?.publishingAllowed == true)
        if (room != null) {
            // Requires viewModel.rooms to hold a list, and finds the room by equality to mark and
            // scroll to it.
            val position = viewModel.rooms.value!!.indexOf(room)
            roomsAdapter.setSelectedPosition(position)
            requireView().findViewById<RecyclerView>(R.id.roomsRecycler).smoothScrollToPosition(position)
        }
    }

    private fun handleLoadState(loadState: RoomIdeasViewModel.LoadState?) {
        // A null state, or any state not listed here, throws a RuntimeException.
        when (loadState) {
            RoomIdeasViewModel.LoadState.Idle -> setLoading(false)
            RoomIdeasViewModel.LoadState.InProgress -> setLoading(true)
            RoomIdeasViewModel.LoadState.Success -> setLoading(false)
            RoomIdeasViewModel.LoadState.Error -> {
                setLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            else -> throw RuntimeException("invalid state")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // observe view model
        viewModel.rooms.observe(viewLifecycleOwner) { showRooms(it) }
        viewModel.ideas.observe(viewLifecycleOwner) { showIdeas(it) }
        viewModel.selectedRoom.observe(viewLifecycleOwner) { onSelectedRoomChanged(it) }
        viewModel.loadState.observe(viewLifecycleOwner) { handleLoadState(it) }

        // tell parent fragment whether this fragment is searchable
        parentCallback?.setSearchEnabled(isEnabled = false)
    }

    override fun onDestroyView() {
        // Detaches the ideas adapter while the view still exists, because requireView fails after
        // super.onDestroyView.
        requireView().findViewById<RecyclerView>(R.id.internalRecognitionsRecycler).adapter = null
        super.onDestroyView()
        // The next view gets an empty adapter; the old one still holds the rooms from addRooms.
        roomsAdapter = createRoomsAdapter()
    }

    fun refreshData() {
        viewModel.reset()
    }

    private inner class RecyclerScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Loads more only at the list end and only while the pagination has a nextPage. A null
            // pagination also blocks loading.
            if (layoutManager.isAtEnd() && viewModel.pagination.value?.nextPage != null) {
                viewModel.loadNextPage()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 combined with result code 99 reloads the data; any other result goes
        // straight to super.
        if (requestCode == 1 && resultCode == 99) {
            refreshData()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_communication_timeline, container, false)

    override fun onPause() {
        super.onPause()
        // Hides the overlay when the fragment pauses, even if the load state is still InProgress.
        setLoading(false)
    }

    companion object {

        private const val ARG_DEFAULT_ROOM_ID = "ARG_DEFAULT_ROOM_ID"

        fun newInstance(args: Bundle?) = CommunicationTimelineFragment().apply {
            arguments = args
        }
    }
}
