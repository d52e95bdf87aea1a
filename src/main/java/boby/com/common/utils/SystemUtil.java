package boby.com.common.utils;

import android.os.Build;

import java.util.UUID;

/**
 * Facts about the device.
 */
public class SystemUtil {

    /**
     * An id for this device made from its build properties, so it needs no permission and stays
     * the same across reinstalls; devices of the same build share it.
     */
    public static String getUniquePsuedoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(device.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
