/*
 * onCreate fetches the presenter from a PresenterHolder ViewModel scoped to this fragment and
 * creates one only if the holder is empty. onResume attaches the fragment as the presenter's
 * ScreenView, and onPause detaches it. The ScreenView methods turn presenter calls into changes to
 * the progress view and into long toasts. findViewCached keeps a SparseArray of looked-up views,
 * which onDestroyView empties.
 */
package app.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.guudjob.qpeople.R;

/**
 * Fragment driven by a {@link BasePresenter}. The presenter is created once and kept across
 * configuration changes; it is attached while the fragment is resumed, so the current state is
 * applied each time the fragment comes back.
 */
public abstract class BaseFragment extends Fragment implements ScreenView {

    private final SparseArray<View> views = new SparseArray<>();
    private BasePresenter presenter;

    /**
     * Called once per screen, from onCreate; a fragment recreated after a configuration change
     * gets the presenter it had.
     */
    protected abstract BasePresenter createPresenter();

    /**
     * Null before onCreate.
     */
    public BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Same as getPresenter.
     */
    public BasePresenter getCurrentPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the holder to this fragment, so it outlives recreation
        // but is cleared when the fragment is finally removed.
        final PresenterHolder holder = new ViewModelProvider(this).get(PresenterHolder.class);
        if (holder.presenter == null) {
            holder.presenter = createPresenter();
        }
        presenter = holder.presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate always runs before onResume, so the presenter is set here; attach applies the
        // stored state to this fragment at once.
        presenter.attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // States set while paused are kept and applied on the next resume.
        presenter.detach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment can get a new onCreateView after onDestroyView, for example when it returns
        // from the back stack, so the cache is emptied here.
        clearViews();
    }

    /**
     * Finds the view in the current layout once and remembers it until clearViews; null when
     * there is no layout or no such view.
     */
    protected View findViewCached(int id) {
        View found = views.get(id);
        // Misses are not cached, so a view added to the layout later is still found on a later
        // call.
        if (found == null && getView() != null) {
            found = getView().findViewById(id);
            if (found != null) {
                views.put(id, found);
            }
        }
        return found;
    }

    /**
     * Forgets the views found by findViewCached, so none of a destroyed layout is returned.
     */
    protected void clearViews() {
        views.clear();
    }

    /**
     * Shows or hides the layout's progress view, if it has one.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        final View progress = findViewCached(R.id.progress);
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showGenericError() {
        // Each error maps to one string resource shown as a long toast; FailureState in
        // BasePresenter picks which one.
        showMessage(R.string.popup_text_generic_error);
    }

    @Override
    public void showNetworkError() {
        showMessage(R.string.popup_text_network_error);
    }

    @Override
    public void showPermissionDenied() {
        showMessage(R.string.error_permission_denied_to_view_resource);
    }

    /**
     * Dropped when the fragment is not attached to a context.
     */
    private void showMessage(int messageResId) {
        final Context context = getContext();
        if (context != null) {
            Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the presenter while the fragment is recreated for a configuration change.
     */
    public static class PresenterHolder extends ViewModel {
        BasePresenter presenter;
    }
}
