/*
 * A plain SurfaceView for layouts, whose holder can take the camera preview.
 */
package com.jaltevia.android.webApp.ui.widget.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView {
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
