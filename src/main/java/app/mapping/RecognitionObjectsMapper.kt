/*
 * Converts a page of recognition items from the network into a paginated model, mapping each item
 * through the recognition mapper and keeping the previous and next page markers.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.RecognitionObject
import com.welmelio.guudjob.android.models.RecognitionObjectsPaginated
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse
import java.util.ArrayList

class RecognitionObjectsMapper {

    fun mapRecognitionObjects(response: GetInternalRecognitionsNetworkResponse): RecognitionObjectsPaginated {
        // An item that holds neither recognition kind makes the whole page throw.
        val recognitionObjects: ArrayList<RecognitionObject> = response.recognitionItems
            ?.map { RecognitionMappers.mapRecognitionObject(it) }
            ?.let { ArrayList(it) } ?: throw Exception("missing recognitions list")

        // A null pagination block throws only after every item has already been mapped.
        val pagination: Pagination = response.pagination
            ?.let { Pagination(it.prevPage, it.nextPage) }
            ?: throw Exception("missing trainings list")
        return RecognitionObjectsPaginated(recognitionObjects, pagination)
    }

}
