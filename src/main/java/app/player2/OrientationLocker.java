/*
 * Drives the activity's requested orientation from the device sensor while the system auto-rotate
 * setting is on. Sensor angles are snapped to the nearest right angle, with 0 and 180 giving
 * portrait and 90 and 270 giving the two landscapes. lockToLandscape sets manualLock, which blocks
 * the sensor's landscape choices until a portrait reading clears it, while rotationPending gates
 * the portrait choices in the same way. Listening starts only when the static enabled flag is set.
 */
package app.player2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util2.DeviceUtils;

public final class OrientationLocker extends OrientationEventListener {

    private final Activity activity;
    private boolean manualLock;
    private boolean rotationPending;
    public static final Companion Companion = new Companion(null);
    private static boolean enabled = true;

    /**
     * SENSOR_LANDSCAPE still lets the sensor pick either landscape side, so the screen is held in
     * landscape without fixing a direction.
     */
    public void lockToLandscape() {
        if (this.activity != null) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        this.manualLock = true;
        this.rotationPending = false;
    }

    @Override
    public void enable() {
        if (enabled) {
            super.enable();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int normalRot;
        // The listener reports an unknown orientation when the device lies flat.
        if (this.canAutoRotate() && orientation != ORIENTATION_UNKNOWN) {
            // Snap the sensor angle to a right angle when within 5 degrees of it
            if (Math.abs(orientation - 0) < 5 || Math.abs(orientation - 360) < 5) {
                normalRot = 0;
            } else if (Math.abs(orientation - 90) < 5) {
                normalRot = 90;
            } else if (Math.abs(orientation - 180) < 5) {
                normalRot = 180;
            } else if (Math.abs(orientation - 270) < 5) {
                normalRot = 270;
            } else {
                // Angles more than 4 degrees from every right angle, such as 45, map to -1 and
                // leave the orientation unchanged; 357 instead snaps to 0 because it is 3 from
                // 360.
                normalRot = -1;
            }

            switch (normalRot) {
                case 0:
                    if (!this.rotationPending) {
                        if (this.activity != null) {
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }

                        // Reaching portrait ends any manual lock, so later landscape readings
                        // follow the sensor again.
                        this.manualLock = false;
                    }
                    break;
                case 90:
                    // While a manual lock set by lockToLandscape holds, a 90 or 270 reading is
                    // ignored and the sensor-landscape mode stays in force.
                    if (!this.manualLock) {
                        if (this.activity != null) {
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }

                        this.rotationPending = false;
                    }
                    break;
                case 180:
                    if (!this.rotationPending) {
                        if (this.activity != null) {
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }

                        this.manualLock = false;
                    }
                    break;
                case 270:
                    if (!this.manualLock) {
                        if (this.activity != null) {
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }

                        this.rotationPending = false;
                    }
                default:
            }
        }
    }

    /**
     * A null activity or auto-rotate turned off makes every sensor reading a no-op.
     */
    private final boolean canAutoRotate() {
        return this.activity != null && DeviceUtils.isAutoRotateEnabled(this.activity);
    }

    public OrientationLocker(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
