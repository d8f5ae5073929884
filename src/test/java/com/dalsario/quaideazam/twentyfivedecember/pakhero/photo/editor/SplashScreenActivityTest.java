/*
 * Robolectric tests of how the splash screen routes. Without all six permissions it starts
 * PermissionsActivity and stays open. With them it waits on its own thread for at least five
 * seconds, then opens View_Pager on first launch, or MainMenu once the preferences flag is false,
 * and finishes. The tests join the activity's myThread directly, so the wait runs in real time.
 * Pausing and resuming restarts the wait, and only one activity start results.
 */
package com.dalsario.quaideazam.twentyfivedecember.pakhero.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The order matches PermissionsActivity's request, because assertArrayEquals compares element
     * by element.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA};

    @Test
    public void withoutPermissionsStartsPermissionsActivityAndStays() {
        // Granting only CAMERA leaves five of the six missing, which is enough to route to
        // PermissionsActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(PermissionsActivity.class.getName(), started(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void permissionsActivityRequestsTheSixAndFinishesOnResult() {
        PermissionsActivity activity = Robolectric.setupActivity(PermissionsActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertFalse(activity.isFinishing());
        // new int[6] is all zeros, which equals PERMISSION_GRANTED, although the activity finishes
        // whatever the results hold.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[6]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchOpensViewPagerAfterTheWait() throws Exception {
        assertEquals(View_Pager.class.getName(), launchGranted());
    }

    @Test
    public void laterLaunchOpensMainMenu() throws Exception {
        // commit writes synchronously, so the flag is stored before the splash reads it; this is
        // the same file and key that View_Pager sets false.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyChristmasPref", Context.MODE_PRIVATE).edit()
                .putBoolean("IsFirstTimeLaunch", false).commit();
        assertEquals(MainMenu.class.getName(), launchGranted());
    }

    @Test
    public void leavingDuringTheWaitCancelsItAndReturningWaitsAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<SplashScreenActivity> controller =
                Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The first thread is captured before pausing so that the cancelled wait can be joined
        // separately from the one resume starts.
        Thread first = controller.get().myThread;
        controller.pause().resume();
        first.join();
        controller.get().myThread.join();
        assertEquals(View_Pager.class.getName(), started(controller.get()));
        // A null here shows that the cancelled first wait started nothing of its own.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private String launchGranted() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        long start = System.nanoTime();
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        splash.myThread.join();
        // This is a wall-clock check that at least 5,000,000,000 ns, five seconds, passed.
        assertTrue(System.nanoTime() - start >= 5_000_000_000L);
        assertTrue(splash.isFinishing());
        return started(splash);
    }

    static String started(Activity activity) {
        // This takes the oldest unconsumed started intent, so repeated calls see later starts; it
        // throws NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
