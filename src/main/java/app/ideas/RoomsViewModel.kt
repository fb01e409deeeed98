/*
 * Loads the room list once, when the ViewModel is created, and exposes it with a RoomsStatus that
 * tells forbidden access apart from other errors. Results come back through the GetRoomsCallback
 * methods.
 */
package app.ideas

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.IdeaUseCase
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.response.GetRoomsCallback

class RoomsViewModel : ViewModel(), GetRoomsCallback {

    enum class RoomsStatus {
        Idle,
        InProgress,
        Success,
        Error,
        Forbidden
    }

    private val repository: IdeaUseCase by lazy { IdeaUseCase() }
    private val status: MutableLiveData<RoomsStatus> = MutableLiveData<RoomsStatus>().apply {
        value = RoomsStatus.Idle
    }

    private val rooms: MutableLiveData<ArrayList<Room>> = MutableLiveData()

    @JvmName("repositoryOf") private fun getRepository(): IdeaUseCase = repository

    private fun loadRooms() {
        status.value = RoomsStatus.InProgress
        getRepository().loadRooms(this)
    }

    fun getRooms(): MutableLiveData<ArrayList<Room>> = rooms

    fun getStatus(): MutableLiveData<RoomsStatus> = status

    override fun onError() {
        status.value = RoomsStatus.Error
    }

    override fun onForbidden() {
        status.value = RoomsStatus.Forbidden
    }

    override fun onSuccess(rooms: List<Room>) {
        status.value = RoomsStatus.Success
        // Keeps only public rooms. Because status is set first, a status observer runs before the
        // new list is published.
        this.rooms.value = ArrayList(rooms.filter { it.isPublic() })
    }

    /**
     * Placed last, so status already holds Idle when loadRooms sets it.
     */
    init {
        loadRooms()
    }

}
