/*
 * Wraps a full-screen PopupWindow around a share view chosen by a style code, and routes showing,
 * dismissing and content changes to that view through ISocialView. After showAtLocation, the
 * view's in animation plays. dismiss plays the out animation and closes the popup only when it
 * ends, and it closes at once if anything throws, for instance when no view was built.
 */
package com.belnomex.sociallib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class SocialShareWindow extends PopupWindow {
    private View rootV;
    private boolean dismissed = true;
    private int style;

    public static class Style {
        public static final int STYLE_DEFAULT = 1;
        public static final int STYLE_POP_BOTTOM = 1;
    }

    public SocialShareWindow(Context context, int style, UMediaObject shareContent) {
        // Both constructors size the popup to MATCH_PARENT in both directions, and the share view
        // lays out its own panel and outside area inside it.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initShareView(context, style, shareContent, null);

    }

    public SocialShareWindow(Context context, int style, UMediaObject shareContent, SocializeListeners.SnsPostListener snsPostListener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initShareView(context, style, shareContent, snsPostListener);
    }

    public void setShareContent(UMediaObject content) {
        // If rootV is null or not an ISocialView, the exception is caught and printed and the
        // content is left unchanged.
        try {
            ISocialView iSocialView = (ISocialView) rootV;
            iSocialView.setShareContent(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initShareView(Context context, int style, UMediaObject shareContent, SocializeListeners.SnsPostListener snsPostListener) {
        this.style = style;
        // Style code 1 builds the bottom panel. Any other code leaves rootV null, and no content
        // view is set.
        switch (style) {
            case Style.STYLE_DEFAULT:
                initStylePopBottom(context, shareContent, snsPostListener);
                break;
            default:
                break;
        }
    }

    private void initStylePopBottom(Context context, UMediaObject shareContent, SocializeListeners.SnsPostListener snsPostListener) {
        // Passes this window as the view's parent, so the view's close taps come back to dismiss()
        // below.
        rootV = new SocialShareBottomView(context, shareContent, this, snsPostListener);
        setContentView(rootV);
    }


    @Override
    public void dismiss() {
        try {
            ISocialView iSocialView = (ISocialView) rootV;
            Animation outAnim = iSocialView.getOutAnimation();
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls the PopupWindow close directly, because calling dismiss() here would
                    // start the out animation again.
                    SocialShareWindow.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            iSocialView.startOutAnimation(outAnim);
        } catch (Exception e) {
            // Reached when rootV is null or an animation call throws. It closes the popup without
            // animation.
            super.dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup is shown first, so the view is attached before its in animation starts.
        super.showAtLocation(parent, gravity, x, y);
        try {
            ISocialView iSocialView = (ISocialView) rootV;
            Animation inAnimation = iSocialView.getInAnimation();
            iSocialView.startInAnimation(inAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
