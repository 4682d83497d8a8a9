package com.jaltevia.android.webApp.ui.widget.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens one camera (android.hardware.Camera) onto a surface, hands every preview frame to the
 * callback and, when asked, turns the next frame (NV21) into a Bitmap.
 */
public class CameraManager {
    private static CameraManager sInstance;
    private Camera mCamera;
    private CameraCallback mCallback;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mRotation;
    private boolean mFront;
    private int mQuality;
    private boolean mWantOneShot;

    public interface CameraCallback {
        void cameraOpen();

        void onOneShotImage(Bitmap bitmap);

        void onPreviewFrame(byte[] data);
    }

    public static synchronized CameraManager getInstance() {
        if (sInstance == null) {
            sInstance = new CameraManager();
        }
        return sInstance;
    }

    /** quality: the longest side, in pixels, of the one-shot images. */
    public void openFrontCamera(Activity activity, CameraCallback callback, SurfaceHolder holder,
                                int width, int height, int quality) throws IOException {
        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, activity, callback, holder, width, height, quality);
    }

    public void openBackCamera(Activity activity, CameraCallback callback, SurfaceHolder holder,
                               int width, int height, int quality) throws IOException {
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, activity, callback, holder, width, height, quality);
    }

    private void openCamera(int facing, Activity activity, CameraCallback callback, SurfaceHolder holder,
                            int width, int height, int quality) throws IOException {
        closeCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
            }
        }
        if (cameraId < 0) {
            throw new IOException("no camera facing " + facing);
        }
        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = previewSize(parameters.getSupportedPreviewSizes(), width, height);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        Camera.Size used = camera.getParameters().getPreviewSize();
        mPreviewWidth = used.width;
        mPreviewHeight = used.height;
        mFront = facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        mRotation = displayRotation(activity, info);
        mQuality = quality;
        mCallback = callback;
        mWantOneShot = false;
        mCamera = camera;
        camera.setDisplayOrientation(mRotation);
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                onFrame(data);
            }
        });
        camera.startPreview();
        callback.cameraOpen();
    }

    /** The supported size whose shape is nearest the surface's, then nearest in area. */
    private static Camera.Size previewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        double target = (double) Math.max(width, height) / Math.min(width, height);
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            double score = Math.abs(ratio - target) * 1e7
                    + Math.abs((double) size.width * size.height - (double) width * height) / 1e7;
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    private static int displayRotation(Activity activity, Camera.CameraInfo info) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** Asks for the next preview frame as a Bitmap, delivered to onOneShotImage. */
    public void getOneShotYUV() {
        if (mCamera != null) {
            mWantOneShot = true;
        }
    }

    private void onFrame(byte[] data) {
        CameraCallback callback = mCallback;
        if (callback == null || data == null) {
            return;
        }
        callback.onPreviewFrame(data);
        if (mWantOneShot && data.length >= mPreviewWidth * mPreviewHeight * 3 / 2) {
            mWantOneShot = false;
            callback.onOneShotImage(toBitmap(data));
        }
    }

    /** NV21 to ARGB, turned upright as on screen (front camera mirrored), long side at most quality. */
    private Bitmap toBitmap(byte[] nv21) {
        int width = mPreviewWidth;
        int height = mPreviewHeight;
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int j = 0; j < height; j++) {
            int uv = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (0xff & nv21[j * width + i]) - 16);
                if ((i & 1) == 0) {
                    v = (0xff & nv21[uv++]) - 128;
                    u = (0xff & nv21[uv++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, mQuality > 0 ? (float) mQuality / Math.max(width, height) : 1f);
        matrix.postScale(mFront ? -scale : scale, scale);
        matrix.postRotate(mRotation);
        return Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 262143);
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
