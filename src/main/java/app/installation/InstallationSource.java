/*
 * Declares asynchronous Tasks for a Firebase installation auth token, which takes a forceRefresh
 * flag, and for the installation id.
 */
package app.installation;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

public interface InstallationSource {

    Task<InstallationTokenResult> getToken(boolean forceRefresh);

    Task<String> getId();

}
