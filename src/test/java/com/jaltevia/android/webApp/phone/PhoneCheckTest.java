/*
 * Exercises the phone self-check screens under Robolectric on a simulated device with two cameras,
 * a gyroscope and camera permission, set up before each test. One test walks the inspection list
 * through its four item screens by feeding back their results, then follows the advice and report
 * screens. The others drive each item screen directly and read the int extra it returns on
 * finishing. In the cases checked, 0 marks normal, 1 follows a cancel or volume-down, and 3
 * follows back or an untested camera. result reads -1 when the extra is absent.
 */
package com.jaltevia.android.webApp.phone;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.hardware.*;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.company.common.ui.widget.window.IosPopupPhoneDialog;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.ui.activity.phone.*;
import com.jaltevia.android.webApp.ui.widget.camera.CameraManager;
import com.jaltevia.android.webApp.ui.widget.phone.gyrosensor.GLSurfaceViewRenderer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class PhoneCheckTest {
    /**
     * Kept so tests can send gyroscope events and inspect registered listeners.
     */
    private SensorManager sensors;

    /** Back camera 0, front camera 1, a gyroscope. */
    @Before
    public void device() {
        // CameraInfo.facing 0 is CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT, so each id
        // matches its facing.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void checkFlowMarksEachItemThenShowsAdviceAndReport() {
        // The advice screen loads its list from the server.
        TestSupport.startServer();
        Activity start = Robolectric.setupActivity(PhoneStartActivity.class);
        click(start, R.id.phone_start_btn);
        // The inspection screen is built from the intent the start button started.
        Activity phone = open(PhoneInspectionActivity.class, TestSupport.nextStarted(start));
        // Runs tasks already posted to the main looper without advancing the clock.
        idle(0);
        assertEquals(Build.MODEL, text(phone, R.id.phone_system_model));
        assertEquals(4, ((RecyclerView) phone.findViewById(R.id.phone_self_recycle)).getAdapter().getItemCount()); // touch, screen, cameras, gyroscope

        // Starting launches each item screen for a result in turn; answer checks the target and
        // feeds back data.
        click(phone, R.id.phone_self_start);
        // A touch result of 0 shows normal, and one of four items done gives 25%.
        answer(phone, PhoneSelfOntouChActivity.class, new Intent().putExtra("touch_statu", 0));
        assertEquals("正常", status(phone, 0));
        assertEquals("25%", phone.findViewById(R.id.circle_progress_bar).getContentDescription());
        answer(phone, PhoneSelfScreenChActivity.class, new Intent().putExtra("status", 1));
        assertEquals("异常", status(phone, 1));
        // front 0 with back 3 leaves the camera item marked as not checked.
        answer(phone, PhoneCameraTwoActivity.class, new Intent().putExtra("front", 0).putExtra("back", 3));
        assertEquals("未检测", status(phone, 2));
        // A null answer is delivered as RESULT_CANCELED, which also leaves the gyroscope not
        // checked.
        answer(phone, GyroSenerActivity.class, null);
        assertEquals("未检测", status(phone, 3));
        // All four answered gives 100% whatever their outcome, and the abnormal screen is started.
        assertEquals("100%", phone.findViewById(R.id.circle_progress_bar).getContentDescription());

        Intent abnormal = TestSupport.nextStarted(phone);
        // Only the screen item was abnormal, and its id travels as the string "2".
        assertEquals("2", abnormal.getStringExtra("mids"));
        Activity advice = open(PhoneAbnormalActivity.class, abnormal);
        RecyclerView adviceList = advice.findViewById(R.id.phone_abnormal_recycle);
        // Waits up to 5000 ms for the server's advice to fill the list with one entry.
        assertTrue(TestSupport.idleUntil(() -> adviceList.getAdapter().getItemCount() == 1, 5000));
        click(advice, R.id.phone_abnormal_report);
        Activity report = open(PhoneDetectionActivity.class, TestSupport.nextStarted(advice));
        // The report counts all four items and the single abnormal one.
        assertEquals("共检测4项，异常1项", text(report, R.id.phone_detection_summary));
    }

    @Test
    public void touchFinishesOnlyWhenEveryBorderCellIsTouched() {
        Activity touch = Robolectric.setupActivity(PhoneSelfOntouChActivity.class);
        idle(0);
        View border = touch.findViewById(R.id.touch_border);
        // Last pixel indices, so the drags run exactly along the four edges.
        int w = border.getWidth() - 1;
        int h = border.getHeight() - 1;
        drag(border, 0, 0, w, 0);
        // The hint at the top is hidden once touching has begun.
        assertEquals(View.GONE, touch.findViewById(R.id.phone_top_text).getVisibility());
        drag(border, w, 0, w, h);
        drag(border, w, h, 0, h);
        // Three edges are not enough to finish.
        assertFalse(touch.isFinishing());
        drag(border, 0, h, 0, 0);
        // The fourth edge completes the border, and the screen finishes with 0.
        assertEquals(0, result(touch, "touch_statu"));
        keys(PhoneSelfOntouChActivity.class, "touch_statu");
    }

    @Test
    public void screenCyclesColoursThenAsks() {
        Activity screen = Robolectric.setupActivity(PhoneSelfScreenChActivity.class);
        View page = screen.findViewById(R.id.phone_screen_ll_bras);
        // Before each tap the page must show the next colour in this order; the fourth tap opens
        // the question dialog.
        for (int colour : new int[]{R.color.white, R.color.detetion_screen_there, R.color.ff5e2c, R.color.detetion_screen_four}) {
            assertEquals(screen.getResources().getColor(colour), ((ColorDrawable) page.getBackground()).getColor());
            page.performClick();
        }
        ((IosPopupPhoneDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick(); // the 4th tap asks
        // Confirming the screen is fine returns 0.
        assertEquals(0, result(screen, "status"));
        keys(PhoneSelfScreenChActivity.class, "status");
    }

    @Test
    public void bothCamerasTakeOneShotAndFlipTheCard() {
        Activity camera = Robolectric.setupActivity(PhoneCameraTwoActivity.class);
        // 300 ms lets the screen open its first camera.
        idle(300);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId()); // front first
        click(camera, R.id.btn_confirm); // front normal: one shot, then the back camera
        assertEquals("检测后置摄像头", text(camera, R.id.title_bar_title));
        // Reads the open camera held by CameraManager to feed it a preview frame.
        Camera device = ReflectionHelpers.getField(CameraManager.getInstance(), "mCamera");
        Camera.Size size = device.getParameters().getPreviewSize();
        // A preview buffer of width × height × 3/2 bytes, the size of one NV21 frame, Android's
        // default preview format.
        shadowOf(device).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // 1600 ms covers taking the shot and the card flip.
        idle(1600);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_layout_imageview_front).getVisibility());
        // The card ends turned -180° around Y, showing its other side.
        assertEquals(-180f, camera.findViewById(R.id.rl_card_root).getRotationY(), 0.1f);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId()); // reopened on the back camera
        // Cancelling on the back camera returns back 1, with front kept at 0.
        click(camera, R.id.btn_cancel);
        assertEquals(0, result(camera, "front"));
        assertEquals(1, result(camera, "back"));

        // This single-camera screen, started with status 0, returns back 1 and front 3 on cancel.
        Activity back = open(PhoneCameraActivity.class, new Intent().putExtra("status", 0));
        click(back, R.id.btn_cancel);
        assertEquals(1, result(back, "back"));
        assertEquals(3, result(back, "front"));

        // Leaving through the title bar's back and destroying the screen must release the camera,
        // leaving mCamera null.
        ActivityController<PhoneCameraTwoActivity> left = Robolectric.buildActivity(PhoneCameraTwoActivity.class).setup();
        idle(300);
        click(left.get(), R.id.title_bar_left); // the title bar's back
        left.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(CameraManager.getInstance(), "mCamera"));
    }

    @Test
    public void gyroscopeReadingsTurnTheSquare() {
        ActivityController<GyroSenerActivity> screen = Robolectric.buildActivity(GyroSenerActivity.class).setup();
        Activity gyro = screen.get();
        for (long s = 1; s <= 2; s++) { // 90°/s around x, read at 1 s and 2 s
            // Two readings of π/2 rad/s around x, 1 s apart, turn by π/2 rad, which is 90°.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                    new float[]{(float) (Math.PI / 2), 0, 0}).setTimestamp(s * 1_000_000_000L).build());
        }
        float[] x = new float[1];
        ((GLSurfaceViewRenderer) shadowOf(sensors).getListeners().get(0)).onDrawFrame((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[]{GL10.class}, (p, m, args) -> m.getName().equals("glRotatef") && x[0] == 0 ? x[0] = (Float) args[0] : null));
        assertEquals(90f, x[0], 0.01f);
        click(gyro, R.id.btn_cancel);
        assertEquals(1, result(gyro, "gyrosStatus"));
        // Destroying the screen unregisters its sensor listener.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty()); // the sensor is released on leaving
        Activity fine = Robolectric.setupActivity(GyroSenerActivity.class);
        // Confirming returns 0, and a separate screen left by back returns 3.
        click(fine, R.id.btn_confirm);
        assertEquals(0, result(fine, "gyrosStatus"));
        assertEquals(3, result(key(GyroSenerActivity.class, KeyEvent.KEYCODE_BACK), "gyrosStatus"));
    }

    private static void answer(Activity phone, Class<?> screen, Intent data) {
        // Takes the next activity the inspection screen started for a result, checks its target
        // and delivers data. Null data is sent as RESULT_CANCELED.
        ShadowActivity.IntentForResult started = shadowOf(phone).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        shadowOf(phone).receiveResult(started.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        idle(0);
    }

    private static String status(Activity phone, int position) {
        // Idles 50 ms so the list can rebind before the row at that child index is read; child
        // index matches position while the list is unscrolled.
        idle(50);
        return ((TextView) ((ViewGroup) phone.findViewById(R.id.phone_self_recycle)).getChildAt(position).findViewById(R.id.phone_check_status)).getText().toString();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void keys(Class<? extends Activity> screen, String extra) {
        // Each key is sent to a fresh instance, since the screen finishes on the first one:
        // volume-down gives 1, back gives 3.
        assertEquals(1, result(key(screen, KeyEvent.KEYCODE_VOLUME_DOWN), extra));
        assertEquals(3, result(key(screen, KeyEvent.KEYCODE_BACK), extra));
    }

    private static Activity key(Class<? extends Activity> screen, int keyCode) {
        Activity activity = Robolectric.setupActivity(screen);
        // Calls onKeyDown directly, bypassing key dispatch through the window.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return activity;
    }

    private static int result(Activity screen, String key) {
        // Fails unless the screen finished; returns -1 when the result lacks the extra.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent().getIntExtra(key, -1);
    }

    private static void drag(View view, int x0, int y0, int x1, int y1) {
        long now = SystemClock.uptimeMillis();
        // Sends 101 events, DOWN then MOVEs, each advanced by a hundredth of the way: event i lies
        // at x0 + (x1 - x0) · i / 100, so i = 50 on a drag from 0 to w lands at w/2.
        for (int i = 0; i <= 100; i++) {
            view.dispatchTouchEvent(obtain(now, now, i == 0 ? ACTION_DOWN : ACTION_MOVE, x0 + (x1 - x0) * i / 100f, y0 + (y1 - y0) * i / 100f, 0));
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms and runs each task that falls due; 0 runs only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
