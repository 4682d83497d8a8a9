/*
 * Full-screen touch test: a BorderTouchViewTwo calls this activity back when its touch run is done
 * and when it is clicked. Completion returns NORMAL, volume-down returns ABNORMAL and back returns
 * NOT_CHECKED, each in the "touch_statu" extra with RESULT_OK before the screen finishes.
 */
package com.jaltevia.android.webApp.ui.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.company.common.base.BaseActivity;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.ui.widget.phone.BorderTouchViewTwo;
import com.jaltevia.android.webApp.ui.widget.phone.OnTouchChangedListener;
import com.jaltevia.android.webApp.ui.widget.phone.OnTouchClicListener;
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils;

@Route(path = "/app/phoneselftouch")
public class PhoneSelfOntouChActivity extends BaseActivity implements OnTouchChangedListener, OnTouchClicListener {

    private TextView mTvTop;
    private TextView mTvTopt;
    private BorderTouchViewTwo mBorderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws; the flag
        // hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_phone_ontouch);
        mBorderView = findViewById(R.id.touch_border);
        mTvTop = findViewById(R.id.phone_top_text);
        mTvTopt = findViewById(R.id.phone_top_text_bottom);
        mBorderView.setOnTouchChangedListener(this);
        mBorderView.setOnTouchClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishTouch(PhoneSelfUtils.NOT_CHECKED);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume-down is the user's way to report the touch screen as faulty.
            finishTouch(PhoneSelfUtils.ABNORMAL);
            // Returning true consumes the volume key, so the volume does not change.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTouchFinish(View view) {
        // Only callbacks from the border view end the test.
        if (view == mBorderView) {
            // This result carries no data; finishTouch sets it again with the status extra, which
            // is what the caller receives.
            setResult(RESULT_OK);
            finishTouch(PhoneSelfUtils.NORMAL);
        }
    }

    private void finishTouch(int touchStatus) {
        Intent intent = new Intent();
        intent.putExtra("touch_statu", touchStatus);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onClicListener() {
        // Both prompt texts are hidden once the view reports a click.
        mTvTop.setVisibility(View.GONE);
        mTvTopt.setVisibility(View.GONE);
    }
}
