/*
 * Turns a Retrofit String reply to a report request into either an error report or a refresh of
 * the caller's report UI.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IReportInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface;

import retrofit.Callback;
import retrofit.client.Response;

public class ReportCallback extends AbstractCallback implements Callback<String> {
    private final IReportInterface _reportInterface;

    public ReportCallback(final IRestInterface restInterface) {
        super(restInterface);
        // This cast throws ClassCastException unless the interface passed in also implements
        // IReportInterface.
        _reportInterface = (IReportInterface) restInterface;
    }

    @Override
    public void success(final String s, final Response response) {
        // Only null counts as missing; an empty string still refreshes the UI.
        if (s == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            _reportInterface.updateReportUi();
        }
    }
}
