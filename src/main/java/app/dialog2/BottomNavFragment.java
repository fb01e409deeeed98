/*
 * newInstance stores the selected index in the arguments, and getSelected reads it back,
 * defaulting to home (1). bindItem marks each of the three items against that index and routes
 * taps to onItemClick. onItemClick builds an explicit intent by class name for the tapped index
 * and starts it from the fragment.
 */
package app.dialog2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.guudjob.qpeople.R;

import session.SessionManager;

/**
 * The bottom navigation of the three main screens: chats and notifications (0), home (1) and the
 * own profile (2). The screen it sits on is marked and does nothing when tapped.
 * <p>
 * The three screens each host this bar, so it names them by class name instead of importing them.
 */
public class BottomNavFragment extends Fragment {

    private static final String ARG_SELECTED = "selected";

    /**
     * These strings are resolved only at run time; setClassName with a context builds an explicit
     * intent to the named class inside this app's package.
     */
    private static final String CHAT_AND_NOTIFICATIONS =
            "com.welmelio.guudjob.userinterface.chat.history.ChatAndNotificationsActivity";
    private static final String HOME = "com.welmelio.guudjob.userinterface.home.activity.HomeActivity";
    private static final String USER_DETAIL =
            "com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity";

    public static BottomNavFragment newInstance(int selected) {
        final BottomNavFragment fragment = new BottomNavFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt(ARG_SELECTED, selected);
        fragment.setArguments(arguments);
        return fragment;
    }

    private int getSelected() {
        // Missing arguments and a missing key both fall back to 1, the home item.
        return getArguments() != null ? getArguments().getInt(ARG_SELECTED, 1) : 1;
    }

    private void bindItem(View root, int id, int index) {
        final View item = root.findViewById(id);
        // Exactly one item is marked, because each compares its own index with the same stored
        // value.
        item.setSelected(index == getSelected());
        item.setOnClickListener(v -> onItemClick(index));
    }

    private void onItemClick(int index) {
        // A detached fragment returns here before requireContext, which would throw without a
        // context.
        if (index == getSelected() || getActivity() == null) return;

        final Intent intent = new Intent();
        switch (index) {
            case 0:
                intent.setClassName(requireContext(), CHAT_AND_NOTIFICATIONS);
                break;
            case 1:
                // Back to the running home screen, which shows its configured view again.
                intent.setClassName(requireContext(), HOME)
                        .putExtra("EXTRA_GO_TO_HOME_VIEW", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            // Every index other than 0 and 1 opens the profile and hands over the signed-in user's
            // id under "userId".
            default:
                intent.setClassName(requireContext(), USER_DETAIL)
                        .putExtra("userId", SessionManager.getInstance().getCurrentUserId(requireContext()));
                break;
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_nav, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These indices are the same ones that newInstance's argument and the switch in
        // onItemClick use.
        bindItem(view, R.id.bottom_nav_notifications, 0);
        bindItem(view, R.id.bottom_nav_home, 1);
        bindItem(view, R.id.bottom_nav_profile, 2);
    }
}
