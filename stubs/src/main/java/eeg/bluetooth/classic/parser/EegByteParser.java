// Stand-in for the headset SDK's eeg.bluetooth.classic.parser.EegByteParser (not served): reads EegParser's frame format one byte at a time.
package eeg.bluetooth.classic.parser;

import com.elririo.bluetoothconnect.classic.listener.EEGPowerDataListener;

import eeg.bluetooth.classic.callback.ConnectionCloser;

/**
 * Finds frames in the byte stream of one device (see EegParser for the format) and hands each
 * frame whose checksum passes to EegParser.decode. Bytes that fit no frame are skipped until the
 * next pair of sync bytes. The closer is the connector that owns the link; this parser never
 * closes it.
 */
public class EegByteParser extends EegParser {
    private static final int SYNC1 = 0;
    private static final int SYNC2 = 1;
    private static final int LENGTH = 2;
    private static final int PAYLOAD = 3;
    private static final int CHECKSUM = 4;

    private int state = SYNC1;
    private final byte[] payload = new byte[169];
    private int length;
    private int count;

    public EegByteParser(EEGPowerDataListener listener, ConnectionCloser closer, String address) {
        super(listener, address);
    }

    public void parse(byte b) {
        int v = b & 0xFF;
        switch (state) {
            case SYNC1:
                state = v == 0xAA ? SYNC2 : SYNC1;
                break;
            case SYNC2:
                state = v == 0xAA ? LENGTH : SYNC1;
                break;
            case LENGTH:
                if (v == 0xAA) {
                    break;
                }
                if (v > payload.length) {
                    state = SYNC1;
                    break;
                }
                length = v;
                count = 0;
                state = length == 0 ? CHECKSUM : PAYLOAD;
                break;
            case PAYLOAD:
                payload[count++] = b;
                if (count == length) {
                    state = CHECKSUM;
                }
                break;
            case CHECKSUM:
                state = SYNC1;
                if (b == checksum(payload, length)) {
                    decode(payload, length);
                }
                break;
        }
    }
}
