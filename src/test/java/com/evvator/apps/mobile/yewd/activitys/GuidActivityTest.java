/*
 * Robolectric tests of the first-start guide. On the last of three pages a counter appears and
 * counts down from five, then opens HomeActivity and clears openFirstTime. The tests also check
 * that leaving the page resets the counter, that a tap skips the wait, that Back stops the
 * countdown, and how the page image is sized. Fake main-looper time drives the countdown.
 */
package com.evvator.apps.mobile.yewd.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.apps.mobile.yewd.R;
import com.evvator.apps.mobile.yewd.views.GuidPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuidActivityTest {
    private GuidActivity guide;
    private GuidPager pager;
    private TextView counter;
    private ShadowLooper looper;

    @Before
    public void openGuide() {
        guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        pager = (GuidPager) guide.findViewById(R.id.vp_pager);
        counter = (TextView) guide.findViewById(R.id.tv_count);
        looper = shadowOf(Looper.getMainLooper());
    }

    /**
     * The assertions below expect each 900 ms step to lower the counter by exactly one.
     */
    private void tick() {
        looper.idleFor(Duration.ofMillis(900));
    }

    @Test
    public void lastPageCountsDownFromFiveThenOpensHomeAndRemembersTheGuide() {
        // Page index 2 is the last one, the only page that shows the counter.
        assertEquals(3, pager.getPageCount());
        assertEquals(View.GONE, counter.getVisibility());

        pager.setCurrentItem(2);
        // Lets the page-change callback run and the countdown post its first step.
        looper.idle();
        assertEquals(View.VISIBLE, counter.getVisibility());
        for (int shown = 5; shown >= 1; shown--) {
            assertEquals("进入应用 " + shown, counter.getText().toString());
            assertFalse(guide.isFinishing());
            tick();
        }
        // The extra 200 ms takes fake time past the final step, so the home screen has started by
        // the next line.
        looper.idleFor(Duration.ofMillis(200));

        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The guide has to clear openFirstTime, the flag that SplashActivity reads, so that later
        // starts skip the guide.
        assertFalse(guide.getSharedPreferences(guide.getString(R.string.pref_name), Context.MODE_PRIVATE)
                .getBoolean("openFirstTime", true));
    }

    @Test
    public void leavingTheLastPageHidesTheCounterAndAReturnStartsAgainAtFive() {
        pager.setCurrentItem(2);
        looper.idle();
        tick();
        assertEquals("进入应用 4", counter.getText().toString());

        // Leaving the page hides the counter at once; the two ticks away must fire nothing, and
        // coming back restarts at 5.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, counter.getVisibility());
        tick();
        tick();
        pager.setCurrentItem(2);
        looper.idle();
        assertEquals("进入应用 5", counter.getText().toString());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void tappingTheCounterOpensHomeAtOnceAndOnlyOnce() {
        pager.setCurrentItem(2);
        looper.idle();
        counter.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // getNextStartedActivity has already taken the first start, so any second start left by an
        // uncancelled countdown would show up here.
        looper.idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void leavingTheGuideWithBackStopsTheCountdown() {
        // Uses its own controller so the activity can be paused, stopped and destroyed before ten
        // seconds of idling, which must start nothing.
        ActivityController<GuidActivity> controller = Robolectric.buildActivity(GuidActivity.class).setup();
        GuidActivity left = controller.get();
        ((GuidPager) left.findViewById(R.id.vp_pager)).setCurrentItem(2);
        looper.idle();
        left.onBackPressed();
        controller.pause().stop().destroy();

        looper.idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void guideImageFillsThePageWidthAtItsOwnAspectRatio() {
        // Page 0's frame holds the image as its only child.
        ViewGroup page = (ViewGroup) pager.getChildAt(0);
        View image = page.getChildAt(0);
        // Drawing once and idling gives the image a chance to apply the height it sets for itself
        // before the size is read.
        image.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        looper.idle();

        assertEquals(pager.getWidth(), image.getWidth());
        // The guide images are 200 x 300.
        assertEquals(image.getWidth() * 300 / 200, image.getHeight());
        // For example, a 480-pixel-wide pager must give an image 480 wide and 480 * 300 / 200 =
        // 720 high, not the pager's stretched height.
        assertNotEquals(pager.getHeight(), image.getHeight());
    }
}
