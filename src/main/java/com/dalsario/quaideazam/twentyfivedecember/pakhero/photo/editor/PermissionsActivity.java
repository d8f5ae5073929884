/*
 * Requests six runtime permissions in one dialog as soon as it is created. It then closes itself
 * on any answer, so control always returns to the activity that started it.
 */
package com.dalsario.quaideazam.twentyfivedecember.pakhero.photo.editor;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for the six permissions that SplashScreenActivity checks, and finishes on the answer so
 * that the splash resumes and checks again.
 */
public class PermissionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 is never compared in the result callback, so any permission answer ends
        // the activity.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This finishes whatever grantResults holds, so the starter must check the permissions
        // again.
        finish();
    }
}
