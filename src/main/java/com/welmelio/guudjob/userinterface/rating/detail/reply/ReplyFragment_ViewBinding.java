/*
 * Assigns the reply dialog's four view fields from the inflated layout, after the base class has
 * bound its own fields. Unbinding runs in the opposite order: these fields are cleared first, then
 * the base class's.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

/**
 * Binds the reply fragment's views. Each lookup fails if the id is missing from the layout or has
 * another type.
 */
public class ReplyFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
    /**
     * Non-null between construction and unbind; unbind uses it as its already-cleared flag.
     */
    private ReplyFragment fragment;

    public ReplyFragment_ViewBinding(ReplyFragment fragment, View source) {
        // The base binding runs first, so OldPresenterFragment's views are in place before these
        // are looked up.
        super(fragment, source);

        this.fragment = fragment;

        fragment.commentContainerView = Utils.findRequiredViewAsType(source,
                R.id.rating_reply_comment_container, "field 'commentContainerView'", TextInputLayout.class);
        fragment.commentView = Utils.findRequiredViewAsType(source, R.id.rating_reply_comment,
                "field 'commentView'", EditText.class);
        fragment.sendButtonView = Utils.findRequiredViewAsType(source, R.id.rating_reply_send,
                "field 'sendButtonView'", Button.class);
        fragment.errorView = Utils.findRequiredViewAsType(source, R.id.rating_reply_error,
                "field 'errorView'", TextView.class);
    }

    @Override
    public void unbind() {
        ReplyFragment target = fragment;
        // Unbinding twice is an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so a second call fails at the check above.
        fragment = null;

        target.commentContainerView = null;
        target.commentView = null;
        target.sendButtonView = null;
        target.errorView = null;

        super.unbind();
    }
}
