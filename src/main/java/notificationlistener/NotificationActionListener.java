/*
 * An implementer must provide every method, both the open* set and the on*Clicked set. Several
 * pairs cover the same kind of item, such as openRating and onRatingClicked or openTraining and
 * onTrainingClicked. The interface does not route one to the other, so each needs its own body.
 */
package notificationlistener;

/**
 * Receives a tap on a row of the notifications list and opens the screen the row is about. The
 * ids come from the notification; some may be null when the notification carries none.
 */
public interface NotificationActionListener {

    void openOpenRating(String ratingId);

    void openInternalRating(String ratingId);

    void openAttachment(String url);

    void openEditUser();

    void openUserDetail();

    void openEmailApp();

    void openUrl(String url);

    void openHomeRoom(String roomId);

    void openChat(String chatId);

    void openAcknowledgementDetail(String acknowledgementId);

    void openEditableAcknowledgementDetail(String acknowledgementId);

    void openTraining(String trainingId);

    void openIdea(String ideaId);

    /**
     * Takes the notification and user ids and a geoblock flag besides the survey id, unlike
     * onPushSurveyClicked, which takes the first block id, name and anonymity flag.
     */
    void openPushSurvey(String surveyId, String notificationId, String userId, boolean isGeoblock);

    /**
     * Gets the notification id too, so an implementer can tie the opened feedback back to the
     * tapped row.
     */
    void openAgileFeedback(String surveyId, String notificationId);

    void openPerformanceSurvey(String performanceId);

    void openCompanyRouter(String link);

    /**
     * A rating the user gave or received, or a reply to one.
     */
    void openRating(String ratingId);

    /**
     * A notification that names no item of its own; it opens the user's profile.
     */
    void openNotification();

    void openWeeklySummary();

    void openCompany(String companyId);

    /**
     * The detail of an acknowledgement or recognition.
     */
    void openDetail(String id);

    void openLink(String url);

    void openRoom(String roomId);

    void onAcknowledgementClicked(String acknowledgementId);

    void onExternalLinkClicked(String url);

    void onIdeaClicked(String ideaId);

    void onInternalRatingClicked(String ratingId);

    void onInvitationClicked();

    /**
     * Takes a company id, which may be null when the notification carries none.
     */
    void onNewPeriodClicked(String companyId);

    void onPushSurveyClicked(String surveyId, String firstBlockId, String name, boolean anonymous);

    void onRatingClicked(String ratingId);

    void onSelfEvaluationClicked(String profileId);

    void onSurveyClicked(String surveyId, String surveyName);

    void onTrainingClicked(String trainingId);
}
