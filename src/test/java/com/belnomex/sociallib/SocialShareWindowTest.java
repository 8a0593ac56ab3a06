/*
 * Robolectric tests that drive SocialShareWindow from a small host Activity. They cover the
 * slide-in panel and its six grid entries, and closing through cancel or an outside tap after the
 * slide-out. They also cover each platform tap, copying the link to the clipboard, swapping the
 * content between taps, sending sign-in results by request code, and the WeChat callback screen.
 * The share callbacks must fire synchronously inside performClick, because the tests read them
 * before any idling.
 */
package com.belnomex.sociallib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.sociallib.wxapi.WXEntryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The share library as the README's example uses it: an Activity opens the window on a content url
 * and hands its results to UMSocialManager.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialShareWindowTest {
    /**
     * Content url that the window shares; every reported share and the clipboard text are compared
     * against it.
     */
    private static final String URL = "http://m.kidsportal.example/songs/1";

    /**
     * Host with the smallest setup: share wraps the url in an image, pops the window up from the
     * bottom of the decor view and keeps the window so that the tests can reach its views.
     */
    public static class ShareActivity extends Activity {
        SocialShareWindow shareWindow;

        void share(String url, SocializeListeners.SnsPostListener listener) {
            shareWindow = new SocialShareWindow(this, SocialShareWindow.Style.STYLE_POP_BOTTOM, new UMImage(this, url), listener);
            shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Hands sign-in results to the manager so that they reach the handler registered for
            // that request code; the request-code test depends on this line.
            UMSocialManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Records callbacks in the order they arrive: "start" from onStart, then platform and url from
     * onComplete, for example "QQ " + URL.
     */
    private final List<String> heard = new ArrayList<>();
    private final SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {
            heard.add("start");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
            // The url is read back from the entity, so the assertions prove which content was
            // shared and not only which platform.
            heard.add(platform + " " + entity.getShareMedia().toUrl());
        }
    };
    private ShareActivity activity;

    @Before
    public void openActivity() {
        // setup runs create, start, resume and visible, so the decor view is attached before
        // showAtLocation uses it.
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    /**
     * Shows the window, idles past its slide-in and returns the grid; calling getRootView on the
     * grid reaches the cancel and outside views.
     */
    private ViewGroup openWindow(SocializeListeners.SnsPostListener snsPostListener) {
        activity.share(URL, snsPostListener);
        idle();
        return (ViewGroup) activity.shareWindow.getContentView().findViewById(R.id.gv_share_content);
    }

    private void idle() {
        // Runs the main-looper tasks that fall due within one second of fake time, which covers
        // the panel animations these tests wait for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Closing has to wait for the slide-out: the window stays showing with an animation on the
     * panel until the looper idles.
     */
    private void assertClosedAfterSlidingOut() {
        assertTrue(activity.shareWindow.isShowing());
        assertNotNull(activity.shareWindow.getContentView().findViewById(R.id.llyt_share_content).getAnimation());
        idle();
        assertFalse(activity.shareWindow.isShowing());
    }

    @Test
    public void showsSixTargetsThatSlideIn() {
        activity.share(URL, null);
        assertTrue(activity.shareWindow.isShowing());
        assertNotNull(activity.shareWindow.getContentView().findViewById(R.id.llyt_share_content).getAnimation());
        idle();
        ViewGroup grid = (ViewGroup) activity.shareWindow.getContentView().findViewById(R.id.gv_share_content);
        // Expected grid order: indices 0 to 4 are the share platforms and index 5 is copy link.
        String[] names = {"微信好友", "朋友圈", "腾讯微博", "QQ好友", "新浪微博", "复制链接"};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.iv_item_icon)).getDrawable());
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_item_name)).getText().toString());
        }
    }

    @Test
    public void cancelAndOutsideTapSlideThePanelOutAndClose() {
        openWindow(null).getRootView().findViewById(R.id.tv_share_cancel).performClick();
        assertClosedAfterSlidingOut();

        openWindow(null).getRootView().findViewById(R.id.v_share_outside).performClick();
        assertClosedAfterSlidingOut();
    }

    @Test
    public void eachPlatformTapSharesTheContentToThatPlatform() {
        // Same order as grid positions 0 to 4; position 5, copy link, has its own tests.
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
        for (int i = 0; i < platforms.length; i++) {
            // The list is cleared each round so that get(0) and get(1) belong to this tap alone.
            heard.clear();
            openWindow(listener).getChildAt(i).performClick();
            assertEquals("start", heard.get(0));
            assertEquals(platforms[i] + " " + URL, heard.get(1));
            assertClosedAfterSlidingOut();
        }
        // With no listener of the caller's, the built-in one hears of the share.
        openWindow(null).getChildAt(0).performClick();
        assertClosedAfterSlidingOut();
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        // Copy link must not start a share, so heard stays empty; it shows exactly one toast, the
        // success one.
        openWindow(listener).getChildAt(5).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());
        assertClosedAfterSlidingOut();
    }

    @Test
    public void copyLinkFailureShowsOnlyTheFailureToast() {
        // Media whose url cannot be read, so the copy step meets an exception.
        UMediaObject broken = new UMediaObject() {
            @Override
            public String toUrl() {
                throw new IllegalStateException("no url");
            }
        };
        openWindow(listener);
        // Set after opening, so that the copy tap, not the building of the window, hits the
        // exception.
        activity.shareWindow.setShareContent(broken);
        ((ViewGroup) activity.shareWindow.getContentView().findViewById(R.id.gv_share_content)).getChildAt(5).performClick();
        // Exactly one toast: the failure toast shows and no success toast appears next to it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("复制失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setShareContentChangesWhatTheNextTapShares() {
        ViewGroup grid = openWindow(listener);
        activity.shareWindow.setShareContent(new UMImage(activity, "http://m.kidsportal.example/songs/2"));
        // Position 3 is QQ; heard.get(1) is the onComplete record, so it has to carry the second
        // url.
        grid.getChildAt(3).performClick();
        assertEquals("QQ http://m.kidsportal.example/songs/2", heard.get(1));
    }

    @Test
    public void signInResultGoesToTheHandlerAddedForItsRequestCode() {
        final List<Integer> results = new ArrayList<>();
        // Registers in the shared SocializeConfig under 4242, so a result for 4343, which has no
        // handler, must reach nothing.
        new UMSsoHandler(4242) {
            @Override
            public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
                results.add(requestCode);
            }
        }.addToSocialSDK();
        Intent data = new Intent();

        activity.onActivityResult(4343, Activity.RESULT_OK, data);
        assertTrue(results.isEmpty());
        activity.onActivityResult(4242, Activity.RESULT_OK, data);
        assertEquals(4242, (int) results.get(0));
    }

    @Test
    public void weChatCallbackScreenStartsAndFinishes() {
        // The callback screen has to finish itself within the lifecycle calls that setup makes.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
