/*
 * Decides whether the app may run by mapping the server's action code to one run-permission
 * callback. A missing response or action is logged as unexpected. An unrecognized action is
 * reported as an unknown failure without being logged. HTTP and server errors go through
 * AbstractCallback.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IRunPermissionInterface;
import com.welmelio.guudjob.android.restV1.responses.CheckOsVersionResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class CheckOsVersionCallback extends AbstractCallback implements Callback<CheckOsVersionResponse> {
    /**
     * Action codes the server may send; processResponse maps each to one listener method.
     */
    private static final int CAN_EXECUTE = 0;
    private static final int UPDATE_SUGGESTED = 1;
    private static final int UPDATE_MANDATORY = 2;
    private static final int UNDER_MAINTENANCE = 3;

    /**
     * Holds the same object as restInterface, kept typed so the run-permission hooks need no cast.
     */
    private final IRunPermissionInterface runPermissionInterface;

    public CheckOsVersionCallback(IRunPermissionInterface iRunPermissionInterface) {
        super(iRunPermissionInterface);
        this.runPermissionInterface = iRunPermissionInterface;
    }

    private void notifyError(Exception exception) {
        runPermissionInterface.onUnknownFailure(exception);
    }

    /**
     * For example, action 2 calls onUpdateMandatory. Any value outside 0 to 3 goes to the default
     * branch.
     */
    private void processResponse(int action) {
        switch (action) {
            case CAN_EXECUTE:
                runPermissionInterface.onRunAuthorized();
                break;

            case UPDATE_SUGGESTED:
                runPermissionInterface.onUpdateSuggested();
                break;

            case UPDATE_MANDATORY:
                runPermissionInterface.onUpdateMandatory();
                break;

            case UNDER_MAINTENANCE:
                runPermissionInterface.onUnderMaintenance();
                break;

            default:
                // Goes straight to onUnknownFailure, skipping the logging that
                // processUnexpectedError would do.
                notifyError(new Exception(this.getClass().getSimpleName() + ": unknown action id"));
        }
    }

    @Override
    public void success(CheckOsVersionResponse checkOsVersionResponse, Response response) {
        if (checkOsVersionResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            // Boxed so that a missing action can be told apart from 0, which means CAN_EXECUTE.
            Integer action = checkOsVersionResponse.getAction();

            if (action == null) {
                processUnexpectedError(new Exception("missing action received"));
            } else {
                processResponse(action);
            }
        }
    }
}
