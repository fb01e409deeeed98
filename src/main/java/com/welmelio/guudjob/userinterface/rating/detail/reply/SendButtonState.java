/*
 * Describes how the reply panel's send button, comment field and error line look in each state.
 * apply runs three steps in a fixed order (button style, comment field, error line) and then the
 * onApplied hook; each subclass overrides only the steps it changes. By default the button shows
 * the label, is enabled and has a blue background, the comment is enabled with no error, and the
 * error line is hidden. isSuccessful is true only for SuccessState and its subclass DismissState,
 * and the private constructor means only these nested classes can extend it.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply;

import com.guudjob.qpeople.R;

abstract class SendButtonState {
    private final String label;

    private SendButtonState(String label) {
        this.label = label;
    }

    /**
     * Overrides call this first and then adjust it, so their later setSendEnabled or background
     * call wins over these defaults.
     */
    protected void applyButtonStyle(ReplyFragment fragment) {
        fragment.setSendText(label);
        fragment.setSendEnabled(true);
        fragment.setSendBackground(R.drawable.guudjob_blue_button_background);
    }

    protected void applyCommentEnabled(ReplyFragment fragment) {
        fragment.setCommentEnabled(true);
        fragment.setCommentError(null);
    }

    protected void applyErrorHidden(ReplyFragment fragment) {
        fragment.setErrorVisible(false);
    }

    /**
     * onApplied runs last, so DismissState dismisses only after the success look has been applied.
     */
    void apply(ReplyFragment fragment) {
        applyButtonStyle(fragment);
        applyCommentEnabled(fragment);
        applyErrorHidden(fragment);
        onApplied(fragment);
    }

    boolean isSuccessful() {
        return false;
    }

    protected void onApplied(ReplyFragment fragment) {
        // do nothing
    }

    /**
     * Applies the full success look, then dismisses the reply fragment; isSuccessful stays true
     * through SuccessState.
     */
    static class DismissState extends SuccessState {
        DismissState(String label) {
            super(label);
        }

        @Override
        protected void onApplied(ReplyFragment fragment) {
            super.onApplied(fragment);
            fragment.dismiss();
        }
    }

    /**
     * Keeps the button enabled and the comment editable with its error cleared, and shows the
     * message on the error line.
     */
    static class ErrorState extends SendButtonState {
        private final String message;

        ErrorState(String label, String message) {
            super(label);
            this.message = message;
        }

        @Override
        protected void applyButtonStyle(ReplyFragment fragment) {
            super.applyButtonStyle(fragment);
            fragment.setSendEnabled(true);
        }

        @Override
        protected void applyErrorHidden(ReplyFragment fragment) {
            fragment.setErrorVisible(true);
            fragment.setErrorText(message);
        }
    }

    /**
     * super clears the comment error first and this state then sets its message, so the order of
     * the two calls matters.
     */
    static class EmptyCommentState extends SendButtonState {
        private final String message;

        EmptyCommentState(String label, String message) {
            super(label);
            this.message = message;
        }

        @Override
        protected void applyCommentEnabled(ReplyFragment fragment) {
            super.applyCommentEnabled(fragment);
            fragment.setCommentError(message);
        }
    }

    /**
     * Disabled button with a green background and a locked comment field. Its comment step skips
     * super, so any existing comment error is left as it was.
     */
    public static class SuccessState extends SendButtonState {
        SuccessState(String label) {
            super(label);
        }

        @Override
        protected void applyButtonStyle(ReplyFragment fragment) {
            super.applyButtonStyle(fragment);
            fragment.setSendEnabled(false);
            fragment.setSendBackground(R.drawable.green_button_background);
        }

        @Override
        protected void applyCommentEnabled(ReplyFragment fragment) {
            fragment.setCommentEnabled(false);
        }

        @Override
        boolean isSuccessful() {
            return true;
        }
    }

    /**
     * The label sits on a disabled blue button and the comment field is locked, while the error
     * line stays hidden.
     */
    static class ProgressState extends SendButtonState {
        ProgressState(String label) {
            super(label);
        }

        @Override
        protected void applyButtonStyle(ReplyFragment fragment) {
            super.applyButtonStyle(fragment);
            fragment.setSendEnabled(false);
        }

        @Override
        protected void applyCommentEnabled(ReplyFragment fragment) {
            fragment.setCommentEnabled(false);
        }
    }

    /**
     * Same result as the base defaults: enabled blue button, editable comment, hidden error.
     */
    static class IdleState extends SendButtonState {
        IdleState(String label) {
            super(label);
        }

        @Override
        protected void applyButtonStyle(ReplyFragment fragment) {
            super.applyButtonStyle(fragment);
            fragment.setSendEnabled(true);
        }
    }
}
