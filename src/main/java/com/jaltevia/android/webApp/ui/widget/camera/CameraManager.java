/*
 * One shared camera controller. Opening a camera closes any open one, picks a camera with the
 * wanted facing, turns the preview to match the display and starts it on the given surface. Each
 * preview frame goes to onPreviewFrame. After getOneShotYUV, the next frame is also converted by
 * toBitmap and handed to onOneShotImage once. closeCamera detaches the callback, stops and
 * releases the camera, and drops any pending one-shot request.
 */
package com.jaltevia.android.webApp.ui.widget.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Opens a camera onto a surface; getOneShotYUV turns the next preview frame (NV21) into a Bitmap. */
public class CameraManager {
    private static final CameraManager sInstance = new CameraManager();
    private Camera mCamera;
    private Camera.Size mSize;
    private int mRotation;
    private boolean mFront;
    private int mQuality;
    private boolean mWantOneShot;

    public interface CameraCallback {
        void cameraOpen();

        void onOneShotImage(Bitmap bitmap);

        void onPreviewFrame(byte[] data);
    }

    public static CameraManager getInstance() {
        return sInstance;
    }

    /** quality: the longest side, in pixels, of the one-shot images. */
    public void openFrontCamera(Activity activity, CameraCallback callback, SurfaceHolder holder, int width, int height, int quality) throws IOException {
        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, activity, callback, holder, quality);
    }

    public void openBackCamera(Activity activity, CameraCallback callback, SurfaceHolder holder, int width, int height, int quality) throws IOException {
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, activity, callback, holder, quality);
    }

    private void openCamera(int facing, Activity activity, CameraCallback callback, SurfaceHolder holder, int quality) throws IOException {
        closeCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The search runs from the highest id down, so when two cameras match, the higher id wins.
        int id = Camera.getNumberOfCameras() - 1;
        for (; id >= 0; id--) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                break;
            }
        }
        mCamera = Camera.open(id);
        mSize = mCamera.getParameters().getPreviewSize();
        mFront = facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Surface.ROTATION_0..270 are 0..3
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        // A back camera with orientation 90 at display rotation 0 gives (90 - 0 + 360) % 360 = 90.
        // A front camera with orientation 270 at rotation 0 gives (360 - 270) % 360 = 90.
        mRotation = mFront ? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360;
        mQuality = quality;
        mCamera.setDisplayOrientation(mRotation);
        mCamera.setPreviewDisplay(holder);
        mCamera.setPreviewCallback((data, camera) -> {
            callback.onPreviewFrame(data);
            // The flag is cleared before converting, so each request turns only one frame into a
            // bitmap.
            if (mWantOneShot) {
                mWantOneShot = false;
                callback.onOneShotImage(toBitmap(data));
            }
        });
        mCamera.startPreview();
        callback.cameraOpen();
    }

    public void getOneShotYUV() {
        // With no camera open, the request is dropped.
        mWantOneShot = mCamera != null;
    }

    /** NV21 to ARGB, upright as on screen (front mirrored), long side at most quality. */
    private Bitmap toBitmap(byte[] nv21) {
        int width = mSize.width;
        int height = mSize.height;
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // NV21 holds a full-size Y plane, then one V,U byte pair for each 2x2 block; j >>
                // 1 picks the chroma row and i & ~1 the pair's even column.
                int uv = width * height + (j >> 1) * width + (i & ~1);
                int y = 1192 * Math.max(0, (0xff & nv21[j * width + i]) - 16);
                int v = (0xff & nv21[uv]) - 128;
                int u = (0xff & nv21[uv + 1]) - 128;
                int r = clamp(y + 1634 * v);
                int g = clamp(y - 833 * v - 400 * u);
                int b = clamp(y + 2066 * u);
                // clamp keeps the sums in an 18-bit range, and the shifts move the top 8 bits of
                // each sum into the red, green and blue bytes.
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Matrix matrix = new Matrix();
        // For a 1280x720 preview with quality 640, the scale is 0.5, giving 640x360 before the
        // turn; the scale never enlarges.
        float scale = Math.min(1f, (float) mQuality / Math.max(width, height));
        matrix.postScale(mFront ? -scale : scale, scale);
        matrix.postRotate(mRotation);
        return Bitmap.createBitmap(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888), 0, 0, width, height, matrix, true);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(value, 262143));
    }

    public void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mWantOneShot = false;
    }
}
