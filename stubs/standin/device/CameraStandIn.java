package standin.device;

import android.graphics.Bitmap;

/**
 * Stand-in for the phone's camera (a device, which can't run here): it hands back the picture
 * that a test or a run gave it, or nothing (the user cancelled) when none was given.
 */
public final class CameraStandIn {

    private static Bitmap picture;

    private CameraStandIn() {
    }

    public static void setPicture(Bitmap value) {
        picture = value;
    }

    public static Bitmap takePicture() {
        return picture;
    }
}
