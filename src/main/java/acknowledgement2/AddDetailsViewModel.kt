package acknowledgement2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.profile2.SimpleProfile

/**
 * Holds the fields of the add-details step as LiveData.
 */
class AddDetailsViewModel : ViewModel() {
    // Set at once (not posted), so profiles handed to the activity at launch can be added in its onCreate.
    val profiles = MutableLiveData<ArrayList<SimpleProfile>>().apply { value = arrayListOf() }
    /**
     * Starts with a null error, meaning no error is shown.
     */
    val errorMessage = MutableLiveData<String>().apply { postValue(null) }

    val name = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>(false)
    val nameError = MutableLiveData<String>()
    val submitError = MutableLiveData<String>()
    val groupName = MutableLiveData<String>()
    val comment = MutableLiveData<String>()
    val reasonId = MutableLiveData<String>()
    val isPrivate = MutableLiveData<Boolean>()
    val editRatingId = MutableLiveData<String>()
}
