/*
 * Hosts the mail login screen or, when the SSO configuration reports support, hands off to the SSO
 * activity at once. On the mail path it picks one of two layouts and one of two fragment types by
 * the same isWelmelioGuudjob check. It attaches a MailLoginFragmentListener only while resumed.
 * Login, register and SSO outcomes end the activity with a result intent that carries tokens,
 * consent flags or a register flag.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.common.AzureAuthConfig;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.userinterface.login.AzureSSOActivity;

public class MailLoginActivity extends AppCompatActivity {
  @BindView(R.id.mailLoginToolbar)
  Toolbar toolbarView;

  private Unbinder unbinder;

  private Fragment getMainFragment() {
    // The tag is also used when the fragment is added, so a fragment restored after recreation is
    // found again.
    return getSupportFragmentManager().findFragmentByTag("mainFragment");
  }

  private void startAzureSso() {
    AzureSSOActivity.Launcher.start(this);
  }

  private void setLoginListener(MailLoginFragmentListener listener) {
    Fragment fragment = getMainFragment();
    if (fragment != null) {
      ((BaseMailLoginFragment) fragment).setListener(listener);
    }
  }

  private void addMainFragment() {
    Fragment fragment = getMainFragment();
    // Skipped when the fragment manager already restored the fragment, which avoids adding a
    // second copy on recreation.
    if (fragment == null) {
      fragment = Guudjob.isWelmelioGuudjob() ? MailLoginFragment.newInstance() : MailLoginNotGuudjobFragment.newInstance();

      getSupportFragmentManager().beginTransaction().replace(R.id.mailLoginFragmentContainer, fragment, "mainFragment").commit();
    }
  }

  private void setupToolbar() {
    setSupportActionBar(toolbarView);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
      actionBar.setDisplayHomeAsUpEnabled(true);
  }

  void contactSupport() {
    // Opens a mail app addressed to the support address with a preset subject, through a chooser.
    Intent intent = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:" + getString(R.string.contact_mail_address))).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_mail_subject));

    startActivity(Intent.createChooser(intent, null));
  }

  void finishWithRegister() {
    // Reports RESULT_OK with only the register flag and no tokens, so the caller must check the
    // flag first.
    setResult(RESULT_OK, new Intent().putExtra("registerClicked", true));
    finish();
  }

  void finishWithResult(String accessToken, String refreshToken,
                        boolean gdprAccepted, boolean termsAccepted) {
    setResult(RESULT_OK, new Intent().putExtra("access_token", accessToken)
        .putExtra("refresh_token", refreshToken)
        .putExtra("gdpr_accepted", gdprAccepted)
        .putExtra("terms_accepted", termsAccepted));
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 1 with RESULT_OK (-1) is treated as a successful sign-in; its tokens and
    // flags are copied into this activity's own result, with both flags defaulting to false.
    if ((requestCode == 1) && (resultCode == -1))
      finishWithResult(data.getStringExtra("access_token"),
          data.getStringExtra("refresh_token"), data.getBooleanExtra("gdpr_accepted", false), data.getBooleanExtra("terms_accepted", false));
    else {
      super.onActivityResult(requestCode, resultCode, data);
      // Any other result, including a cancelled sign-in, also closes this activity, with no result
      // of its own.
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (AzureAuthConfig.instance.isSupported()) {
      // On this path no layout is set and no fragment is added, so the unbinder stays null.
      startAzureSso();
    } else {
      if (Guudjob.isWelmelioGuudjob())
        setContentView(R.layout.activity_mail_login);
      else {
        setContentView(R.layout.activity_mail_login_not_guudjob);
      }
      // Must come after setContentView, since binding looks up the toolbar in the layout just set.
      this.unbinder = ButterKnife.bind(this);

      setupToolbar();
      addMainFragment();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers the SSO path, where no binding was made.
    if (this.unbinder != null)
      this.unbinder.unbind();
    this.unbinder = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean useSuper = android.R.id.home == item.getItemId();
    // The toolbar's up arrow acts like the back button.
    if (useSuper)
      onBackPressed();
    else {
      useSuper = super.onOptionsItemSelected(item);
    }
    return useSuper;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Detaching the listener on pause means login results are not delivered while the activity is
    // not resumed.
    setLoginListener(null);
  }

  @Override
  protected void onResume() {
    super.onResume();
    setLoginListener(new MailLoginFragmentListener(this));
  }
}
