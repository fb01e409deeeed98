/*
 * Scans a barcode with the camera and hands the decoded text back to the caller as the "code"
 * extra with RESULT_OK. onCreate checks for a camera and asks for the camera permission. A grant
 * builds the ZXing view, and a denial or cancellation shows a toast and finishes. The view gets a
 * result handler and a started camera in onResume and loses both in onPause, so a result can only
 * arrive while the activity is in the foreground.
 */
package com.welmelio.guudjob.userinterface.common.scanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionRequester;

import com.google.zxing.Result;
import com.guudjob.qpeople.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScannerActivity extends AppCompatActivity {

    private ZXingScannerView scannerView;
    private PermissionRequester permissionHelper;

    /**
     * A null result is ignored, and enum values other than the three handled ones do nothing.
     */
    private void handlePermissionResult(@Nullable PermissionRequester.PermissionResult permissionResult) {
        if (permissionResult != null) {
            switch (permissionResult) {
                case GRANTED:
                    init();
                    break;
                case DENIED:
                case CANCELLED:
                    showToast(R.string.scanner_camera_permission_error);
                    finish();
                    break;
                default:
                    // do nothing
            }
        }
    }

    /**
     * The first decoded code ends the activity, so at most one code is returned.
     */
    private void finishWithResult(String code) {
        Intent result = new Intent();
        result.putExtra("code", code);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * scannerView is null until permission is granted and again after onDestroy, so this helper
     * and the camera helpers below are no-ops at those times.
     */
    private void setResultHandler(ZXingScannerView.ResultHandler handler) {
        if (scannerView != null)
            scannerView.setResultHandler(handler);
    }

    private void requestCameraPermission() {
        List<String> permissions = new ArrayList<>(1);
        permissions.add(Manifest.permission.CAMERA);
        String explanation = getString(R.string.explanation_pictures_permission);
        permissionHelper = new PermissionRequester(permissions, explanation);
        // Registered with the activity as owner, so handlePermissionResult runs for the result
        // published after the request below.
        permissionHelper.getResult().observe(this, this::handlePermissionResult);
        permissionHelper.setActivity(this);
        permissionHelper.request();
    }

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    private void resumeScanner() {
        if (scannerView != null)
            scannerView.startCamera();
    }

    private void pauseScanner() {
        if (scannerView != null)
            scannerView.stopCamera();
    }

    /**
     * The camera is not started here; resumeScanner starts it on the next onResume.
     */
    private void init() {
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            showToast(R.string.scanner_no_camera_error);
            finish();
        }
        requestCameraPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scannerView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        setResultHandler(null);
        pauseScanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the grant results lets the requester publish GRANTED, DENIED or CANCELLED to
        // the observer.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setResultHandler(new ScanResultHandler(this));
        resumeScanner();
    }

    /**
     * Holds the activity weakly, so the scanner view keeping this handler does not keep a
     * destroyed activity alive.
     */
    private static class ScanResultHandler implements ZXingScannerView.ResultHandler {

        private final WeakReference<ScannerActivity> activityRef;

        private ScanResultHandler(ScannerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleResult(Result rawResult) {
            // If the activity was already collected, the scanned result is dropped.
            ScannerActivity activity = activityRef.get();
            if (activity != null)
                activity.finishWithResult(rawResult.getText());
        }

    }

}
