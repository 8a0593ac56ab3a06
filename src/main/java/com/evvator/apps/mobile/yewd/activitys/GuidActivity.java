/*
 * Shows the guide pages in a GuidPager with a circle indicator. Selecting the last page shows a
 * countdown label, stores openFirstTime as false in shared preferences, and starts a countdown
 * driven by the handler. When the countdown ends, or the label is tapped, HomeActivity opens and
 * the guide finishes. Moving back off the last page stops the ticks, resets the count and hides
 * the label. Umeng analytics are paused and resumed with the activity lifecycle.
 */
package com.evvator.apps.mobile.yewd.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evvator.apps.mobile.yewd.R;
import com.evvator.apps.mobile.yewd.views.GuidPager;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

public class GuidActivity extends Activity implements View.OnClickListener{

    private final int MSG_COUNT_DOWN = 1;
    private final int MSG_TIME_OVER = 2;
    /**
     * The label counts 5, 4, 3, 2, 1 with ticks 900 ms apart. After the tick that finds count at
     * 0, exit follows 200 ms later, about 4700 ms after the first tick.
     */
    private final int MAX_COUNT_TIME = 5;

    private TextView counterTextView;
    /**
     * This is reset to MAX_COUNT_TIME whenever a page other than the last is selected, so
     * returning to the last page starts the countdown again from the top.
     */
    private int count = MAX_COUNT_TIME;

    private GuidPager pager;
    private CirclePageIndicator indicator;
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, GuidActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guid);
        pager = (GuidPager) findViewById(R.id.vp_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.cpi_indicator);
        counterTextView = (TextView) findViewById(R.id.tv_count);
        indicator.setViewPager(pager);
        indicator.setPagerCount(pager.getPageCount());
        // The listener goes on the indicator rather than the pager, because setViewPager makes the
        // indicator the pager's own listener, and the indicator forwards page events.
        indicator.setOnPageChangeListener(onPageChangeListener);
        counterTextView.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //统计时长
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the guide, e.g. with back, drops the pending countdown so it cannot open
        // HomeActivity afterwards.
        mUiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_count:
                // Cancels the pending tick and exit message so the countdown cannot open
                // HomeActivity a second time.
                mUiHandler.removeMessages(MSG_COUNT_DOWN);
                mUiHandler.removeMessages(MSG_TIME_OVER);
                startHomeActivity();
                break;
            default: break;
        }
    }

    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // Clearing queued ticks first keeps only one tick chain running, even when
                    // onPageSelected sends another MSG_COUNT_DOWN while one is still pending.
                    removeMessages(MSG_COUNT_DOWN);
                    if (count > 0) {
                        counterTextView.setText(getResources().getString(R.string.go_into_app) + " " + count);
                        count--;
                        sendEmptyMessageDelayed(MSG_COUNT_DOWN, 900);
                    } else {
                        // The count has reached 0, so the tick chain stops here and a single exit
                        // message is scheduled.
                        sendEmptyMessageDelayed(MSG_TIME_OVER, 200);
                    }
                    break;
                case MSG_TIME_OVER:
                    startHomeActivity();
                    break;
                default: break;
            }
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == pager.getPageCount() - 1) {
                counterTextView.setVisibility(View.VISIBLE);
                mUiHandler.sendEmptyMessage(MSG_COUNT_DOWN);
                SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.pref_name), Context.MODE_PRIVATE);
                // commit writes synchronously, so the flag is stored before the countdown can
                // finish the activity.
                preferences.edit().putBoolean("openFirstTime", false).commit();
            } else {
                mUiHandler.removeMessages(MSG_COUNT_DOWN);
                count = MAX_COUNT_TIME;
                counterTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * finish removes the guide, so back from HomeActivity does not return to it.
     */
    private void startHomeActivity() {
        HomeActivity.startSelf(this);
        finish();
    }
}
