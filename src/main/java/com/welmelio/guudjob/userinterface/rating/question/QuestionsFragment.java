/*
 * Hosts the list of rating questions and sends each row's action through a QuestionPresenter taken
 * from the inherited presenter field. Questions arrive as a parcelable list in the arguments and
 * are handed to the presenter once. The adapter is rebuilt from the presenter's questions whenever
 * the view is created. Answers go back through updateAnswer, and changes reach the screen through
 * updateView, which lets the presenter's current state apply itself to this fragment through the
 * package-level methods here.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Answer;
import com.welmelio.guudjob.android.models.ChoiceQuestion;
import com.welmelio.guudjob.android.models.NumericQuestion;
import com.welmelio.guudjob.android.models.OpenQuestion;
import com.welmelio.guudjob.android.models.Question;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a rating's extra questions: choice rows ask for a pick, open rows open an answer
 * dialog, numeric rows take stars. Send is enabled once any question is answered; a successful
 * send tells the dismiss listener, which closes the host.
 */
public abstract class QuestionsFragment extends OldPresenterFragment
        implements QuestionActionListener, AnswerQuestionFragment.AnswerListener {

    public interface DismissListener {
        void onDismissed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter kept across recreation already holds the answers given so far.
        QuestionPresenter presenter = getQuestionPresenter();
        // Only an empty presenter is filled from the arguments. A missing "questions" list leaves
        // it empty, so the list shows no rows.
        if (presenter.getQuestions().isEmpty() && getArguments() != null) {
            List<Question> questions = getArguments().getParcelableArrayList("questions");
            if (questions != null) {
                presenter.setQuestions(questions);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_questions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets its own ArrayList copy of items built from the presenter, so a
        // recreated view shows the answers given so far.
        adapter = new QuestionAdapter(new ArrayList<>(QuestionItemFactory.createItems(getQuestionPresenter().getQuestions())));
        adapter.setListener(this);
        RecyclerView list = view.findViewById(R.id.questionsList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        view.findViewById(R.id.questionsSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // The click only asks the presenter to send; whether the button can be pressed is
                // decided in updateSendButton.
                getQuestionPresenter().submitRatings();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // An answer dialog restored after recreation gets this fragment as its listener again.
        Fragment dialog = getChildFragmentManager().findFragmentByTag(ANSWER_DIALOG_TAG);
        if (dialog instanceof AnswerQuestionFragment) {
            ((AnswerQuestionFragment) dialog).setListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter with the view makes refreshAdapter do nothing until onViewCreated
        // builds a new one.
        adapter = null;
    }

    /**
     * Without a listener set, notifyDialogDismissed does nothing.
     */
    void setDialogListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void updateView() {
        super.updateView();
        // State is applied only while a view exists. Before onViewCreated or after onDestroyView
        // the call is skipped.
        if (getView() != null) {
            getQuestionPresenter().getState().apply(this);
        }
    }

    void setProgressVisible(boolean visible) {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.progress).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    void updateSendButton() {
        View view = getView();
        if (view != null) {
            QuestionPresenter presenter = getQuestionPresenter();
            Button send = view.findViewById(R.id.questionsSend);
            // Send stays disabled while no question has an answer and while the presenter is in
            // its loading state, so it cannot be pressed again during a send.
            send.setEnabled(presenter.hasAnswers() && !(presenter.getState() instanceof PresenterState.LoadingState));
        }
    }

    void notifyDialogDismissed() {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    void refreshAdapter() {
        if (adapter != null) {
            // Items are rebuilt from the question models instead of being patched, so every row
            // rebinds with the answers currently stored on them.
            adapter.replaceItems(QuestionItemFactory.createItems(getQuestionPresenter().getQuestions()));
        }
    }

    void showChoiceDialog(final ChoiceQuestion question) {
        final List<Answer> answers = question.getAnswers();
        // The dialog lists answers in the question's own order, so the tapped index maps straight
        // back into the same list.
        String[] texts = new String[answers.size()];
        for (int i = 0; i < texts.length; ++i) {
            texts[i] = answers.get(i).getContent();
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(question.getContent())
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is written onto the question model before the presenter is
                        // told, so rebuilt rows read it through getSelectedAnswer.
                        question.setSelectedAnswer(answers.get(which));
                        getQuestionPresenter().updateAnswer(question, true);
                    }
                })
                .show();
    }

    void showOpenAnswerDialog(OpenQuestion question) {
        // Shown in the child fragment manager under a fixed tag, so onResume and onAnswerSaved can
        // find it again after recreation.
        AnswerQuestionFragment dialog = AnswerQuestionFragment.Companion.newInstance(question);
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), ANSWER_DIALOG_TAG);
    }

    @Override
    public void onAnswerSaved(OpenQuestion question) {
        // The dialog is found by tag, not kept in a field, because after recreation the one on
        // screen is a restored instance.
        Fragment dialog = getChildFragmentManager().findFragmentByTag(ANSWER_DIALOG_TAG);
        if (dialog instanceof AnswerQuestionFragment) {
            ((AnswerQuestionFragment) dialog).dismiss();
        }
        getQuestionPresenter().updateAnswer(question, true);
    }

    @Override
    public void onChoiceQuestionClicked(ChoiceQuestion question) {
        getQuestionPresenter().showChoiceQuestion(question);
    }

    @Override
    public void onOpenQuestionClicked(OpenQuestion question) {
        getQuestionPresenter().showOpenQuestion(question);
    }

    /**
     * The stars need no redraw of the list; only the send button follows the answer.
     */
    @Override
    public void onNumericQuestionAnswered(NumericQuestion question, int value) {
        // The value is stored on the model first, so a later rebuild of the rows shows it.
        question.setAnsweredValue(value);
        getQuestionPresenter().updateAnswer(question, false);
    }

    private QuestionPresenter getQuestionPresenter() {
        // The inherited presenter must be a QuestionPresenter; any other type throws
        // ClassCastException here.
        return (QuestionPresenter) presenter;
    }

    /**
     * Exists only between onViewCreated and onDestroyView.
     */
    private QuestionAdapter adapter;
    private DismissListener dismissListener;

    /**
     * Shared by showOpenAnswerDialog, onResume and onAnswerSaved to reach the one answer dialog.
     */
    private static final String ANSWER_DIALOG_TAG = "answerDialog";
}
