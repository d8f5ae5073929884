/*
 * Robolectric tests of the intro pager. Its six pages load images asynchronously and auto-scroll.
 * The bouncing forward image clears the first-launch flag and opens MainMenu. The first back press
 * opens no dialog, and later presses toggle an exit dialog with two store links and No and Yes
 * buttons. Each test gets a fresh activity and reads the same preferences file the splash uses.
 */
package com.dalsario.quaideazam.twentyfivedecember.pakhero.photo.editor;

import static com.dalsario.quaideazam.twentyfivedecember.pakhero.photo.editor.SplashScreenActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class View_PagerTest {

    private View_Pager pager;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        pager = Robolectric.setupActivity(View_Pager.class);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyChristmasPref", Context.MODE_PRIVATE);
    }

    @Test
    public void sixPagesLoadTheirImagesAndAutoScrollRunsZeroToFourAndBack() throws Exception {
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.myviewpager);
        assertEquals(6, viewPager.getAdapter().getCount());
        ImageView image = (ImageView) viewPager.getChildAt(0).findViewById(R.id.imageView);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // This polls up to 400 times at 50 ms, about 20 s, idling the main looper each time so
        // that work posted from a loading thread can set the drawable.
        for (int i = 0; i < 400 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            looper.idle();
        }
        assertNotNull(image.getDrawable());

        // The extra second offsets the checks so that each 2000 ms step ends after exactly one
        // scroll; pages run 1 to 4 and then wrap to 0, so auto-scroll never reaches page 5.
        looper.idleFor(Duration.ofMillis(1000));
        for (int item : new int[]{1, 2, 3, 4, 0}) {
            looper.idleFor(Duration.ofMillis(2000));
            assertEquals(item, viewPager.getCurrentItem());
        }
    }

    @Test
    public void forwardBouncesClearsFirstLaunchAndOpensMainMenu() {
        // hasStarted shows that the bounce animation began during setup.
        assertTrue(pager.myAnim.hasStarted());
        pager.findViewById(R.id.Image_1).performClick();
        assertFalse(prefs.getBoolean("IsFirstTimeLaunch", true));
        assertEquals(MainMenu.class.getName(), started(pager));
        assertTrue(pager.isFinishing());
    }

    @Test
    public void backShowsTheAdThenTogglesTheExitDialog() {
        pager.onBackPressed();
        // With the stub ad loaded, the first press goes to the ad path and creates no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Dialog dialog = exitDialog();
        assertTrue(dialog.isShowing());
        // A press while the dialog shows dismisses it, and the press inside exitDialog shows a
        // dialog again.
        pager.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(exitDialog().isShowing());
    }

    @Test
    public void exitDialogOpensStorePagesAndNoStaysYesFinishes() {
        pager.onBackPressed();
        Dialog dialog = exitDialog();
        dialog.findViewById(R.id.image_1).performClick();
        assertStore("https://play.google.com/store/apps/details?id=com.dalsario.rabiulawal.photo.frames.editor&hl=en");
        dialog.findViewById(R.id.image_2).performClick();
        assertStore("https://play.google.com/store/apps/details?id=com.dalsario.superior.flash.pro");
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(pager.isFinishing());

        // exitDialog presses back once more, reopening the dialog after No closed it.
        dialog = exitDialog();
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(pager.isFinishing());
        // The key was never written, because this test never pressed forward.
        assertFalse(prefs.contains("IsFirstTimeLaunch"));
    }

    private Dialog exitDialog() {
        pager.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    private void assertStore(String url) {
        // Each store click must be consumed before the next, since starts are taken in order.
        Intent intent = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
