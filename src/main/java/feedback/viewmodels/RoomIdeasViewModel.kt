/*
 * Loads the list of rooms once at creation, then pages through ideas either by room or by a search
 * query. A single loadState tracks both the rooms request and the idea pages, so no page is
 * requested while any load is in progress. Each page request captures requestGeneration, and its
 * result is applied only if no new search has started since. Each page is appended to ideas, and
 * pagination gives the next page number.
 */
package feedback.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.IdeaUseCase
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback

class RoomIdeasViewModel : ViewModel(),
    GetRoomIdeasCallback, GetRoomsCallback {

    enum class LoadState {
        Idle,
        InProgress,
        Success,
        Error
    }

    private val repository by lazy { IdeaUseCase() }

    val loadState = MutableLiveData(LoadState.Idle)
    val rooms = MutableLiveData<ArrayList<Room>>()
    val selectedRoom = MutableLiveData<Room>()
    val ideas = MutableLiveData<ArrayList<Idea>>(arrayListOf())
    val pagination = MutableLiveData<Pagination>()

    private val searchQuery = MutableLiveData<String>()
    // Bumped whenever the query changes, so pages for an older query are ignored.
    private var requestGeneration = 0

    init {
        loadRooms()
    }

    private fun loadRooms() {
        loadState.value = LoadState.InProgress
        // This InProgress also blocks loadNextPage until the rooms answer arrives.
        repository.loadRooms(this)
    }

    fun search(query: String?) {
        searchQuery.value = query
        requestGeneration++
        // A new query drops the loaded ideas and pages and starts again from page one, also while
        // an older page is still loading.
        loadState.value = LoadState.Idle
        // Setting Idle first lets reset get past the InProgress guard. If reset is called on its
        // own while a page loads, it only clears the lists.
        reset()
    }

    fun reset() {
        ideas.value = arrayListOf()
        pagination.value = null
        selectedRoom.value = null
        loadNextPage()
    }

    fun loadNextPage() {
        if (loadState.value == LoadState.InProgress) return
        loadState.value = LoadState.InProgress
        // Example: a page for query "a" starts with generation 1, then search("b") raises it to 2.
        // The late "a" result sees 1 != 2 and is dropped.
        val generation = requestGeneration
        val callback = object : GetRoomIdeasCallback {
            override fun onSuccess(room: Room?) {
                if (generation == requestGeneration) this@RoomIdeasViewModel.onSuccess(room)
            }

            override fun onError() {
                if (generation == requestGeneration) this@RoomIdeasViewModel.onError()
            }
        }
        if (searchQuery.value == null) {
            // After reset, pagination is null, so page 1 is requested. With no query set, ideas
            // are loaded by id instead.
            repository.loadRoomIdeasById(pagination.value?.nextPage ?: 1, callback)
        } else {
            repository.loadRoomIdeas(searchQuery.value!!, pagination.value?.nextPage ?: 1, callback)
        }
    }

    override fun onForbidden() {
        loadState.value = LoadState.Error
    }

    override fun onError() {
        loadState.value = LoadState.Error
    }

    override fun onSuccess(rooms: List<Room>) {
        loadState.value = LoadState.Success
        this.rooms.value = ArrayList(rooms)
    }

    override fun onSuccess(room: Room?) {
        loadState.value = LoadState.Success
        // If room or its ideasPaginated is null, the state still becomes Success, but ideas,
        // pagination and selectedRoom stay as they were.
        room?.ideasPaginated?.let { paginated ->
            ideas.value?.addAll(paginated.ideas)
            ideas.value = ideas.value // re-emit so observers see the appended ideas
            pagination.value = paginated.pagination
            selectedRoom.value = room
        }
    }
}
