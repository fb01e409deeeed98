/*
 * Turns model notifications into list items for the notifications screen. createItem maps each
 * UserNotification to its item class through a single instanceof chain. createItems runs that
 * chain over a list, logging and dropping any entry that throws, so one bad notification cannot
 * stop the others. createItemsWithFooter then appends a FooterItem after the mapped items. The
 * output keeps the input order, minus any skipped entries, and each item wraps the same
 * notification object it was built from.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import app.common.Logger;

import com.welmelio.guudjob.android.models.notification.AckLeftFirstNotification;
import com.welmelio.guudjob.android.models.notification.AckLeftSecondNotification;
import com.welmelio.guudjob.android.models.notification.AckLikedNotification;
import com.welmelio.guudjob.android.models.notification.AckRepliedNotification;
import com.welmelio.guudjob.android.models.notification.AcknowledgementReceivedNotification;
import com.welmelio.guudjob.android.models.notification.AdminSubmittedIdeaNotification;
import com.welmelio.guudjob.android.models.notification.AlmostNextLevelNotification;
import com.welmelio.guudjob.android.models.notification.CommentedOnIdeaNotification;
import com.welmelio.guudjob.android.models.notification.CompanyRepliedToRatingNotification;
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingAvailableNotification;
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingPendingNotification;
import com.welmelio.guudjob.android.models.notification.EmployeeWasEvaluatedNotification;
import com.welmelio.guudjob.android.models.notification.EvaluationResultsReadyNotification;
import com.welmelio.guudjob.android.models.notification.GroupAcknowledgementLikeNotification;
import com.welmelio.guudjob.android.models.notification.GroupAcknowledgementReceivedNotification;
import com.welmelio.guudjob.android.models.notification.InternalInvitationReceivedNotification;
import com.welmelio.guudjob.android.models.notification.InternalPrivateRatingNotification;
import com.welmelio.guudjob.android.models.notification.InternalPrivateReRatingNotification;
import com.welmelio.guudjob.android.models.notification.InternalRatingLikedNotification;
import com.welmelio.guudjob.android.models.notification.InternalRatingNotification;
import com.welmelio.guudjob.android.models.notification.InternalReRatingNotification;
import com.welmelio.guudjob.android.models.notification.NegativeRatingToEmployeeNotification;
import com.welmelio.guudjob.android.models.notification.NewChatUserNotification;
import com.welmelio.guudjob.android.models.notification.NewIdeaCreatedNotification;
import com.welmelio.guudjob.android.models.notification.NewOnboardingCreatedNotification;
import com.welmelio.guudjob.android.models.notification.NewRoomNotification;
import com.welmelio.guudjob.android.models.notification.OpenRatingLikedNotification;
import com.welmelio.guudjob.android.models.notification.OpenRatingSentNotification;
import com.welmelio.guudjob.android.models.notification.PeerReceivedInternalRecognitionNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurvey15DaysLeftNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAboutYouNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAvailableNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyCreatedWithLinkNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyEndPeriodWithLinkNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyNewPeriodNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyStartPeriodWithLinkNotification;
import com.welmelio.guudjob.android.models.notification.ReceivedPushSurveyNotification;
import com.welmelio.guudjob.android.models.notification.RegularRatingLikedNotification;
import com.welmelio.guudjob.android.models.notification.RegularRatingUserNotification;
import com.welmelio.guudjob.android.models.notification.ReplyToRatingUserNotification;
import com.welmelio.guudjob.android.models.notification.SomeoneCompletedSelfEvaluationNotification;
import com.welmelio.guudjob.android.models.notification.UpdateRatingUserNotification;
import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.android.models.notification.VotedOnIdeaNotification;
import com.welmelio.guudjob.android.models.notification.WeeklySummaryNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and keeps no state between calls.
 */
class NotificationItemFactory {

    /**
     * Tag passed to Logger.INSTANCE.logError for each notification that fails to map.
     */
    private final static String logTag = "g";

    /**
     * The return type is the base item type, matching the list that also holds FooterItem,
     * although every branch builds a UserNotificationItem subtype. An unmatched type raises a
     * checked Exception rather than returning null, so the caller decides how to skip it.
     */
    private static NotificationBaseItem createItem(UserNotification notification) throws Exception {
        // Left unassigned here; every branch below either assigns it or throws, which the compiler
        // checks as definite assignment.
        UserNotificationItem item;
        // Order matters: instanceof also matches subclasses, so a subtype must be tested before
        // its supertype. The item constructors show that InternalPrivateReRatingNotification is an
        // InternalPrivateRatingNotification and InternalReRatingNotification is an
        // InternalRatingNotification, so each re-rating test comes first; swapping a pair would
        // send re-ratings to the plain rating item with its description. Example: an
        // InternalReRatingNotification fails the first three tests, matches the fourth and yields
        // an InternalReRatingItem. A null notification fails every test and reaches the exception.
        // Place a new type above any type it extends.
        if(notification instanceof AlmostNextLevelNotification)
            item = new AlmostNextLevelItem((AlmostNextLevelNotification)notification);
        else if(notification instanceof InternalPrivateReRatingNotification)
            item = new InternalPrivateReRatingItem((InternalPrivateReRatingNotification) notification);
        else if(notification instanceof InternalPrivateRatingNotification)
            item = new InternalPrivateRatingItem((InternalPrivateRatingNotification) notification);
        else if(notification instanceof InternalReRatingNotification)
            item = new InternalReRatingItem((InternalReRatingNotification) notification);
        else if(notification instanceof InternalRatingNotification)
            item = new InternalRatingItem((InternalRatingNotification) notification);
        else if(notification instanceof NewChatUserNotification)
            item = new NewChatNotificationItem((NewChatUserNotification) notification);
        else if(notification instanceof RegularRatingUserNotification)
            item = new RegularRatingItem((RegularRatingUserNotification) notification);
        else if(notification instanceof ReplyToRatingUserNotification)
            item = new ReplyToRatingItem((ReplyToRatingUserNotification) notification);
        else if(notification instanceof UpdateRatingUserNotification)
            item = new UpdateRatingItem((UpdateRatingUserNotification) notification);
        else if (notification instanceof NegativeRatingToEmployeeNotification)
            item = new NegativeRatingToEmployeeItem((NegativeRatingToEmployeeNotification) notification);
        else if(notification instanceof CompanyRepliedToRatingNotification)
            item = new CompanyRepliedToRatingItem((CompanyRepliedToRatingNotification) notification);
        else if(notification instanceof WeeklySummaryNotification)
            item = new WeeklySummaryNotificationView((WeeklySummaryNotification)notification);
        else if(notification instanceof RegularRatingLikedNotification)
            item = new RegularRatingLikedNotificationItem((RegularRatingLikedNotification) notification);
        else if(notification instanceof OpenRatingLikedNotification)
            item = new OpenRatingLikedNotificationView((OpenRatingLikedNotification)notification);
        else if(notification instanceof InternalRatingLikedNotification)
            item = new InternalRatingLikedNotificationItem((InternalRatingLikedNotification) notification);
        else if(notification instanceof InternalInvitationReceivedNotification)
            item = new InternalInvitationReceivedNotificationItem((InternalInvitationReceivedNotification) notification);
        else if(notification instanceof AcknowledgementReceivedNotification)
            item = new AcknowledgementReceivedNotificationView((AcknowledgementReceivedNotification)notification);
        else if(notification instanceof AckLikedNotification)
            item = new AckLikedNotificationView((AckLikedNotification)notification);
        else if(notification instanceof AckRepliedNotification)
            item = new AckRepliedNotificationView((AckRepliedNotification)notification);
        else if(notification instanceof OpenRatingSentNotification)
            item = new OpenRatingSentNotificationView((OpenRatingSentNotification) notification);
        else if(notification instanceof AckLeftFirstNotification)
            item = new AckLeftFirstNotificationView((AckLeftFirstNotification)notification);
        else if(notification instanceof AckLeftSecondNotification)
            item = new AckLeftSecondNotificationView((AckLeftSecondNotification)notification);
        else if(notification instanceof PerformanceSurveyAboutYouNotification)
            item = new PerformanceSurveyAboutYouNotificationView((PerformanceSurveyAboutYouNotification)notification);
        else if(notification instanceof PerformanceSurveyAvailableNotification)
            item = new PerformanceSurveyAvailableNotificationView((PerformanceSurveyAvailableNotification)notification);
        else if(notification instanceof PeerReceivedInternalRecognitionNotification)
            item = new PeerRecognitionNotificationView((PeerReceivedInternalRecognitionNotification)notification);
        else if(notification instanceof PerformanceSurveyNewPeriodNotification)
            item = new PerformanceSurveyNewPeriodItem((PerformanceSurveyNewPeriodNotification) notification);
        else if(notification instanceof PerformanceSurvey15DaysLeftNotification)
            item = new PerformanceSurvey15DaysLeftNotificationView((PerformanceSurvey15DaysLeftNotification)notification);
        else if(notification instanceof SomeoneCompletedSelfEvaluationNotification)
            item = new SomeoneCompletedSelfEvaluationNotificationItem((SomeoneCompletedSelfEvaluationNotification)notification);
        else if(notification instanceof ReceivedPushSurveyNotification)
            item = new ReceivedPushSurveyItem((ReceivedPushSurveyNotification)notification);
        else if(notification instanceof VotedOnIdeaNotification)
            item = new VotedOnIdeaNotificationView((VotedOnIdeaNotification) notification);
        else if(notification instanceof CommentedOnIdeaNotification)
            item = new CommentedOnIdeaItem((CommentedOnIdeaNotification) notification);
        else if(notification instanceof AdminSubmittedIdeaNotification)
            item = new AdminSubmittedIdeaNotificationItem((AdminSubmittedIdeaNotification) notification);
        else if (notification instanceof NewRoomNotification)
            item = new NewRoomNotificationView((NewRoomNotification) notification);
        else if (notification instanceof EvaluationResultsReadyNotification)
            item = new EvaluationResultsReadyItem((EvaluationResultsReadyNotification) notification);
        else if (notification instanceof EmployeeWasEvaluatedNotification)
            item = new EmployeeWasEvaluatedItem((EmployeeWasEvaluatedNotification) notification);
        else if (notification instanceof EmployeeTrainingAvailableNotification)
            item = new EmployeeTrainingAvailableItem((EmployeeTrainingAvailableNotification) notification);
        else if (notification instanceof NewOnboardingCreatedNotification)
            item = new NewOnboardingNotificationView((NewOnboardingCreatedNotification) notification);
        else if (notification instanceof NewIdeaCreatedNotification)
            item = new NewIdeaCreatedNotificationItem((NewIdeaCreatedNotification) notification);
        else if (notification instanceof PerformanceSurveyCreatedWithLinkNotification)
            item = new PerformanceSurveyCreatedWithLinkItem((PerformanceSurveyCreatedWithLinkNotification) notification);
        else if (notification instanceof PerformanceSurveyStartPeriodWithLinkNotification)
            item = new PerformanceSurveyStartPeriodWithLinkItem((PerformanceSurveyStartPeriodWithLinkNotification) notification);
        else if (notification instanceof PerformanceSurveyEndPeriodWithLinkNotification)
            item = new PerformanceSurveyEndPeriodWithLinkItem((PerformanceSurveyEndPeriodWithLinkNotification) notification);
        else if (notification instanceof GroupAcknowledgementReceivedNotification)
            item = new GroupAcknowledgementReceivedItem((GroupAcknowledgementReceivedNotification)notification);
        else if (notification instanceof GroupAcknowledgementLikeNotification)
            item = new GroupAcknowledgementLikeItem((GroupAcknowledgementLikeNotification)notification);
        else if (notification instanceof EmployeeTrainingPendingNotification)
            item = new EmployeeTrainingPendingItem((EmployeeTrainingPendingNotification)notification);
        else
            throw new Exception("unknown notification");
        // Reached only with item assigned, since the final else throws.
        return item;
    }

    /**
     * Maps a whole list, skipping entries that fail rather than failing as a whole. The input list
     * must not be null, since its size is read first.
     */
    static List<NotificationBaseItem> createItems(List<UserNotification> notifications) {
        // Capacity is presized to the input count; the result is shorter when entries are skipped,
        // and createItemsWithFooter adds one more, which ArrayList grows to hold.
        List<NotificationBaseItem> result = new ArrayList<>(notifications.size());
        // Iterates in the list's own order, which the adapter later shows position by position.
        for (UserNotification notification : notifications) {
            // The try sits inside the loop, so a failure affects only that one notification.
            try {
                // Example: for an InternalRatingNotification, an unmatched UserNotification
                // subtype and a RegularRatingUserNotification, the result is an InternalRatingItem
                // and a RegularRatingItem, with one error logged.
                result.add(createItem(notification));
            } catch (Exception e){
                // Catches every Exception type, runtime ones included, so anything thrown while
                // building an item is logged under the tag and that entry is dropped.
                Logger.INSTANCE.logError(logTag, e);
            }
        }

        // An empty input gives an empty list, never null.
        return result;
    }

    /**
     * Same mapping plus a trailing footer, so the adapter always gets at least one row, of view
     * type 1, even for an empty input.
     */
    static List<NotificationBaseItem> createItemsWithFooter(List<UserNotification> notifications) {
        // The list returned here is a fresh ArrayList created by createItems, so appending to it
        // leaves the caller's input untouched.
        List<NotificationBaseItem> result = createItems(notifications);
        // The footer goes last, after all mapped items.
        result.add(new FooterItem());
        return result;
    }
}
