/*
 * Runs a gyroscope check screen: it gets the system SensorManager, hands it to a
 * GLSurfaceViewRenderer drawn in a GLSurfaceView, and lets the user judge what they see. The two
 * buttons and the back key each record a status from PhoneSelfUtils, and finishAc returns it to
 * the caller as the "gyrosStatus" extra with RESULT_OK before finishing. onDestroy stops the
 * renderer and pauses the surface view, in reverse of the start in initData.
 */
package com.jaltevia.android.webApp.ui.activity.phone;

import android.content.Intent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.company.common.utils.SimpleTitleBarBuilder;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.base.BaseJkxClientActivity;
import com.jaltevia.android.webApp.ui.widget.phone.gyrosensor.GLSurfaceViewRenderer;
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils;

@Route(path = "/app/phonegyrossener")
public class GyroSenerActivity extends BaseJkxClientActivity implements View.OnClickListener {

    private TextView mTvStatus;
    private TextView mTvCancel;
    private TextView mTvNormal;
    private GLSurfaceView glSurfaceView;
    private SensorManager mSensorManager;
    /**
     * Status sent back to the caller; it stays NOT_CHECKED unless a button sets it.
     */
    private int mGyrosStatus = PhoneSelfUtils.NOT_CHECKED;
    private GLSurfaceViewRenderer mRenderer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gyro_sener);
        // initView must run first, since initData and initListener use the views it looks up; in
        // another order they would read null fields.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        //获取传感器服务
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        //创建OpenGL ES的Renderer
        mRenderer = new GLSurfaceViewRenderer(mSensorManager);
        //为GLSurfaceView设置Renderer
        glSurfaceView.setRenderer(mRenderer);
        mRenderer.start();
        //恢复渲染
        glSurfaceView.onResume();
    }

    private void initView() {
        mTvStatus = findViewById(R.id.tvStatusBar);
        mTvCancel = findViewById(R.id.btn_cancel);
        mTvNormal = findViewById(R.id.btn_confirm);
        glSurfaceView = findViewById(R.id.gyrosurfaceview_layout);
        // On API 23 and later the status-bar view is shown and initStatusHeight sizes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvStatus.setVisibility(View.VISIBLE);
            initStatusHeight(mTvStatus);
        }
        SimpleTitleBarBuilder.attach(this).setTitleText("检测陀螺仪").setLeftClickAsBack()
                .setLeftDrawable(R.drawable.icon_close_phone);
    }

    private void initListener() {
        mTvNormal.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel means the user judged the gyroscope abnormal; confirm below means normal.
                mGyrosStatus = PhoneSelfUtils.ABNORMAL;
                finishAc();
                break;
            case R.id.btn_confirm:
                mGyrosStatus = PhoneSelfUtils.NORMAL;
                finishAc();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving by back reports NOT_CHECKED whatever was set before; finishAc sets the
            // result before super handles the key.
            mGyrosStatus = PhoneSelfUtils.NOT_CHECKED;
            finishAc();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The renderer is stopped before the view is paused, pairing with start and onResume in
        // initData.
        mRenderer.stop();
        glSurfaceView.onPause();
        super.onDestroy();
    }

    private void finishAc() {
        // The result code is RESULT_OK on every path; the status extra carries the outcome.
        Intent intent = new Intent();
        intent.putExtra("gyrosStatus", mGyrosStatus);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

}
