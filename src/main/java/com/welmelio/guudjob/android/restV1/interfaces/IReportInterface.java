/*
 * Callback extending IRestInterface with one no-argument method for updating the report UI.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

public interface IReportInterface extends IRestInterface {
	public void updateReportUi();
}
