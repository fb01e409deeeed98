/*
 * Sends a user's answers to questions to one of four REST endpoints and reports the outcome
 * through AnsweredQuestionsCallback. Each send method builds the same multipart body from the
 * question list. It then passes that body and the run id to RestServices, wrapped in an
 * AnsweredQuestionsListener that translates the REST layer's outcomes into the callback's methods.
 * The four methods differ only in which RestServices call they make.
 */
package app.network.actions;

import com.welmelio.guudjob.android.models.Question;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.interfaces.ISendAnsweredQuestionsInterface;

import java.util.List;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

public class AnswerSubmitter {

    /**
     * Outcomes reported for one send; the listener maps the REST layer's outcome kinds onto these
     * names.
     */
    public interface AnsweredQuestionsCallback {
        void onSuccess();

        void onUserBlocked();

        void onUserBanned();

        void onUserNoLongerExists();

        void onForbiddenFailure();

        void onAuthenticationFailure();

        void onNeedToConfirmMail(String title, String message, String confirm, String cancel);

        void onNetworkError();

        void onUnknownError();
    }

    /**
     * Only questions whose isAnswered is true contribute, each as two parts in order, id then
     * answer text, under repeated field names ending in []. Example: three questions with the
     * second unanswered give four parts: id1, answer1, id3, answer3. An empty list, or one with
     * nothing answered, gives a body with no parts, and a null list throws NullPointerException.
     */
    private MultipartTypedOutput buildAnswerParts(List<Question> answeredQuestions) {
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        for (Question question : answeredQuestions) {
            if (question.isAnswered()) {
                String questionId = String.valueOf(question.getId());
                multipartTypedOutput.addPart("answers[][question_id]", new TypedString(questionId));
                multipartTypedOutput.addPart("answers[][content]", new TypedString(question.getStringAnswer()));
            }
        }
        return multipartTypedOutput;
    }

    /**
     * The run id and body go to the acknowledgement endpoint; the result arrives later through the
     * callback.
     */
    public void sendAcknowledgement(String runId, List<Question> answeredQuestions, AnsweredQuestionsCallback callback) {
        MultipartTypedOutput multipartTypedOutput = buildAnswerParts(answeredQuestions);
        RestServices.getInstance().sendAcknowledgementAnsweredQuestions(runId, multipartTypedOutput, new AnsweredQuestionsListener(callback));
    }

    public void sendInternalRating(String runId, List<Question> answeredQuestions, AnsweredQuestionsCallback callback) {
        MultipartTypedOutput multipartTypedOutput = buildAnswerParts(answeredQuestions);
        RestServices.getInstance().sendInternalRatingAnsweredQuestions(runId, multipartTypedOutput, new AnsweredQuestionsListener(callback));
    }

    public void sendRegularRating(String runId, List<Question> answeredQuestions, AnsweredQuestionsCallback callback) {
        MultipartTypedOutput multipartTypedOutput = buildAnswerParts(answeredQuestions);
        RestServices.getInstance().sendRegularRatingAnsweredQuestions(runId, multipartTypedOutput, new AnsweredQuestionsListener(callback));
    }

    public void sendOpenRating(String runId, List<Question> answeredQuestions, AnsweredQuestionsCallback callback) {
        MultipartTypedOutput multipartTypedOutput = buildAnswerParts(answeredQuestions);
        RestServices.getInstance().sendOpenRatingAnsweredQuestions(runId, multipartTypedOutput, new AnsweredQuestionsListener(callback));
    }

    /**
     * Adapts ISendAnsweredQuestionsInterface to AnsweredQuestionsCallback; every method tolerates
     * a null callback by doing nothing.
     */
    private static class AnsweredQuestionsListener implements ISendAnsweredQuestionsInterface {

        private final AnsweredQuestionsCallback callback;

        @Override
        public void onAuthenticationFailure() {
            if (callback != null) {
                callback.onAuthenticationFailure();
            }
        }

        @Override
        public void onForbiddenFailure() {
            if (callback != null) {
                callback.onForbiddenFailure();
            }
        }

        @Override
        public void onNeedToConfirmMail(String title, String message, String confirm, String cancel) {
            if (callback != null) {
                callback.onNeedToConfirmMail(title, message, confirm, cancel);
            }
        }

        /**
         * Renamed on the way through: the REST layer's network failure becomes onNetworkError.
         */
        @Override
        public void onNetworkFailure() {
            if (callback != null) {
                callback.onNetworkError();
            }
        }

        @Override
        public void onSuccess() {
            if (callback != null) {
                callback.onSuccess();
            }
        }

        /**
         * The exception is dropped; the callback only learns that an unknown error happened.
         */
        @Override
        public void onUnknownFailure(Exception e) {
            if (callback != null) {
                callback.onUnknownError();
            }
        }

        @Override
        public void onUserBanned() {
            if (callback != null) {
                callback.onUserBanned();
            }
        }

        @Override
        public void onUserBlocked() {
            if (callback != null) {
                callback.onUserBlocked();
            }
        }

        @Override
        public void onUserNoLongerExists() {
            if (callback != null) {
                callback.onUserNoLongerExists();
            }
        }

        private AnsweredQuestionsListener(AnsweredQuestionsCallback onRegistrationCallback) {
            callback = onRegistrationCallback;
        }
    }
}
