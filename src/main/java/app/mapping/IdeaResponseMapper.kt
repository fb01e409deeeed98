/*
 * Extracts the single idea from a network response and converts it with the idea mapper, throwing
 * when the idea is absent.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.data.network.response.GetIdeaNetworkResponse

class IdeaResponseMapper {
    fun mapIdea(response: GetIdeaNetworkResponse): Idea {
        return response.idea
            ?.let { IdeaMapper.toIdea(it) }
            ?: throw Exception("missing Idea")
    }
}
