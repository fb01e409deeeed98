/*
 * Strategy objects that drive the notifications screen for particular acknowledgement flows.
 * performPrimary and performSecondary act on the presenter, while applyFragmentState sets up the
 * fragment through three overridable hooks. By default the primary step hides loading, refreshing
 * is turned off, the list is shown with postUpdateList(false) and the no-results view is hidden;
 * each nested subclass overrides only the steps that differ.
 */
package com.welmelio.guudjob.userinterface.usernotification;

abstract class NotificationAction {

    /**
     * Subclasses that override this to call reset replace it, so they no longer hide loading here.
     */
    void performPrimary(UserNotificationsPresenter presenter) {
        presenter.hideLoading();
    }

    void performSecondary(UserNotificationsPresenter presenter) {

    }

    protected void setAckPanelVisible(UserNotificationsFragment fragment) {
        fragment.setNoResultsVisible(false);
    }

    protected void setAckButtonsVisible(UserNotificationsFragment fragment) {
        fragment.setRecyclerVisible(true);
        fragment.postUpdateList(false);
    }

    protected void setReplyPanelVisible(UserNotificationsFragment fragment) {
        fragment.setRefreshing(false);
    }

    /**
     * The hooks run in a fixed order: refresh state, then list visibility and update, then the
     * no-results view.
     */
    void applyFragmentState(UserNotificationsFragment fragment) {
        setReplyPanelVisible(fragment);
        setAckButtonsVisible(fragment);
        setAckPanelVisible(fragment);
    }

    /**
     * Swaps the list for the no-results view and resets the presenter on the primary step.
     */
    static class AcknowledgementReceivedAction extends NotificationAction {

        @Override
        void performPrimary(UserNotificationsPresenter presenter) {
            presenter.reset();
        }

        @Override
        protected void setAckPanelVisible(UserNotificationsFragment fragment) {
            fragment.setNoResultsVisible(true);
        }

        @Override
        protected void setAckButtonsVisible(UserNotificationsFragment fragment) {
            fragment.setRecyclerVisible(false);
        }
    }

    static class AckRepliedAction extends NotificationAction {
        @Override
        void performPrimary(UserNotificationsPresenter presenter) {
            presenter.reset();
        }
    }

    /**
     * The only action here with a secondary step, which reloads the presenter.
     */
    static class AckLikedAction extends NotificationAction {

        @Override
        void performSecondary(UserNotificationsPresenter presenter) {
            presenter.reload();
        }

        @Override
        void performPrimary(UserNotificationsPresenter presenter) {
            presenter.reset();
        }
    }

    /**
     * Same as the default except that the list update is posted with true.
     */
    static class AckLeftFirstAction extends NotificationAction {
        @Override
        protected void setAckButtonsVisible(UserNotificationsFragment fragment) {
            fragment.setRecyclerVisible(true);
            fragment.postUpdateList(true);
        }
    }

    /**
     * Hides the list and turns refreshing on, while the no-results view stays hidden.
     */
    static class AckLeftSecondAction extends NotificationAction {

        @Override
        protected void setAckButtonsVisible(UserNotificationsFragment fragment) {
            fragment.setRecyclerVisible(false);
        }

        @Override
        protected void setReplyPanelVisible(UserNotificationsFragment fragment) {
            fragment.setRefreshing(true);
        }
    }

}
