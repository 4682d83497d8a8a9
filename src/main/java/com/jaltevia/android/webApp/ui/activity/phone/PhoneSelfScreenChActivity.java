/*
 * Full-screen display check: each tap on the layout moves the background to the next entry of
 * COLORS, and after the last one a dialog asks whether the screen looked normal. The dialog's
 * buttons, volume-down and back each return a status in the "status" extra with RESULT_OK and
 * finish the screen.
 */
package com.jaltevia.android.webApp.ui.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.company.common.base.BaseActivity;
import com.company.common.ui.widget.window.IosPopupPhoneDialog;
import com.company.common.utils.LogUtils;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils;

@Route(path = "/app/phoneselflcd")
public class PhoneSelfScreenChActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mLlPhoneB;
    private TextView mTvScreen;
    private TextView mTvFail;
    /**
     * Tap counter, starting at 1 because onCreate already shows COLORS[0]; it only grows.
     */
    private int mColorIndex = 1;
    private static final int[] COLORS = new int[]{
            R.color.white,
            R.color.detetion_screen_there,
            R.color.ff5e2c,
            R.color.detetion_screen_four
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_phone_screen);
        mTvScreen = findViewById(R.id.phone_screen_t);
        mLlPhoneB = findViewById(R.id.phone_screen_ll_bras);
        mTvFail = findViewById(R.id.phone_screen_fail);
        mLlPhoneB.setOnClickListener(this);
        mLlPhoneB.setBackgroundColor(getResources().getColor(COLORS[0]));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_screen_ll_bras:
                // With four colors i cycles through 0 to 4. Example: taps give 1, 2 and 3
                // (COLORS[1] to COLORS[3]), the fourth gives 4 and opens the dialog, the fifth
                // gives 0 and changes nothing, the sixth starts over at 1.
                int i = mColorIndex++ % (COLORS.length + 1);
                LogUtils.e("jasks", i + "");
                // i == 0 only logs, leaving the last color on screen.
                if (i == 0) {
                    LogUtils.e("jasksxxxx", i + "");
                } else if (i == COLORS.length) {
                    IosPopupPhoneDialog dialog = new IosPopupPhoneDialog(getBaseActivity());
                    // Cancelable, so the dialog can be dismissed without an answer; the next round
                    // of taps shows it again.
                    dialog.setDialogCancelable(true);
                    dialog.setTitle("屏幕显示是否正常");
                    dialog.setNegativeCancelButtonColor();
                    dialog.setNegativeButton("异常", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setIntentResult(PhoneSelfUtils.ABNORMAL);
                        }
                    });
                    dialog.setPositiveButton("正常", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setIntentResult(PhoneSelfUtils.NORMAL);
                        }
                    });
                    dialog.show();
                } else {
                    mLlPhoneB.setBackgroundColor(getResources().getColor(COLORS[i]));
                    // Text turns white once a non-white background is shown.
                    mTvScreen.setTextColor(getResources().getColor(R.color.white));
                    mTvFail.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports NOT_CHECKED, then super handles the key.
            setIntentResult(PhoneSelfUtils.NOT_CHECKED);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            setIntentResult(PhoneSelfUtils.ABNORMAL);
            // Returning true consumes the volume key, so the volume does not change.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setIntentResult(int status) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

}
