/*
 * Checks the front camera and then the back camera on one screen, using the same layout as the
 * single-camera check. The "status" extra (default 1) picks the first camera; answering for the
 * front records frontStatus, switches status to 0 and the title, and requests one shot from
 * CameraManager. On the first image onOneShotImage closes the camera, reopens it with the current
 * status after 100 ms, requests another shot after 200 ms and puts the image on the card's back
 * face; later images go to the front face, and each image turns the card. Answering for the back
 * camera, or pressing back, returns "front" and "back" through finishCamera.
 */
package com.jaltevia.android.webApp.ui.activity.phone;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.company.common.utils.SimpleTitleBarBuilder;
import com.company.common.utils.ToastUtils;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.base.BaseJkxClientActivity;
import com.jaltevia.android.webApp.ui.widget.camera.CameraManager;
import com.jaltevia.android.webApp.ui.widget.camera.CameraSurfaceView;
import com.jaltevia.android.webApp.ui.widget.phone.widget.Rotatable;
import com.jaltevia.android.webApp.ui.widget.phone.widget.ViewHelper;
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils;

@Route(path = "/app/phoneselfcameratwo")
public class PhoneCameraTwoActivity extends BaseJkxClientActivity implements View.OnClickListener, CameraManager.CameraCallback {

    private RelativeLayout rlCardRoot;
    private CameraSurfaceView mCameraLayout;
    private TextView mTvStatus;
    private TextView mTvCancel;
    private TextView mTvNormal;
    /**
     * 1 is front and 0 is back; it moves from 1 to 0 once the front camera is answered and decides
     * which camera openCamera uses.
     */
    private int status;
    private ImageView imageViewBack;
    private ImageView imageViewFront;

    private int frontStatus = PhoneSelfUtils.NOT_CHECKED;
    private int backStatus = PhoneSelfUtils.NOT_CHECKED;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_camera);
        initView();
        initListener();
    }

    private void initView() {
        mTvStatus = findViewById(R.id.tvStatusBar);
        mTvCancel = findViewById(R.id.btn_cancel);
        mTvNormal = findViewById(R.id.btn_confirm);
        mCameraLayout = findViewById(R.id.camera_layout);
        rlCardRoot = findViewById(R.id.rl_card_root);
        imageViewBack = findViewById(R.id.camera_layout_imageview_back);
        imageViewFront = findViewById(R.id.camera_layout_imageview_front);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvStatus.setVisibility(View.VISIBLE);
            initStatusHeight(mTvStatus);
        }
        status = getIntent().getIntExtra("status", 1);
        if (status == 1) {
            SimpleTitleBarBuilder.attach(this).setTitleText("检测前置摄像头").setLeftClickAsBack();
        } else if (status == 0) {
            SimpleTitleBarBuilder.attach(this).setTitleText("检测后置摄像头").setLeftClickAsBack();
        }
    }

    private void initListener() {
        mTvNormal.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        imageViewBack.setVisibility(View.VISIBLE);
        imageViewFront.setVisibility(View.INVISIBLE);
        imageViewBack.setOnClickListener(this);
        imageViewFront.setOnClickListener(this);
        setCameraDistance();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Example: starting at 1, confirm stores NORMAL in frontStatus, status becomes 0
                // and a shot is requested; a later confirm stores backStatus and finishes, giving
                // front NORMAL and back NORMAL.
                if (status == 1) {
                    frontStatus = PhoneSelfUtils.ABNORMAL;
                    status = 0;
                    SimpleTitleBarBuilder.attach(this).setTitleText("检测后置摄像头").setLeftClickAsBack();
                    // The camera is not switched here; the back camera is opened only when
                    // onOneShotImage reopens with the new status.
                    CameraManager.getInstance().getOneShotYUV();
                } else if (status == 0) {
                    backStatus = PhoneSelfUtils.ABNORMAL;
                    finishCamera();
                }
                break;
            case R.id.btn_confirm:
                if (status == 1) {
                    frontStatus = PhoneSelfUtils.NORMAL;
                    status = 0;
                    SimpleTitleBarBuilder.attach(this).setTitleText("检测后置摄像头").setLeftClickAsBack();
                    CameraManager.getInstance().getOneShotYUV();
                } else if (status == 0) {
                    backStatus = PhoneSelfUtils.NORMAL;
                    finishCamera();
                }
                break;
            case R.id.camera_layout_imageview_back:
            case R.id.camera_layout_imageview_front:
                // Tapping either face of the card turns it by hand.
                cardTurnover();

            default:
                break;
        }
    }

    private void finishCamera() {
        // The shared camera is closed before the result is returned; onStop closes it again.
        CameraManager.getInstance().closeCamera();
        Intent intent = new Intent();
        intent.putExtra("front", frontStatus);
        intent.putExtra("back", backStatus);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without CAMERA permission nothing opens; with it, the open runs 300 ms later and reads
        // the surface size then.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            mCameraLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openCamera(status);
                }
            }, 300);
        }

    }

    // 1: 前置摄像头, 0: 后置摄像头
    void openCamera(int status) {
        // A delayed open that comes after the screen was left opens nothing.
        if (isFinishing()) return;
        // Any exception while opening only shows a short toast; the screen stays up.
        try {
            if (status == 1) {
                CameraManager.getInstance().openFrontCamera(this, this, mCameraLayout.getHolder(), mCameraLayout.getWidth(), mCameraLayout.getHeight(), 600);
            } else if (status == 0) {
                CameraManager.getInstance().openBackCamera(this, this, mCameraLayout.getHolder(), mCameraLayout.getWidth(), mCameraLayout.getHeight(), 600);
            }
        } catch (Exception error) {
            ToastUtils.showShortToast("相机打开失败!", 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the delayed open in onResume, so the camera is released whenever the screen
        // is hidden.
        CameraManager.getInstance().closeCamera();
    }

    @Override
    public void cameraOpen() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns the current statuses; if only the front was answered, back is reported
            // as NOT_CHECKED.
            finishCamera();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True until the first image arrives; it picks the back face for that image and the front face
     * afterwards.
     */
    private boolean isStartView = true;


    // 转场动画设置
    private void setCameraDistance() {

        int distance = 10000;

        // Distance scales with density, for example density 2.0 gives 20000, which lessens the
        // perspective stretch while the card turns.
        float scale = getResources().getDisplayMetrics().density * distance;
        rlCardRoot.setCameraDistance(scale);
    }

    // 拍照回调
    @Override
    public void onOneShotImage(Bitmap bitmap) {
        CameraManager.getInstance().closeCamera();
            if (isStartView) {
                isStartView = false;
                // The reopen at 100 ms comes before the shot request at 200 ms, so the second shot
                // is asked of the camera opened with the current status, the back one after a
                // front answer.
                mCameraLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openCamera(status);
                    }
                }, 100);
                mCameraLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CameraManager.getInstance().getOneShotYUV();
                    }
                }, 200);
                Glide.with(this).load(bitmap).into(imageViewBack);

            } else {
                // Every later image replaces the front face only; no further camera reopen or shot
                // is requested.
                Glide.with(this).load(bitmap).into(imageViewFront);
            }
        cardTurnover();
    }

    // 卡片反转
    public void cardTurnover() {
        // Back face showing: the front image is pre-turned 180 degrees on Y, then the card turns
        // to -180. Front face showing: the card turns back to 0. Touch is disabled so only code
        // turns it.
        if (imageViewBack.getVisibility() == View.VISIBLE) {
            ViewHelper.setRotationY(imageViewFront, 180);
            Rotatable rotatable = new Rotatable
                    .Builder(rlCardRoot)
                    .sides(R.id.camera_layout_imageview_back, R.id.camera_layout_imageview_front)
                    .direction(2)
                    .rotationCount(1.0f)
                    .build();
            rotatable.setTouchEnable(false);
            rotatable.rotate(2, -180, 1500);
        } else if (imageViewFront.getVisibility() == View.VISIBLE) {
            Rotatable rotatable = new Rotatable
                    .Builder(rlCardRoot)
                    .sides(R.id.camera_layout_imageview_back, R.id.camera_layout_imageview_front)
                    .direction(2)
                    .rotationCount(1.0f)
                    .build();
            rotatable.setTouchEnable(false);
            rotatable.rotate(2, 0, 1500);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data) {

    }
}
