/*
 * Turns an app URI into a DeepLink. It matches the first path segment, ignoring case, against
 * fixed keywords and reads ids from later segments or query parameters. Branches are tried in
 * order and the first true one wins. A URI that matches none throws UnknownDeepLinkException.
 * Company and main-company ids come from the text before the first hyphen of the second segment.
 */
package deeplink

import android.net.Uri
import app.deeplink.AcknowledgementDetailLink
import app.deeplink.AvailablePushSurveysLink
import app.deeplink.ChatAndNotificationsLink
import app.deeplink.CompanyFullSearchLink
import app.deeplink.CompanyRouterLink
import app.deeplink.DeepLink
import app.deeplink.DepartmentDetailLink
import app.deeplink.EditUserLink
import app.deeplink.GlobalSearchLink
import app.deeplink.HomeLink
import app.deeplink.JobRankingLink
import app.deeplink.MainCompanyDetailLink
import app.deeplink.OpenRatingDetailLink
import app.deeplink.ProfileUrlLink
import app.deeplink.RegularRatingDetailLink
import app.deeplink.UserDetailLink
import app.deeplink.UserFullSearchLink
import app.deeplink.UserUrlLink
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException

class UriDeepLinkParser {

    fun parse(uri: Uri): DeepLink {
        val segments = uri.pathSegments
        return when {
            // A URI with no path is home only when link_type equals "-1", ignoring case. A missing
            // parameter gives null, which compares false and falls through to the exception.
            segments.size == 0 && uri.getQueryParameter("link_type").equals("-1", true) -> HomeLink()
            segments.size >= 1 && segments[0].equals("home", true) -> HomeLink()
            segments.size >= 1 && segments[0].equals("edit_current_user", true) -> EditUserLink()
            // Segments after the id are ignored; for example, /rates/42/x gives
            // RegularRatingDetailLink("42"). A bare /rates has too few segments and ends in the
            // exception.
            segments.size >= 2 && segments[0].equals("rates", true) -> RegularRatingDetailLink(segments[1])
            segments.size >= 2 && segments[0].equals("void_rates", true) -> OpenRatingDetailLink(segments[1])
            segments.size >= 1 && segments[0].equals("search", true) -> GlobalSearchLink()
            segments.size >= 1 && segments[0].equals("companies_search", true) -> CompanyFullSearchLink()
            segments.size >= 1 && segments[0].equals("users_search", true) -> UserFullSearchLink()
            segments.size >= 2 && segments[0].equals("companies", true) -> parseCompanyLink(segments[1])
            segments.size >= 2 && segments[0].equals("sections", true) -> DepartmentDetailLink(segments[1])
            segments.size >= 1 && segments[0].equals("current_user", true) -> UserDetailLink()
            // /u/7/internal_recognitions/9 gives AcknowledgementDetailLink("9"). /u/7 or
            // /u/7/other gives UserUrlLink("7"), so the user id is dropped in the first case.
            segments.size >= 2 && segments[0].equals("u", true) -> {
                if (segments.size >= 4 && segments[2].equals("internal_recognitions", true)) {
                    AcknowledgementDetailLink(segments[3])
                } else {
                    UserUrlLink(segments[1])
                }
            }
            segments.size >= 2 && segments[0].equals("main_companies", true) -> parseMainCompanyLink(segments[1])
            segments.size >= 1 && segments[0].equals("current_user_pro_ranking", true) -> JobRankingLink()
            segments.size >= 1 && segments[0].equals("chat_history", true) -> ChatAndNotificationsLink()
            // profile_id is passed as is and is null when the query lacks it.
            segments.size >= 1 && segments[0].equals("rated", true) -> ProfileUrlLink(uri.getQueryParameter("profile_id"))

            // push_surveys with any other second segment falls through to the exception.
            segments.size >= 2 && segments[0].equals("push_surveys", true) && segments[1].equals("availables", true) -> AvailablePushSurveysLink()

            else -> throw UnknownDeepLinkException("unknown deep link url: $uri")
        }
    }

    /**
     * Takes the text before the first hyphen; for example, "12-acme-corp" gives "12", and a
     * segment with no hyphen is used whole.
     */
    private fun parseCompanyLink(segment: String): DeepLink {
        val parts = segment.split("-")
        if (parts.isEmpty()) {
            throw UnknownDeepLinkException("can't find company id in segment: $segment")
        }
        return CompanyRouterLink(parts.first())
    }

    /**
     * Uses the same hyphen rule as parseCompanyLink but builds MainCompanyDetailLink.
     */
    private fun parseMainCompanyLink(segment: String): DeepLink {
        val parts = segment.split("-")
        if (parts.isEmpty()) {
            throw UnknownDeepLinkException("can't find main company id in segment: $segment")
        }
        return MainCompanyDetailLink(parts.first())
    }
}
