/*
 * Declares a view contract that takes share content as a Umeng media object and runs supplied in
 * and out animations.
 */
package com.belnomex.sociallib;

import android.view.animation.Animation;

import com.umeng.socialize.media.UMediaObject;

public interface ISocialView {

    void setShareContent(UMediaObject media);

    Animation getInAnimation();

    Animation getOutAnimation();

    void startInAnimation(Animation animation);

    void startOutAnimation(Animation animation);

}
