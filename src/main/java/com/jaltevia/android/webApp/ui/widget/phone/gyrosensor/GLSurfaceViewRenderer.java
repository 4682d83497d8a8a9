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

/**
 * Draws a coloured cube turned by the gyroscope: each reading's angular speed (rad/s) times the
 * time since the previous reading is added to the cube's angles around x, y and z.
 */
public class GLSurfaceViewRenderer implements GLSurfaceView.Renderer, SensorEventListener {
    private static final float NS2S = 1.0f / 1000000000.0f;
    private static final float[] VERTICES = {
            -1, -1, -1, 1, -1, -1, 1, 1, -1, -1, 1, -1,
            -1, -1, 1, 1, -1, 1, 1, 1, 1, -1, 1, 1};
    private static final float[] COLORS = {
            0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 0, 1, 0, 1, 0, 1,
            0, 0, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1};
    private static final byte[] INDICES = {
            0, 4, 5, 0, 5, 1, 1, 5, 6, 1, 6, 2, 2, 6, 7, 2, 7, 3,
            3, 7, 4, 3, 4, 0, 4, 7, 6, 4, 6, 5, 3, 0, 1, 3, 1, 2};

    private final SensorManager mSensorManager;
    private final Sensor mGyroscope;
    private final float[] mAngles = new float[3];
    private long mTimestamp;
    private final FloatBuffer mVertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer mColorBuffer = floatBuffer(COLORS);
    private final ByteBuffer mIndexBuffer = ByteBuffer.allocateDirect(INDICES.length);

    public GLSurfaceViewRenderer(SensorManager sensorManager) {
        mSensorManager = sensorManager;
        mGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mIndexBuffer.put(INDICES).position(0);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Starts following the gyroscope (a device without one shows the cube standing still). */
    public void start() {
        if (mGyroscope != null) {
            mSensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        if (mTimestamp != 0) {
            float dT = (event.timestamp - mTimestamp) * NS2S;
            synchronized (mAngles) {
                for (int i = 0; i < 3; i++) {
                    mAngles[i] += (float) Math.toDegrees(event.values[i] * dT);
                }
            }
        }
        mTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(1f, 1f, 1f, 1f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        float ratio = (float) width / Math.max(1, height);
        gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glTranslatef(0, 0, -5f);
        synchronized (mAngles) {
            gl.glRotatef(mAngles[0], 1, 0, 0);
            gl.glRotatef(mAngles[1], 0, 1, 0);
            gl.glRotatef(mAngles[2], 0, 0, 1);
        }
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, mColorBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES.length, GL10.GL_UNSIGNED_BYTE, mIndexBuffer);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }
}
