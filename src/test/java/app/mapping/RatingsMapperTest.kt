/*
 * Parses JSON text with a Gson built like the client's, passes the result through
 * RatingsMapper.transformRatings and checks the mapped page field by field. The tests cover a
 * complete rating, one with most fields missing, ratings with parts that cannot be read, and pages
 * that lack their list or their pagination. The default locale is switched to US before every test
 * and restored after it, so the expected text does not depend on the machine.
 */
package app.mapping

import android.app.Application
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.android.models.CompanyResponse
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.UserResponse
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import serialization.GsonAdapters
import java.util.Locale

/**
 * A page of ratings as the v2 API sends it (GET rates), read with the client's Gson settings and
 * turned into models by RatingsMapper: nested profile, user, company and address, the reply's
 * owner, dates, and the defaults for what the back end leaves out. Robolectric hosts it because a
 * part that fails to map is logged through android.util.Log.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingsMapperTest {

    /**
     * LOWER_CASE_WITH_UNDERSCORES maps a field such as createdAt to the key created_at, which is
     * why the JSON below is snake_case; the GsonAdapters factory supplies adapters for the types
     * it handles.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapterFactory(GsonAdapters.create())
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
    private val mapper = RatingsMapper()
    /**
     * Holds the machine's locale between englishLocale and restoreLocale.
     */
    private lateinit var savedLocale: Locale

    @Before
    fun englishLocale() {
        savedLocale = Locale.getDefault()
        // The capitalised names and the English country name asserted below assume an English
        // default locale.
        Locale.setDefault(Locale.US)
    }

    @After
    fun restoreLocale() {
        // Runs after every test, even a failing one, so later tests see the machine's locale
        // again.
        Locale.setDefault(savedLocale)
    }

    /**
     * Parses and maps in one step, so a parse error and a mapping error both surface as the
     * exception the last test expects.
     */
    private fun page(json: String) = mapper.transformRatings(gson.fromJson(json, GetRatesNetworkResponse::class.java))

    @Test
    fun aFullRatingMapsItsProfileRaterAndReply() {
        // Every nested part is present here, so each assertion below follows one field's path from
        // the JSON.
        val result = page("""
            {"rates": [{
              "id": "r1", "value": 4, "comment": "  Fixed our app in a day  ",
              "created_at": "2024-04-02T14:00:00+0200", "visibility": 0, "validation_type": 1,
              "likes_count": 3, "my_like_id": "l9", "url_to_share": "https://share.example/r1",
              "user": {"id": "u6", "name": "  lucía ", "surname": "gómez pérez",
                       "avatar_url": "https://img.example/u6.png",
                       "total_rates_made": 5, "total_void_rates_made": 2},
              "rated_profile": {
                "id": "p1", "avg_rate": 4.5, "rates_count": 12, "avg_internal_rating": 3.0,
                "my_internal_rate_id": "ir1",
                "user": {"id": "u1", "name": "MARTA", "surname": "ruiz",
                         "avatar": {"url_small": "https://img.example/u1-s.png", "url_big": "https://img.example/u1-b.png"}},
                "job": {"id": "j1", "name": "Developer"},
                "company": {"id": "c1", "name": "Acme", "rates_count": 12,
                            "address": {"id": "a1", "latitude": 40.4, "longitude": -3.7,
                                        "raw_address": "  Calle Mayor 1 ", "city_name": " Madrid ",
                                        "country_code": "ES"}}
              },
              "rating_response": {"message": "Thanks!", "created_at": "2024-04-03T09:30:00+0000",
                                  "owner": {"user": {"id": "u1", "name": "marta", "surname": "ruiz"}}}
            }],
            "pagination": {"prev_page": null, "next_page": 2}}
        """)

        // A JSON null prev_page stays null, and next_page 2 is read as it is.
        assertNull(result.pagination.prevPage)
        assertEquals(2, result.pagination.nextPage)
        assertEquals(1, result.ratings.size)
        val rating = result.ratings[0] as RegularRating

        assertEquals("r1", rating.id)
        // The integer value 4 arrives as the double 4.0.
        assertEquals(4.0, rating.value, 0.0)
        assertEquals("Fixed our app in a day", rating.comment)
        // 14:00 at +02:00 is noon UTC
        assertEquals(1712059200000L, rating.time.time)
        // visibility 0 gives a private rating and validation_type 1 one that needs validation; the
        // second test shows visibility 1 as not private, and no validation_type as none needed.
        assertTrue(rating.isPrivate)
        assertTrue(rating.needsValidation())
        assertEquals(3, rating.likeCount)
        assertEquals("l9", rating.likeId)
        assertEquals("https://share.example/r1", rating.link)
        // This key is not in the JSON at all, so the assertion checks the mapper's default.
        assertFalse(rating.canShowCreateProfile)

        // The rater: names trimmed and capitalised, the plain picture URL in every size, void
        // ratings counted with the others
        assertEquals("u6", rating.ratingUserId)
        // Each name part is trimmed and capitalised per word; the upper-case first name of the
        // rated user below shows that the rest of each word is lowercased.
        assertEquals("Lucía Gómez Pérez", rating.ratingUserFullName)
        assertEquals("https://img.example/u6.png", rating.ratingUserThumbnailUrl)
        assertEquals("https://img.example/u6.png", rating.ratingUser.bigPictureUrl)
        // 5 ratings made plus 2 void ones gives 7.
        assertEquals(7, rating.ratingUserTotalRatingCount)
        assertFalse(rating.ratingUser.isPremium)

        // The rated profile and what hangs from it
        val profile = rating.profile
        assertEquals("p1", profile.id)
        assertEquals("Marta Ruiz", rating.ratedUserFullName)
        // The rated user's avatar has separate small and big URLs, and each size keeps its own,
        // unlike the rater's single avatar_url.
        assertEquals("https://img.example/u1-s.png", rating.ratedUserThumbnailUrl)
        assertEquals("https://img.example/u1-b.png", profile.user!!.bigPictureUrl)
        assertEquals("Developer", rating.jobName)
        assertEquals("Acme", rating.companyName)
        val company = profile.company!!
        assertEquals(12, company.ratingCount)
        // The company JSON has no average, so punctuation stays 0.0 even though rates_count 12 is
        // read.
        assertEquals(0.0, company.punctuation, 0.0)
        assertFalse(company.premium)
        assertNull(company.departments)
        val address = company.address!!
        assertEquals("Calle Mayor 1", address.rawAddress)
        assertEquals("Madrid", address.city)
        // Country code ES is turned into a country name, which is one reason the locale is fixed.
        assertEquals("Spain", address.country)
        assertEquals(40.4, address.latitude, 0.0)
        assertEquals(-3.7, address.longitude, 0.0)
        // No external count: the general one stands in; no internal count: zero
        assertEquals(4.5, profile.externalRating!!.average, 0.0)
        assertEquals(12, profile.externalRating!!.count)
        // Only my_internal_rate_id is sent, and it goes to the internal rating alone.
        assertNull(profile.externalRating!!.currentUserRatingId)
        assertEquals(3.0, profile.internalRating!!.average, 0.0)
        assertEquals(0, profile.internalRating!!.count)
        assertEquals("ir1", profile.internalRating!!.currentUserRatingId)
        // department and acknowledgementCount are absent from the JSON and stay null rather than
        // taking a default.
        assertNull(profile.department)
        assertNull(profile.acknowledgementCount)

        // The reply, written by the rated user
        assertTrue(rating.response is UserResponse)
        assertTrue(rating.hasResponse())
        // The owner block holds only a user, which makes this a UserResponse whose owner id is
        // that user's.
        assertEquals("u1", rating.response.ownerId)
        // The reply owner's name goes through the same capitalising as the other names.
        assertEquals("Marta Ruiz", rating.responseOwnerName)
        assertEquals("Thanks!", rating.commentResponse)
        // 09:30 at +0000 is 77,400,000 ms, or 21.5 hours, after the rating's noon-UTC time the
        // next day.
        assertEquals(1712136600000L, rating.responseTime.time)
    }

    @Test
    fun whatTheBackEndLeavesOutGetsDefaultsOrNothing() {
        // Only the id, value, visibility, a bare profile and a company's reply are sent.
        val result = page("""
            {"rates": [{
              "id": "r3", "value": 5, "visibility": 1,
              "rated_profile": {"id": "p3", "avg_rate": 4.0, "total_rates": 0, "internal_ratings_count": 6},
              "rating_response": {"message": "We are on it", "created_at": "2024-05-01T10:00:00+0000",
                                  "owner": {"company": {"id": "c1", "name": "Acme", "avatar": {"url": "https://img.example/acme.png"}}}},
              "has_rating_response": true
            }],
            "pagination": {"prev_page": 1, "next_page": null}}
        """)

        // single also checks that the page holds exactly one rating.
        val rating = result.ratings.single()
        // Here prev_page is set and next_page is null, the reverse of the first test.
        assertEquals(1, result.pagination.prevPage)
        assertNull(result.pagination.nextPage)

        // A missing created_at gives a null time, while a missing comment becomes "".
        assertNull(rating.time)
        assertEquals("", rating.comment)
        assertFalse(rating.isPrivate)
        assertFalse(rating.needsValidation())
        // With no user block, ratingUser is null, but the derived name and count fall back to ""
        // and 0.
        assertNull(rating.ratingUser)
        assertEquals("", rating.ratingUserFullName)
        assertEquals(0, rating.ratingUserTotalRatingCount)

        val profile = rating.profile
        assertNull(profile.user)
        assertNull(profile.job)
        assertNull(profile.company)
        assertNull(profile.address)
        // Names derived from missing parts are "" rather than null.
        assertEquals("", rating.ratedUserFullName)
        assertEquals("", rating.companyName)
        // A zero external count is a count; an internal count without an average is no rating
        assertEquals(0, profile.externalRating!!.count)
        assertNull(profile.internalRating)

        // A company's reply can be opened on the company, and shows its small picture
        assertTrue(rating.response is CompanyResponse)
        assertEquals("c1", rating.response.ownerId)
        assertEquals("Acme", rating.responseOwnerName)
        // The company avatar has a single url, which becomes the reply owner's picture.
        assertEquals("https://img.example/acme.png", rating.responseOwnerPictureUrl)
    }

    @Test
    fun aBrokenRatingIsDroppedAndABrokenPartIsLeftOut() {
        // The three ratings each break differently, so the ratings that remain and their fields
        // show whether a fault removes the whole rating or just one part.
        val result = page("""
            {"rates": [
              {"id": "r2", "value": 3, "rated_profile": {"user": {"id": "u9", "name": "no profile id"}}},
              {"id": "r4", "value": 2, "created_at": "yesterday",
               "rated_profile": {"id": "p4"},
               "rating_response": {"message": "orphan", "owner": {}}},
              {"id": "r5", "value": 1, "user": {"id": "u7", "birthdate": "not a date"}}
            ],
            "pagination": {"next_page": 3}}
        """)

        // r2's profile has no id, so the whole rating goes; r4 keeps all but its unreadable date
        // and its ownerless reply; r5 has no profile at all
        assertEquals(listOf("r4", "r5"), result.ratings.map { it.id })
        // r4 comes first because r2 was dropped ahead of it, and the order is otherwise kept.
        val r4 = result.ratings[0]
        assertNull(r4.time)
        // An owner object with neither user nor company gives no response at all, and hasResponse
        // follows it.
        assertNull(r4.response)
        assertFalse(r4.hasResponse())
        assertEquals("p4", r4.profile.id)
        val r5 = result.ratings[1]
        assertNull(r5.profile)
        // The unreadable birthdate does not cost r5 its rater, whose id is still read.
        assertEquals("u7", r5.ratingUserId)
        // With no prev_page key, next_page 3 is still read.
        assertEquals(3, result.pagination.nextPage)
    }

    @Test
    fun aPageWithoutRatingsOrPaginationIsAnError() {
        // One page lacks rates and the other lacks pagination; each must throw.
        for (json in listOf("""{"pagination": {"next_page": 2}}""", """{"rates": []}""")) {
            try {
                page(json)
                // fail throws AssertionError, which is an Error, so the catch of Exception below
                // does not swallow it and a page that maps fails the test.
                fail("mapped $json")
            } catch (expected: Exception) {
            }
        }
        // An empty pagination object is enough: an empty list maps to an empty page without error.
        assertEquals(0, page("""{"rates": [], "pagination": {}}""").ratings.size)
    }
}
