// Stand-in for the headset's side of Bluetooth: a Robolectric shadow of BluetoothDevice whose insecure RFCOMM socket the Headset answers.
package standin.headset;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Given to Robolectric in robolectric.properties (shadows=). */
@Implements(BluetoothDevice.class)
public class HeadsetDevice extends ShadowBluetoothDevice {
    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return Headset.answer();
    }
}
