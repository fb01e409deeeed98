/*
 * Extends the material text input layout with a helper line under the field and an optional clear
 * button. Custom attributes supply the helper text, its color and whether clearing is enabled.
 * Children are tracked as they are added: the edit text triggers the helper text, and the frame
 * holding it receives the clear button after inflation. A text watcher toggles the clear button
 * whenever the text changes. Helper text and error display are kept mutually exclusive, so
 * enabling one turns the other off and disabling the error brings the helper text back.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import app.common.KeyboardUtils;
import app.res2.StyleableIds;

public class EnhacedTextInputLayout extends TextInputLayout {

  static final Interpolator HELPER_INTERPOLATOR = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

  private boolean helperTextEnabled = false;
  private boolean errorEnabled = false;
  private boolean clearIconEnabled = false;

  private CharSequence helperText;
  private ColorStateList helperTextColor;
  private ImageView clearButton;
  private TextView helperTextView;
  private FrameLayout inputFrame;

  public EnhacedTextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray array =
      getContext().obtainStyledAttributes(attrs, StyleableIds.enhacedTextInputLayout, 0, 0);

    // The indexes follow the custom attribute array: 0 is the clear flag, 1 the helper text and 2
    // its color. Recycling in finally returns the array even if a read throws.
    try {
      helperTextColor = array.getColorStateList(2);
      helperText = array.getText(1);
      clearIconEnabled = array.getBoolean(0, false);
    } finally {
      array.recycle();
    }
  }

  /**
   * Setting empty text fires the text watcher, which then hides the clear button.
   */
  private void clearText() {
    TextView editText = getEditText();
    if (editText != null) {
      editText.setText("");
    }
  }

  private void hideClearButton() {
    // Only acts on a visible button, so repeated calls do not restart the fade.
    if (clearButton != null && clearButton.getVisibility() == VISIBLE) {
      clearButton.setAnimation(
        AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
      clearButton.setVisibility(INVISIBLE);
    }
  }

  private void addTextWatcher() {
    TextView editText = getEditText();
    if (editText != null) {
      editText.addTextChangedListener(new ClearTextWatcher(this));
    }
  }

  /**
   * Needs inputFrame, which addView captures. Without it no button is created, and the show and
   * hide calls do nothing.
   */
  private void addClearButton() {
    if (inputFrame != null) {
      FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      params.gravity = GravityCompat.END | Gravity.CENTER_VERTICAL;

      clearButton = new ImageView(getContext());

      clearButton.setImageResource(com.guudjob.qpeople.R.drawable.ic_cancel_black_24dp);

      int tintColor = KeyboardUtils.getColor(com.guudjob.qpeople.R.color.gdj_material_grey_300);
      // Image tint lists exist from API 21; older versions fall back to a color filter.
      if (Build.VERSION.SDK_INT >= 21) {
        clearButton.setImageTintList(ColorStateList.valueOf(tintColor));
      } else {
        clearButton.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
      }

      // Inserted before the frame's last child rather than appended at the end.
      inputFrame.addView(clearButton, inputFrame.getChildCount() - 1, params);
      clearButton.setVisibility(INVISIBLE);
      clearButton.setOnClickListener(new ClearClickListener(this));
    }
  }

  private void showClearButton() {
    if (clearButton != null && clearButton.getVisibility() == INVISIBLE) {
      clearButton.setAnimation(
        AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
      clearButton.setVisibility(VISIBLE);
    }
  }

  private void updateClearButton() {
    EditText editText = getEditText();
    if (editText != null) {
      Editable text = editText.getText();
      // The button is shown only when the feature is enabled and the field holds at least one
      // character.
      if (clearIconEnabled && text != null && !text.toString().isEmpty()) {
        showClearButton();
      } else {
        hideClearButton();
      }
    }
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);

    // Helper text read from attributes can only be shown once the edit text exists, so it is
    // applied here.
    if (child instanceof EditText && !TextUtils.isEmpty(helperText)) {
      setHelperText(helperText);
    }

    if (child instanceof FrameLayout) {
      inputFrame = (FrameLayout) child;
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Order matters: the watcher and the button need the children added during inflation, and the
    // final update sets the initial visibility for any prefilled text.
    addTextWatcher();
    addClearButton();
    updateClearButton();
  }

  @Override
  public void setErrorEnabled(boolean enabled) {
    // This guard also stops the mutual calls with setHelperTextEnabled from looping.
    if (errorEnabled == enabled) {
      return;
    }
    errorEnabled = enabled;

    if (enabled && helperTextEnabled) {
      setHelperTextEnabled(false);
    }

    super.setErrorEnabled(enabled);

    if (!enabled) {
      // Restores the helper line that the error replaced, recreating its view if needed.
      if (!TextUtils.isEmpty(helperText)) {
        setHelperText(helperText);
      }
    }
  }

  @Override
  public void setHelperText(final CharSequence newText) {
    // The text is kept even when the helper is off, so it can be restored later. Empty text with
    // the helper off stays a no-op.
    helperText = newText;

    if (!helperTextEnabled) {
      if (TextUtils.isEmpty(newText)) {
        return;
      }
      setHelperTextEnabled(true);
    }

    if (!TextUtils.isEmpty(helperText)) {
      helperTextView.setText(helperText);
      helperTextView.setVisibility(VISIBLE);

      // Fades in from zero over 200 ms on each new text.
      ViewCompat.setAlpha(helperTextView, 0f);
      ViewCompat.animate(helperTextView)
        .alpha(1f)
        .setDuration(200)
        .setInterpolator(HELPER_INTERPOLATOR)
        .setListener(null)
        .start();
    } else {
      // Fades out, and only once the fade ends clears the text and hides the view.
      if (helperTextView.getVisibility() == VISIBLE) {
        ViewCompat.animate(helperTextView)
          .alpha(0f)
          .setDuration(200)
          .setInterpolator(HELPER_INTERPOLATOR)
          .setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
              helperTextView.setText(null);
              helperTextView.setVisibility(INVISIBLE);
            }
          }).start();
      }
    }

    sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
  }

  @Override
  public void setHelperTextEnabled(boolean enabled) {
    if (helperTextEnabled == enabled) {
      return;
    }

    // Disabling the error can call back into setHelperText and then into this method, which may
    // already enable the helper. The recheck below then skips a second setup.
    if (enabled && errorEnabled) {
      setErrorEnabled(false);
    }

    if (helperTextEnabled != enabled) {
      if (enabled) {
        if (helperTextView == null) {
          helperTextView = new TextView(getContext());
          helperTextView.setTextAppearance(getContext(), com.guudjob.qpeople.R.style.HelperTextAppearance);
          if (helperTextColor != null) {
            helperTextView.setTextColor(helperTextColor);
          }
          helperTextView.setVisibility(INVISIBLE);
          // Goes through the overridden addView; a plain TextView matches neither branch there.
          addView(helperTextView);
          if (helperTextView != null && getEditText() != null) {
            // Aligns the helper text with the edit text's start, end and bottom padding.
            ViewCompat.setPaddingRelative(helperTextView,
              ViewCompat.getPaddingStart(getEditText()), 0,
              ViewCompat.getPaddingEnd(getEditText()), getEditText().getPaddingBottom());
          }
        }
      } else {
        // Dropping the view means re-enabling builds a fresh one with the current color and
        // padding.
        removeView(helperTextView);
        helperTextView = null;
      }
      helperTextEnabled = enabled;
    }
  }

  /**
   * Refers to the layout weakly and does nothing once it is gone.
   */
  private static class ClearTextWatcher implements TextWatcher {

    private final WeakReference<EnhacedTextInputLayout> layoutRef;

    private ClearTextWatcher(EnhacedTextInputLayout layout) {
      layoutRef = new WeakReference<>(layout);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      //do nothing

    }

    @Override
    public void afterTextChanged(Editable s) {
      EnhacedTextInputLayout layout = layoutRef.get();
      if (layout != null) {
        layout.updateClearButton();
      }
    }
  }

  private static class ClearClickListener implements OnClickListener {

    private final WeakReference<EnhacedTextInputLayout> layoutRef;

    private ClearClickListener(EnhacedTextInputLayout layout) {
      layoutRef = new WeakReference<>(layout);
    }

    @Override
    public void onClick(View v) {
      EnhacedTextInputLayout layout = layoutRef.get();
      if (layout != null) {
        layout.clearText();
      }
    }
  }
}
