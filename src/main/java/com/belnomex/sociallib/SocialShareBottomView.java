/*
 * Builds the bottom share panel shown inside a SocialShareWindow: a grid of six share targets
 * taken from the itemInfos table, plus a cancel view and an outside area that both close the
 * window. Tapping a grid item either passes the current shareContent and that item's platform to
 * UMSocialManager.share, or, for the entry with no platform, copies shareContent.toUrl() to the
 * clipboard, and then dismisses the owning window. The ISocialView methods let the window fetch
 * and play 200 ms slide animations on the content block only, and replace the content before a
 * later tap.
 */
package com.belnomex.sociallib;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class SocialShareBottomView extends LinearLayout implements ISocialView {
    private PopupWindow parent;
    UMediaObject shareContent;
    /**
     * Content block that the slide animations move. It is set in init, so startInAnimation and
     * startOutAnimation rely on init having run, which the constructor ensures.
     */
    private View mVshareContent;

    /**
     * One grid entry: a drawable resource, a visible label and a target platform. A null platform
     * marks the clipboard entry.
     */
    class ItemInfo {
        public int iconId;
        public String iconName;
        public SHARE_MEDIA platform;

        public ItemInfo(int iconId, String iconName, SHARE_MEDIA platform) {
            this.iconId = iconId;
            this.iconName = iconName;
            this.platform = platform;
        }
    }

    /**
     * Order matters here. GridAdapter uses array positions as view tags, and onClick treats
     * position 5 (the last entry, whose platform is null) as the copy action, so inserting or
     * reordering entries changes which one copies.
     */
    private final ItemInfo[] itemInfos = {
            new ItemInfo(R.mipmap.icon_share_wxfriends, "微信好友", SHARE_MEDIA.WEIXIN),
            new ItemInfo(R.mipmap.icon_share_wxcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE),
            new ItemInfo(R.mipmap.icon_share_tencent_weibo, "腾讯微博", SHARE_MEDIA.TENCENT),
            new ItemInfo(R.mipmap.icon_share_tencent_qq, "QQ好友", SHARE_MEDIA.QQ),
            new ItemInfo(R.mipmap.icon_share_sina, "新浪微博", SHARE_MEDIA.SINA),
            new ItemInfo(R.mipmap.icon_share_copy_link, "复制链接", null),

    };

    /**
     * Caller-supplied share callback. When it is null, onClick falls back to the do-nothing
     * snsPostListener below.
     */
    private SocializeListeners.SnsPostListener mUserSnsPostListener;


    public SocialShareBottomView(Context context, UMediaObject shareContent, PopupWindow parent, SocializeListeners.SnsPostListener snsPostListener) {
        super(context);
        this.shareContent = shareContent;
        // init runs before parent is assigned. This works because the cancel and outside listeners
        // read the parent field only when clicked, not when they are installed.
        init(context);
        this.parent = parent;
        this.mUserSnsPostListener = snsPostListener;
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so its root layout params are replaced by the
        // MATCH_PARENT params given to addView below.
        View view = inflater.inflate(R.layout.view_bottomshareview, null);
        GridView gridView = (GridView) view.findViewById(R.id.gv_share_content);
        GridAdapter adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        this.setPadding(0, 0, 0, 0);
        this.addView(view, params);

        View cancel = view.findViewById(R.id.tv_share_cancel);
        // Both close targets call parent.dismiss(), which on a SocialShareWindow plays the out
        // animation before the popup actually closes.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.dismiss();
            }
        });
        View outBg = view.findViewById(R.id.v_share_outside);
        outBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.dismiss();
            }
        });

        mVshareContent = view.findViewById(R.id.llyt_share_content);
    }

    public interface OnCancelListener {
        public void onCancel(boolean cancel);
    }


    class GridAdapter extends BaseAdapter implements OnClickListener {
        public GridAdapter() {
        }

        @Override
        public int getCount() {
            return itemInfos.length;
        }

        @Override
        public Object getItem(int position) {
            return itemInfos[position];
        }

        @Override
        public long getItemId(int position) {
            // Uses the drawable resource id as the item id, so ids stay distinct only while no two
            // entries share an icon.
            return itemInfos[position].iconId;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Builds a new item view on every call and stores the position as its tag, which
            // onClick reads back. The adapter itself is the click listener for every item.
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View rootV = inflater.inflate(R.layout.view_bottomshareview_griditem, null);
            ImageView ivIcon = (ImageView) rootV.findViewById(R.id.iv_item_icon);
            TextView tvName = (TextView) rootV.findViewById(R.id.tv_item_name);

            ivIcon.setImageResource(itemInfos[position].iconId);
            tvName.setText(itemInfos[position].iconName);

            rootV.setTag(position);
            rootV.setOnClickListener(this);
            return rootV;
        }

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            // Example: tapping the second cell gives tag 1, so WEIXIN_CIRCLE is passed to share,
            // while tag 5 takes the clipboard branch instead.
            if (position != 5) {
                if (mUserSnsPostListener == null) {
                    // getInstance with this view's context also registers the SSO handlers again
                    // before sharing.
                    UMSocialManager.getInstance(getContext()).share(shareContent, itemInfos[position].platform, snsPostListener);
                } else {
                    UMSocialManager.getInstance(getContext()).share(shareContent, itemInfos[position].platform, mUserSnsPostListener);
                }

            } else {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The success toast follows the copy. If toUrl or setText throws, only the
                    // failure toast shows.
                    clipboardManager.setText(shareContent.toUrl());
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), "复制失败", Toast.LENGTH_LONG).show();
                }
            }
            // Runs after either branch, so the window closes once share returns and also after a
            // successful or failed copy.
            parent.dismiss();
        }
    }

    /**
     * Fallback listener used when none was supplied. Both callbacks do nothing.
     */
    private SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
        }
    };

    @Override
    public Animation getInAnimation() {
        // The content starts one full height of its own below its resting place (y goes from 1.0
        // to 0.0 of its height) and slides up over 200 ms. The x position stays fixed.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        return animation;
    }

    @Override
    public Animation getOutAnimation() {
        // Mirror of the in animation: the content slides down from rest by one full height in 200
        // ms. SocialShareWindow waits for it to end before closing.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        return animation;
    }

    @Override
    public void startInAnimation(Animation animation) {
        mVshareContent.startAnimation(animation);
    }

    @Override
    public void startOutAnimation(Animation animation) {
        mVshareContent.startAnimation(animation);
    }

    @Override
    public void setShareContent(UMediaObject content) {
        // Takes effect on the next grid tap, since onClick reads shareContent at click time.
        this.shareContent = content;
    }
}
