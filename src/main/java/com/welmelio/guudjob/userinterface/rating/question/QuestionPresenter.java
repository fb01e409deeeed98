/*
 * Holds the working list of a rating's questions and the submit state, and drives the questions
 * fragment from them. Answers are merged back by question id. Sending is left to subclasses, which
 * use the rating id and the question list and report back through RatingCallback. Submitting moves
 * the state to loading, and the callback then moves it either to idle with an error message or to
 * success. Every fragment call is skipped whenever getQuestionsFragment returns null.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.content.Context;

import util.PresenterCallback;
import app.common.Logger;
import network.AnswersCommand;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.ChoiceQuestion;
import com.welmelio.guudjob.android.models.OpenQuestion;
import com.welmelio.guudjob.android.models.Question;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class QuestionPresenter extends BasePresenter {
    QuestionPresenter(Context context, String ratingId) {
        super(context);
        this.ratingId = ratingId;
        questions = new ArrayList<>();
        state = new PresenterState.IdleState();
    }

    /**
     * Replaces the contents rather than the list object, since subclasses and getQuestions share
     * this same list.
     */
    void setQuestions(List<Question> newQuestions) {
        questions.clear();
        questions.addAll(newQuestions);
    }

    void showChoiceQuestion(ChoiceQuestion question) {
        QuestionsFragment fragment = getQuestionsFragment();

        if (fragment != null) {
            fragment.showChoiceDialog(question);
        }
    }

    void showOpenQuestion(OpenQuestion question) {
        QuestionsFragment fragment = getQuestionsFragment();

        if (fragment != null) {
            fragment.showOpenAnswerDialog(question);
        }
    }

    /**
     * Puts the given question at the position of the stored one with the same id, then refreshes
     * the send button. The adapter is refreshed only when sendNotification is true. If no stored
     * question has that id, the error is logged and the list stays unchanged.
     */
    void updateAnswer(Question question, boolean sendNotification) {
        try {
            int index = indexOfQuestion(question);

            questions.set(index, question);
            refreshQuestions();

            if (sendNotification) {
                notifyAnswersChanged();
            }
        } catch (Exception e) {
            Logger.instance.logError(LOG_TAG, e);
        }
    }

    void submitRatings() {
        // The view is updated for the loading state before the subclass starts sending; the
        // callback later replaces this state.
        setState(new PresenterState.LoadingState());
        sendRatings();
    }

    List<Question> getQuestions() {
        // Returns the live list, not a copy.
        return questions;
    }

    boolean hasAnswers() {
        return hasAnyAnswer();
    }

    PresenterState getState() {
        return state;
    }

    protected abstract void sendRatings();

    private void showNetworkError() {
        setState(new PresenterState.IdleState());
        showErrorMessage(context.getString(R.string.popup_text_network_error));
    }

    private void showGenericError() {
        setState(new PresenterState.IdleState());
        showErrorMessage(context.getString(R.string.popup_text_generic_error));
    }

    private void showErrorMessage(String message) {
        QuestionsFragment fragment = getQuestionsFragment();
        if (fragment != null) {
            fragment.showMessage(message);
        }
    }

    private void refreshQuestions() {
        QuestionsFragment fragment = getQuestionsFragment();
        if (fragment != null) {
            fragment.updateSendButton();
        }
    }

    private void notifyAnswersChanged() {
        QuestionsFragment fragment = getQuestionsFragment();
        if (fragment != null) {
            fragment.refreshAdapter();
        }
    }

    public QuestionsFragment getQuestionsFragment() {
        return (QuestionsFragment) fragment;
    }

    /**
     * Stops at the first answered question; an empty list gives false.
     */
    private boolean hasAnyAnswer() {
        int i = 0;
        boolean answered = false;

        while (i < questions.size() && !answered) {
            answered = questions.get(i).isAnswered();
            ++i;
        }

        return answered;
    }

    private int indexOfQuestion(Question question) throws Exception {
        int index = -1;

        for (int i = 0; i < questions.size(); ++i) {
            // Ids are compared with ==, and if ids repeat the first match wins.
            if (question.getId() == questions.get(i).getId()) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            throw new Exception("Question for id " + question.getId() + " not found");
        }

        return index;
    }

    /**
     * Every state change goes through here so that the fragment is told to update its view.
     */
    private void setState(PresenterState state) {
        this.state = state;
        updateView();
    }

    private void updateView() {
        QuestionsFragment fragment = getQuestionsFragment();

        if (fragment != null) {
            fragment.updateView();
        }
    }

    private void setSuccessState() {
        setState(new PresenterState.SuccessState());
    }

    protected final String ratingId;
    final List<Question> questions;
    private PresenterState state;

    private static final String LOG_TAG = "o";

    /**
     * Passes network results to the presenter obtained through getPresenter(). It does nothing
     * once that yields null, so results that arrive after the presenter is gone are dropped.
     */
    static class RatingCallback extends PresenterCallback
            implements AnswersCommand.Callback {
        RatingCallback(QuestionPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onNetworkFailure() {
            QuestionPresenter presenter = (QuestionPresenter) getPresenter().get();

            if (presenter != null) {
                presenter.showNetworkError();
            }
        }

        @Override
        public void onGenericError() {
            QuestionPresenter presenter = (QuestionPresenter) getPresenter().get();

            if (presenter != null) {
                presenter.showGenericError();
            }
        }

        @Override
        public void onSuccess() {
            QuestionPresenter presenter = (QuestionPresenter) getPresenter().get();

            if (presenter != null) {
                presenter.setSuccessState();
            }
        }
    }
}
