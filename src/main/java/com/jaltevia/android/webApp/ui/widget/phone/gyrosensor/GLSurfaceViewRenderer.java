/*
 * Renders a square that turns with the device. The renderer is also a gyroscope listener that
 * start registers and stop unregisters. Each reading adds to three angles, and each GL frame
 * rotates the square by them about X, then Y, then Z. Both callbacks are synchronized on the
 * renderer because readings and frames arrive on different threads.
 */
package com.jaltevia.android.webApp.ui.widget.phone.gyrosensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Draws a square turned by the gyroscope: angular speed (rad/s) times the time between readings. */
public class GLSurfaceViewRenderer implements GLSurfaceView.Renderer, SensorEventListener {
    private final SensorManager mSensorManager;
    private final float[] mAngles = new float[3];
    private long mTimestamp;
    /**
     * The buffer holds 12 floats of 4 bytes each, and is direct and in native order for
     * glVertexPointer.
     */
    private final FloatBuffer mVertices = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public GLSurfaceViewRenderer(SensorManager sensorManager) {
        mSensorManager = sensorManager;
        // Four corners of a unit square around the origin, rewound so that drawing starts at the
        // first.
        mVertices.put(new float[]{-.5f, -.5f, 0, .5f, -.5f, 0, .5f, .5f, 0, -.5f, .5f, 0}).position(0);
    }

    public void start() {
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // The first reading only stores its timestamp. A rate of 0.5 rad/s over 20,000,000 ns adds
        // 0.01 rad, about 0.57°.
        for (int i = 0; mTimestamp != 0 && i < 3; i++) {
            mAngles[i] += (float) Math.toDegrees(event.values[i] * (event.timestamp - mTimestamp) / 1e9);
        }
        mTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(1f, 1f, 1f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glLoadIdentity();
        gl.glRotatef(mAngles[0], 1, 0, 0);
        gl.glRotatef(mAngles[1], 0, 1, 0);
        gl.glRotatef(mAngles[2], 0, 0, 1);
        gl.glColor4f(1f, 0.37f, 0.17f, 1f);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertices);
        // A fan of four vertices fills the square as two triangles.
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
    }
}
