/*
 * Drives UriDeepLinkParser with link URLs and PushDeepLinkFactory with push messages, then reads
 * the last intent of the task stack each DeepLink builds, which is the screen it opens. Extras
 * carry the ids cut from the path or taken from the message, and input the parser or factory does
 * not know surfaces as an exception. The last test uses the package manager to check that every
 * produced intent resolves to a declared activity, and that a VIEW intent for each path resolves
 * to the splash.
 */
package deeplink

import android.content.Intent
import android.net.Uri
import app.deeplink.DeepLink
import com.welmelio.guudjob.android.deeplinking.factory.MissingResourceIdException
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException
import com.welmelio.guudjob.android.models.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules that turn a link's path (UriDeepLinkParser) or a push message's code and id
 * (PushDeepLinkFactory) into the screen they open: ids are read from the path, and what the
 * parser or the factory does not know is refused rather than sent home; what they know opens a
 * screen that the manifest declares, and each link path opens the splash.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The task stack may put parent screens first; only the last intent is the target.
     */
    private fun screenOf(link: DeepLink): Intent = link.createTaskStack(app).intents.last()

    private fun link(url: String): Intent = screenOf(UriDeepLinkParser().parse(Uri.parse(url)))

    /**
     * Builds a PushMessage with only the link type and resource id set, the two fields these cases
     * vary.
     */
    private fun push(linkType: Int, resourceId: String?): Intent = screenOf(PushDeepLinkFactory().fromPushMessage(
            PushMessage().apply { setLinkType(linkType); setResourceId(resourceId) }))

    @Test
    fun aCompanyLinkKeepsTheIdBeforeTheFirstDashWhateverTheHost() {
        // The host is not checked, only the path: 42-acme-corp yields companyId 42, the part
        // before the first dash.
        val intent = link("https://elsewhere.example/companies/42-acme-corp")

        assertEquals("com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity", intent.component!!.className)
        assertEquals("42", intent.getStringExtra("companyId"))
    }

    @Test
    fun aUserLinkOpensTheUserOrTheRecognitionItNames() {
        assertEquals("ana-garcia", link("http://127.0.0.1:8089/u/ana-garcia").getStringExtra("slug"))
        assertEquals("com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity",
                link("http://127.0.0.1:8089/u/ana-garcia/internal_recognitions/7").component!!.className)
    }

    @Test
    fun unknownOrIncompletePathsAreRefused() {
        // An unknown push_surveys sub-path and the bare root both throw, while the root with
        // link_type=-1 opens home instead.
        assertThrows(UnknownDeepLinkException::class.java) { link("http://127.0.0.1:8089/push_surveys/other") }
        assertThrows(UnknownDeepLinkException::class.java) { link("http://127.0.0.1:8089/") }
        assertEquals("com.welmelio.guudjob.userinterface.home.activity.HomeActivity",
                link("http://127.0.0.1:8089/?link_type=-1").component!!.className)
    }

    @Test
    fun aPushLinkNeedsAKnownCodeAndTheIdItsScreenNeeds() {
        assertEquals("chat-1", push(2, "chat-1").getStringExtra("chatId"))
        // Code 2 needs an id, so a null id throws MissingResourceIdException; an unknown code
        // throws UnknownDeepLinkException whatever the id.
        assertThrows(MissingResourceIdException::class.java) { push(2, null) }
        assertThrows(UnknownDeepLinkException::class.java) { push(999, "x") }
    }

    @Test
    fun everyKnownPushCodeAndLinkPathOpensAScreenOfTheManifest() {
        val codes = listOf(0, 1, 2, 6, 9, 15, 16, 20, 21, 25, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111)
        val paths = listOf("home", "edit_current_user", "rates/1", "void_rates/1", "search", "companies_search",
                "users_search", "companies/1", "sections/1", "current_user", "u/ana-garcia", "main_companies/1",
                "current_user_pro_ranking", "chat_history", "rated?profile_id=1", "push_surveys/availables", "?link_type=-1")
        // Every push gets id 1, so codes that need an id do not throw.
        val screens = codes.map { push(it, "1") } + paths.map { link("http://127.0.0.1:8089/$it") }

        // resolveActivity returns null when no declared activity matches; the intent's string is
        // the failure message.
        for (screen in screens) assertNotNull("$screen", app.packageManager.resolveActivity(screen, 0))
        // Resolves the raw VIEW intent, not the parsed one, so this checks that the manifest's
        // intent filters send each path to the splash.
        for (path in paths) assertEquals(path, "com.welmelio.guudjob.userinterface.splash.SplashActivity", app.packageManager
                .resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/$path")), 0)?.activityInfo?.name)
    }
}
