/*
 * Checks one camera, front or back as picked by the "status" extra (default 1, front), by showing
 * its preview in a CameraSurfaceView and asking the user to mark it normal or abnormal. The camera
 * is opened 300 ms after each onResume when CAMERA permission is granted, and closed in onStop and
 * before finishing. Each button and the back key end the screen through finishCamera, which
 * returns both "front" and "back" statuses; the camera not tested stays NOT_CHECKED. When
 * CameraManager delivers an image, the first goes on the back face of a flip card, later ones on
 * the front, and the card turns.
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

@Route(path = "/app/phoneselfcamera")
public class PhoneCameraActivity extends BaseJkxClientActivity implements View.OnClickListener, CameraManager.CameraCallback {

    private RelativeLayout rlCardRoot;
    private CameraSurfaceView mCameraLayout;
    private TextView mTvStatus;
    private TextView mTvCancel;
    private TextView mTvNormal;
    /**
     * 1 selects the front camera and 0 the back; any other value from the intent sets no title and
     * opens no camera.
     */
    private int status;
    private ImageView imageViewBack;
    private ImageView imageViewFront;

    /**
     * Result values per camera; a button changes only the one matching status.
     */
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
        isOnlyDetection = getIntent().getBooleanExtra("only_decetion", false);
        if (status == 1) {
            SimpleTitleBarBuilder.attach(this).setTitleText("检测前置摄像头").setLeftClickAsBack()
                    .setLeftDrawable(R.drawable.icon_close_phone);
        } else if (status == 0) {
            SimpleTitleBarBuilder.attach(this).setTitleText("检测后置摄像头").setLeftClickAsBack()
                    .setLeftDrawable(R.drawable.icon_close_phone);
        }

    }

    private void initListener() {
        mTvNormal.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // The card starts with the back image showing and the front one hidden; cardTurnover reads
        // these visibilities to choose which way to turn.
        imageViewBack.setVisibility(View.VISIBLE);
        imageViewFront.setVisibility(View.INVISIBLE);
        imageViewBack.setOnClickListener(this);
        imageViewFront.setOnClickListener(this);
        // The card's camera distance is set here, before any turn can run.
        setCameraDistance();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Example: started with status 1, cancel stores ABNORMAL in frontStatus and
                // finishes, so the caller gets front ABNORMAL and back NOT_CHECKED; setting status
                // to 0 does not change what is returned.
                if (status == 1) {
                    frontStatus = PhoneSelfUtils.ABNORMAL;
                    status = 0;
                    if (isOnlyDetection) {
                        finishCamera();
                    } else {
                        finishCamera();
                    }
                } else if (status == 0) {
                    backStatus = PhoneSelfUtils.ABNORMAL;
                    finishCamera();
                }
                break;
            case R.id.btn_confirm:
                if (status == 1) {
                    frontStatus = PhoneSelfUtils.NORMAL;
                    status = 0;
                    finishCamera();
                } else if (status == 0) {
                    backStatus = PhoneSelfUtils.NORMAL;
                    finishCamera();
                }
                break;
            default:
                break;
        }
    }

    private void finishCamera() {
        // The shared CameraManager camera is closed before the result is returned; onStop closes
        // it again when the screen goes away.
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
        // Without CAMERA permission nothing opens; with it, the open runs on the view's queue 300
        // ms later, when the surface's width and height are read.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            mCameraLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the status field when it runs, so a change made during the delay picks
                    // the other camera.
                    openCamera(status);
                }
            }, 300);
        }

    }

    // 1: 前置摄像头, 0: 后置摄像头
    void openCamera(int status) {
        // A delayed open that comes after the screen was left opens nothing.
        if (isFinishing()) return;
        try {
            // Opens through the CameraManager singleton, passing this activity as context and
            // callback, the preview holder, its size and 600; any exception only shows a short
            // toast.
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
    public void cameraOpen() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns whatever statuses are set so far, then super handles the key.
            finishCamera();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True until the first image arrives; it sends the first image to the back face and every
     * later one to the front.
     */
    private boolean isStartView = true;
    private boolean isOnlyDetection = false;


    // 转场动画设置
    private void setCameraDistance() {

        int distance = 10000;

        // The distance scales with screen density, for example density 3.0 gives 30000, which
        // lessens the perspective stretch of the card root while it turns on Y.
        float scale = getResources().getDisplayMetrics().density * distance;
        rlCardRoot.setCameraDistance(scale);
    }

    // 拍照回调
    @Override
    public void onOneShotImage(Bitmap bitmap) {
        // The camera is closed on every image; only the first one reopens it, 100 ms later, with
        // the current status.
        CameraManager.getInstance().closeCamera();
        if (isStartView) {
            isStartView = false;
            mCameraLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openCamera(status);
                }
            }, 100);

            Glide.with(this).load(bitmap).into(imageViewBack);

        } else {
            Glide.with(this).load(bitmap).into(imageViewFront);
        }
        cardTurnover();
    }

    // 卡片反转
    public void cardTurnover() {
        // Back face showing: the front image is pre-turned 180 degrees on Y so it reads the right
        // way once the card turns to -180. Front face showing: the card turns back to 0. Touch is
        // disabled so only these calls turn it.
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
    protected void onStop() {
        super.onStop();
        // Pairs with the delayed open in onResume, so the camera is released whenever the screen
        // is hidden.
        CameraManager.getInstance().closeCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data) {

    }
}
