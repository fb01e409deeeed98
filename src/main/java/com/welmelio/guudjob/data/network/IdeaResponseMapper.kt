/*
 * Function1 that converts a GetIdeaNetworkResponse into an Idea through the injected mapper. The
 * import alias is needed because the imported mapper has the same simple name as this class.
 */
package com.welmelio.guudjob.data.network

import app.mapping.IdeaResponseMapper as IdeaMapper2
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.data.network.response.GetIdeaNetworkResponse

internal class IdeaResponseMapper(private val mapper: IdeaMapper2) :
    Function1<GetIdeaNetworkResponse, Idea> {
    override fun invoke(p1: GetIdeaNetworkResponse): Idea =
        mapper.mapIdea(p1)
}
