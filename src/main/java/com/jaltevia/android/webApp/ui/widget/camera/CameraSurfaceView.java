package com.jaltevia.android.webApp.ui.widget.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The surface the camera preview is drawn on (CameraManager takes its holder). */
public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setKeepScreenOn(true);
    }
}
