/*
 * Hosts the splash screen: it animates the logo, creates the SplashPresenter, and carries out the
 * actions the presenter applies, such as opening login, update, maintenance or home screens,
 * showing an error dialog, or following a deep link. Results from the activities it starts come
 * back through onActivityResult, which offers them to the presenter's startup loader first and
 * otherwise turns them into the next presenter call. Outcomes that end the splash reach the host
 * only through the SplashListener given to setListener; with no listener they are dropped.
 */
package com.welmelio.guudjob.userinterface.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.activities.MaintenanceActivity;
import com.welmelio.guudjob.userinterface.activities.UpdateActivity;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity;
import com.welmelio.guudjob.userinterface.login.home.LoginActivity;

import app.deeplink.DeepLink;
import app.dialog2.MessageDialogFragment;

public class SplashFragment extends OldPresenterFragment {

    @BindView(R.id.splash_guudjob_logo)
    ImageView logoView;
    /**
     * Read from the arguments in onCreate; null means the flow ends on the home screen instead of
     * a deep link.
     */
    private DeepLink deepLink;
    private SplashListener listener;
    private Unbinder unbinder;

    /**
     * The dialog is looked up by tag rather than kept in a field, so one the child fragment
     * manager restored after recreation is found too; the result is null when no dialog is shown.
     */
    private MessageDialogFragment getErrorDialog() {
        return (MessageDialogFragment) getChildFragmentManager().findFragmentByTag("errorDialog");
    }

    private SplashPresenter getPresenter() {
        return (SplashPresenter) this.presenter;
    }

    private void startLogoAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this.logoView.getContext(), R.anim.bounce);
        this.logoView.startAnimation(animation);
    }

    /**
     * Both factories store autoEmailLogin, which createPresenter reads back; only this one also
     * stores a deep link for onCreate to read.
     */
    static SplashFragment newInstanceWithDeepLink(DeepLink deepLink, boolean autoEmailLogin) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("deepLink", deepLink);
        bundle.putBoolean("autoEmailLogin", autoEmailLogin);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    static SplashFragment newInstanceWithAutoLogin(boolean autoEmailLogin) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("autoEmailLogin", autoEmailLogin);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setErrorDialogListener(MessageDialogFragment.DismissListener listener) {
        MessageDialogFragment dialog = getErrorDialog();
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    /**
     * Starts the update screen in a fresh task with the old task cleared, so the user cannot go
     * back to the splash.
     */
    private void openMandatoryUpdate(String storeUrl) {
        startActivity(new Intent(getActivity(), UpdateActivity.class)
                .putExtra("mandatory", true)
                .putExtra("storeUrl", storeUrl)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Request code 2 brings the user back through onActivityResult, which continues startup
     * whatever the result code is.
     */
    private void openSuggestedUpdate(String storeUrl) {
        startActivityForResult(new Intent(getActivity(), UpdateActivity.class)
                .putExtra("mandatory", false)
                .putExtra("storeUrl", storeUrl), 2);
    }

    private void startDeepLink(DeepLink deepLink) {
        deepLink.createTaskStack(requireActivity()).startActivities();
        notifyFinished();
    }

    private void openHome() {
        startActivity(new Intent(getActivity(), HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    void openLogin(boolean startEmailLogin) {
        startActivityForResult(new Intent(getActivity(), LoginActivity.class)
                .putExtra("startEmailLogin", startEmailLogin), 1);
    }

    void openMaintenance() {
        startActivity(new Intent(getActivity(), MaintenanceActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    void proceedAfterSplash() {
        DeepLink deepLink = this.deepLink;
        if (deepLink == null) {
            openHome();
        } else {
            startDeepLink(deepLink);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        Bundle arguments = getArguments();
        // Missing arguments default to false, so the presenter then checks for a logged-in session
        // instead of opening email login.
        boolean autoEmailLogin = arguments != null && arguments.getBoolean("autoEmailLogin", false);
        return new SplashPresenter(getActivity(), autoEmailLogin);
    }

    void notifyFinished() {
        SplashListener listener = this.listener;
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * The startup loader gets the first chance to consume a result; the splash's own request codes
     * are examined only if it declines.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPresenter().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // -1 is RESULT_OK, so a completed login passes its tokens and consent flags on; for
        // example, request 1 with result -1 leads to onTokensReceived.
        if (requestCode == 1 && resultCode == -1) {
            getPresenter().onTokensReceived(data.getStringExtra("access_token"), data.getStringExtra("refresh_token"),
                    data.getBooleanExtra("gdpr_accepted", false), data.getBooleanExtra("terms_accepted", false));
        } else if (requestCode == 2) {
            getPresenter().onVersionCheckPassed();
        } else {
            getPresenter().onActivityCancelled();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.deepLink = arguments.getParcelable("deepLink");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binder from onCreateView so the logo view reference is not kept after the
        // view is destroyed.
        this.unbinder.unbind();
        this.unbinder = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed while paused and set again in onResume, so a dismissal is only
        // forwarded to a resumed fragment, and a dialog found by tag, including one restored after
        // recreation, gets a fresh listener.
        setErrorDialogListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        setErrorDialogListener(new ErrorDialogListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLogoAnimation();
    }

    void onErrorDialogDismissed() {
        getPresenter().finishSplash();
    }

    /**
     * Re-runs the presenter's startup from the Play services check; does nothing if no presenter
     * exists.
     */
    void restartPresenter() {
        SplashPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.restart();
        }
    }

    void setListener(SplashListener listener) {
        this.listener = listener;
    }

    void startUpdateFlow(boolean mandatory) {
        String packageName = getContext().getPackageName();
        String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        if (mandatory) {
            openMandatoryUpdate(storeUrl);
        } else {
            openSuggestedUpdate(storeUrl);
        }
    }

    void showErrorDialog(final int messageRes) {
        // Skips showing if a dialog with the tag already exists, so repeated error states do not
        // stack dialogs.
        if (getErrorDialog() == null) {
            MessageDialogFragment messageDialogFragment = MessageDialogFragment
                    .newMessage(getString(messageRes));
            messageDialogFragment.setListener(new ErrorDialogListener(this));
            messageDialogFragment.show(getChildFragmentManager(), "errorDialog");
        }
    }

    void notifyErrorCode(int code) {
        SplashListener listener = this.listener;
        if (listener != null) {
            listener.onError(code);
        }
    }

    interface SplashListener {
        void onError(int errorCode);

        void onFinished();
    }
}
