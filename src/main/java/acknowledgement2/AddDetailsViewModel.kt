package acknowledgement2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.profile2.SimpleProfile

/**
 * Holds the fields of the add-details step as LiveData.
 */
class AddDetailsViewModel : ViewModel() {
    val profiles = MutableLiveData<ArrayList<SimpleProfile>>().apply { postValue(arrayListOf()) }
    /**
     * Starts with a null error, meaning no error is shown.
     */
    val errorMessage = MutableLiveData<String>().apply { postValue(null) }

    val name = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>(false)
    val nameError = MutableLiveData<String>()
    val submitError = MutableLiveData<String>()
}
