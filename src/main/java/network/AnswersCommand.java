/*
 * Adapts AnswerSubmitter's detailed outcomes into the three-way Callback that screens handle. Both
 * send methods hand the same submitter a new SubmitListener wrapping the caller's callback. That
 * listener maps success to onSuccess and the network error to onNetworkFailure. Every other
 * outcome, including blocked, banned and deleted users, authorization failures and mail
 * confirmation, becomes onGenericError.
 */
package network;

import com.welmelio.guudjob.android.models.Question;

import java.util.List;

import app.network.actions.AnswerSubmitter;

/**
 * Sends the answers to a rating's extra questions: sendRatingAnswers to the open rating's
 * questions (VoidRatingQuestionsActivity), sendSurveyAnswers to the internal rating's. Only answered questions are sent. Any
 * failure other than a network failure is reported as a generic error.
 */
public class AnswersCommand {

    public interface Callback {
        void onNetworkFailure();

        void onGenericError();

        void onSuccess();
    }

    /**
     * One submitter per command instance, created with it and shared by every send made through
     * that instance.
     */
    private final AnswerSubmitter submitter = new AnswerSubmitter();

    public void sendRatingAnswers(String ratingId, List<Question> questions, Callback callback) {
        submitter.sendOpenRating(ratingId, questions, new SubmitListener(callback));
    }

    public void sendSurveyAnswers(String ratingId, List<Question> questions, Callback callback) {
        submitter.sendInternalRating(ratingId, questions, new SubmitListener(callback));
    }

    /**
     * Static, so it holds only the caller's callback and no reference to the command; the callback
     * is reached only through the submitter's result.
     */
    private static class SubmitListener implements AnswerSubmitter.AnsweredQuestionsCallback {
        private final Callback callback;

        private SubmitListener(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            callback.onSuccess();
        }

        @Override
        public void onUserBlocked() {
            callback.onGenericError();
        }

        @Override
        public void onUserBanned() {
            callback.onGenericError();
        }

        @Override
        public void onUserNoLongerExists() {
            callback.onGenericError();
        }

        @Override
        public void onForbiddenFailure() {
            callback.onGenericError();
        }

        @Override
        public void onAuthenticationFailure() {
            callback.onGenericError();
        }

        /**
         * The title, message and button texts are dropped here; the caller sees only a generic
         * error and cannot show a confirmation prompt.
         */
        @Override
        public void onNeedToConfirmMail(String title, String message, String confirm, String cancel) {
            callback.onGenericError();
        }

        /**
         * The only outcome that reaches onNetworkFailure, so callers can offer a retry distinct
         * from the generic error path.
         */
        @Override
        public void onNetworkError() {
            callback.onNetworkFailure();
        }

        @Override
        public void onUnknownError() {
            callback.onGenericError();
        }
    }
}
