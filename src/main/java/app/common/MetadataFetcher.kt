/*
 * Downloads a page with Jsoup and reads the first meta tag whose name contains "title",
 * "description" or "image". A missing tag becomes "", and any failure to fetch or parse returns an
 * all-empty UrlMetadata.
 */
package app.common

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class MetadataFetcher {
    suspend fun fetchMetadata(url: String): UrlMetadata = try {
        val doc: Document = Jsoup.connect(url).get()
        val title: String = try {
            // name*= is a substring match, so name="twitter:title" also counts; an empty selection
            // makes get(0) throw, and the catch turns that into "".
            doc.select("meta[name*='title']").get(0).attr("content")
        } catch (e: Exception) {
            ""
        }
        val description: String = try {
            doc.select("meta[name*='description']").get(0).attr("content")
        } catch (e: Exception) {
            ""
        }
        var imageUrl = ""
        try {
            imageUrl = doc.select("meta[name*='image']").get(0).attr("content")
        } catch (e: Exception) {
        }
        UrlMetadata(title, description, imageUrl)
    } catch (e: Exception) {
        UrlMetadata()
    }
}
