/*
 * Callback extending IRestInterface with four no-argument outcomes: update suggested, update
 * mandatory, run authorized, under maintenance.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

public interface IRunPermissionInterface extends IRestInterface {

	void onUpdateSuggested();

	void onUpdateMandatory();

	void onRunAuthorized();

	void onUnderMaintenance();
}
