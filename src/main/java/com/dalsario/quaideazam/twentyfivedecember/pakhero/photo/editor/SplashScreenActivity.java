/*
 * Shows a full-screen splash, then chooses the next screen after a five-second wait. Each resume
 * on Android 6.0 or later re-checks six runtime permissions, and either starts the delayed
 * navigation or opens PermissionsActivity. The wait runs on a background thread that onPause
 * interrupts. As a result, only a splash that stays in the foreground for the whole delay moves
 * on.
 */
package com.dalsario.quaideazam.twentyfivedecember.pakhero.photo.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Set on each resume to this activity, and used as the context for the permission checks.
     */
    Activity context;
    Thread myThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failures in setting the layout or the full-screen flag are swallowed, which leaves the
        // window in whatever state it had reached.
        try {
            setContentView(R.layout.splash_screen);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        context = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permissionCheck1 = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionCheck2 = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            int permissionCheck3 = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheck4 = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheck5 = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.INTERNET);
            int permissionCheck6 = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA);

            // Each check is 0 (granted) or -1 (denied), so the sum is 0 only when all are granted
            if ((permissionCheck1 + permissionCheck2 + permissionCheck3 + permissionCheck4 + permissionCheck5 + permissionCheck6)
                    == PackageManager.PERMISSION_GRANTED) {
                Init();
            } else {
                // The splash stays underneath this screen. When the user returns, onResume runs
                // again and repeats the checks, so the delay starts only once all six permissions
                // are granted.
                startActivity(new Intent(context, PermissionsActivity.class));
            }

        } else {
            // Before Android 6.0, permissions are granted at install time, so no runtime check is
            // needed.
            Init();
        }
    }

    /**
     * Leaving the splash, by back or to the background, cancels the wait; a resume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (myThread != null) {
            myThread.interrupt();
        }
    }

    private void Init() {
        try {
            SharedPreferences myprefs;
            myprefs = getApplicationContext().getSharedPreferences("MyChristmasPref", Context.MODE_PRIVATE);
            // Defaults to true when the key has never been written. View_Pager's forward button
            // stores false, so only launches before that press show the intro pager.
            final boolean IsFirstTimeLaunch = myprefs.getBoolean("IsFirstTimeLaunch", true);
            // A new thread is created on every resume that passes the checks. The thread from an
            // earlier resume was already interrupted by onPause.
            myThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // An interrupt from onPause during this sleep throws InterruptedException,
                        // which is caught below, so no activity is started.
                        sleep(5000);
                        if (IsFirstTimeLaunch) {
                            startActivity(new Intent(SplashScreenActivity.this, View_Pager.class));
                        } else {
                            startActivity(new Intent(SplashScreenActivity.this, MainMenu.class));
                        }
                        // Finishing removes the splash from the back stack, so pressing back on
                        // the next screen does not return here.
                        finish();

                    } catch (Exception ex) {

                    }
                }
            };

            myThread.start();
        } catch (Exception ex) {

        }
    }
}
