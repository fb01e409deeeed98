/*
 * Turns a push message into a DeepLink by mapping its integer linkType to a link class.
 * fromPushMessage is the only public entry point. resolveLink picks a builder with a when over
 * fixed codes, and several codes share one builder. Builders that need an id throw
 * MissingResourceIdException when resourceId is null. Codes with no branch throw
 * UnknownDeepLinkException, so callers have to handle both exceptions.
 */
package deeplink

import app.deeplink.AcknowledgementDetailLink
import app.deeplink.AvailablePushSurveysLink
import app.deeplink.ChatDetailLink
import app.deeplink.CompanyRouterLink
import app.deeplink.DeepLink
import app.deeplink.GlobalSearchLink
import app.deeplink.GroupAcknowledgementLink
import app.deeplink.HomeRoomLink
import app.deeplink.IdeaLink
import app.deeplink.InternalRatingDetailLink
import app.deeplink.RegularRatingDetailLink
import app.deeplink.SurveyNotificationsLink
import app.deeplink.TrainingLink
import app.deeplink.UserDetailLink
import app.deeplink.UserNotificationsLink
import com.welmelio.guudjob.android.deeplinking.factory.MissingResourceIdException
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException
import com.welmelio.guudjob.android.models.PushMessage

class PushDeepLinkFactory {

    fun fromPushMessage(pushMessage: PushMessage): DeepLink =
            resolveLink(
                    pushMessage.linkType,
                    pushMessage.resourceId
            )

    /**
     * Example: linkType 2 with resourceId "abc" gives ChatDetailLink("abc"), and linkType 2 with
     * null throws MissingResourceIdException(2). Builder names do not always match the type they
     * return.
     */
    private fun resolveLink(linkType: Int, resourceId: String?): DeepLink =
            when (linkType) {
                // Code 0 gives UserDetailLink; resourceId is ignored.
                0 -> newHomeLink()
                6 -> newSearchLink()
                2 -> newPersonLink(linkType, resourceId)
                103,
                111 -> newProfileLink(linkType, resourceId)
                // All six codes give the same UserNotificationsLink, and any resourceId is
                // dropped.
                1,
                20,
                101,
                102,
                105,
                106 -> newCurrentProfileLink()
                9,
                21 -> newRatesLink(linkType, resourceId)
                99 -> newEventLink(linkType, resourceId)
                100,
                104 -> newGroupLink(linkType, resourceId)
                110 -> newSectionLink(linkType, resourceId)
                25 -> newSurveyLink(linkType, resourceId)
                15,
                16 -> newRatingLink(linkType, resourceId)
                107 -> newTaskLink(linkType, resourceId)

                // The only code past 107 that needs no id.
                108 -> newAvailablesLink()
                109 -> newRecognitionLink(linkType, resourceId)

                else -> throw UnknownDeepLinkException("Unknown deep link with code $linkType")
            }

    //region Builders
    private fun newHomeLink(): UserDetailLink = UserDetailLink()

    private fun newSearchLink(): GlobalSearchLink = GlobalSearchLink()

    /**
     * linkType is used only to report, in the exception, which code lacked an id.
     */
    private fun newPersonLink(
            linkType: Int,
            resourceId: String?
    ): ChatDetailLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return ChatDetailLink(resourceId)
    }

    /**
     * Codes 103 and 111 both produce GroupAcknowledgementLink with the same id.
     */
    private fun newProfileLink(
            linkType: Int,
            resourceId: String?
    ): GroupAcknowledgementLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return GroupAcknowledgementLink(resourceId)
    }

    private fun newCurrentProfileLink(): UserNotificationsLink = UserNotificationsLink()

    private fun newRatesLink(
            linkType: Int,
            resourceId: String?
    ): RegularRatingDetailLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return RegularRatingDetailLink(resourceId)
    }

    private fun newEventLink(
            linkType: Int,
            resourceId: String?
    ): HomeRoomLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return HomeRoomLink(resourceId)
    }

    private fun newGroupLink(
            linkType: Int,
            resourceId: String?
    ): IdeaLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return IdeaLink(resourceId)
    }

    private fun newSectionLink(
            linkType: Int,
            resourceId: String?
    ): TrainingLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return TrainingLink(resourceId)
    }

    private fun newSurveyLink(
            linkType: Int,
            resourceId: String?
    ): CompanyRouterLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return CompanyRouterLink(resourceId)
    }

    private fun newRecognitionLink(
            linkType: Int,
            resourceId: String?
    ): AcknowledgementDetailLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return AcknowledgementDetailLink(resourceId)
    }

    private fun newRatingLink(
            linkType: Int,
            resourceId: String?
    ): InternalRatingDetailLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return InternalRatingDetailLink(resourceId)
    }

    private fun newTaskLink(
            linkType: Int,
            resourceId: String?
    ): SurveyNotificationsLink {
        if (resourceId == null) {
            throw MissingResourceIdException(linkType)
        }
        return SurveyNotificationsLink(resourceId)
    }

    /**
     * Takes no id, so a push with code 108 never fails for a missing resourceId.
     */
    private fun newAvailablesLink(): AvailablePushSurveysLink {
        return AvailablePushSurveysLink()
    }

    //endregion
}
