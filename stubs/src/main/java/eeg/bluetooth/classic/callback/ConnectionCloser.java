// Stand-in for the headset SDK's eeg.bluetooth.classic.callback.ConnectionCloser (not served): only the members this app calls.
package eeg.bluetooth.classic.callback;

/**
 * Something that can close the link to one device, given its address.
 */
public interface ConnectionCloser {
    void closeDevice(String address);
}
