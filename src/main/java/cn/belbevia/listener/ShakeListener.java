/*
 * Turns accelerometer readings into shake callbacks. start looks up the default accelerometer and
 * registers this object at game rate, and stop unregisters it. Each onSensorChanged compares the
 * new x, y, z reading with the last sampled one and scales the change by the time since that
 * sample. The last reading and its time are the only state kept between events.
 */
package cn.belbevia.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度传感器在短时间内变化足够大时回调 onShake
 */
public class ShakeListener implements SensorEventListener {

    /** 摇动 */
    public interface OnShakeListener {
        void onShake();
    }

    /** 速度阈值 */
    private static final int SPEED_SHRESHOLD = 3000;
    /** 两次检测的最短间隔（毫秒） */
    private static final int UPTATE_INTERVAL_TIME = 70;

    private final Context mContext;
    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        mContext = context;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    /** 开始监听 */
    public void start() {
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // When the device has no accelerometer nothing is registered and no callback ever
                // fires.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    /** 停止监听 */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        // Early events are dropped without touching the stored reading, so the next accepted delta
        // spans the whole gap.
        if (interval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Vector length of the change per millisecond, times 10000; e.g. a change of 21 over 70 ms
        // gives 21 / 70 * 10000 = 3000, which fires. The first event divides by the whole clock
        // time, since lastUpdateTime starts at 0.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
