package app.common

import ln.b_2
import on.h_2

class MetadataFetcher {
    /**
     * Any failure fetching the page gives an empty UrlMetadata instead of throwing.
     */
    suspend fun fetchMetadata(url: String): UrlMetadata = try {
        val doc: h_2 = b_2.a(url).get()
        val title: String = try {
            // Takes the content of the first meta tag whose name contains "title"; if none
            // matches, get(0) throws and the field stays "".
            doc.H0("meta[name*='title']").get(0).d("content")
        } catch (e: Exception) {
            e.message!!
            ""
        }
        val description: String = try {
            doc.H0("meta[name*='description']").get(0).d("content")
        } catch (e: Exception) {
            e.message!!
            ""
        }
        var imageUrl = ""
        try {
            imageUrl = doc.H0("meta[name*='image']").get(0).d("content")
        } catch (e: Exception) {
            e.message!!
        }
        UrlMetadata(title, description, imageUrl)
    } catch (e: Exception) {
        e.message!!
        UrlMetadata()
    }
}
