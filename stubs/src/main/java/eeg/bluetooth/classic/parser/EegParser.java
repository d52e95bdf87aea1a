// Stand-in for the headset SDK's eeg.bluetooth.classic.parser.EegParser (not served): decodes this project's own frame format below.
package eeg.bluetooth.classic.parser;

import com.elririo.bluetoothconnect.bean.BrainWave;
import com.elririo.bluetoothconnect.bean.Gravity;
import com.elririo.bluetoothconnect.classic.listener.EEGPowerDataListener;

/**
 * Frame format (defined for this project's headset stand-in):
 * <pre>
 *   0xAA 0xAA        two sync bytes (further 0xAA bytes before the length are also sync)
 *   L                payload length, 0..169 (0xA9); a larger value drops the frame
 *   payload[L]       fields, each a code byte followed by its value bytes
 *   C                checksum: ~(sum of the payload bytes) & 0xFF; a mismatch drops the frame
 * </pre>
 * Fields (multi-byte values are big-endian):
 * <pre>
 *   0x01 BATTERY     1 byte, percent 0..100
 *   0x02 SIGNAL      1 byte, 0 = good contact .. 200 = no contact
 *   0x04 ATTENTION   1 byte, 0..100
 *   0x05 MEDITATION  1 byte, 0..100
 *   0x80 RAW         2 bytes, signed 16-bit raw sample
 *   0x83 BANDS       24 bytes, eight unsigned 3-byte powers: delta, theta, lowAlpha, highAlpha,
 *                    lowBeta, highBeta, lowGamma, middleGamma
 *   0x84 GRAVITY     6 bytes, signed 16-bit x, y, z
 * </pre>
 * Other codes below 0x80 carry one value byte and are skipped; any other code from 0x80 up, or a
 * field cut off by the payload's end, drops the frame. Per frame: RAW goes to onRawData, GRAVITY
 * to onGravity, and a frame holding BANDS is a sample, passed to onBrainWavedata as a new
 * BrainWave with that frame's signal, attention, meditation and battery (0 where absent).
 */
public class EegParser {
    public static final int BATTERY = 0x01;
    public static final int SIGNAL = 0x02;
    public static final int ATTENTION = 0x04;
    public static final int MEDITATION = 0x05;
    public static final int RAW = 0x80;
    public static final int BANDS = 0x83;
    public static final int GRAVITY = 0x84;

    public EEGPowerDataListener listener;
    public String address;

    public EegParser(EEGPowerDataListener listener, String address) {
        this.listener = listener;
        this.address = address;
    }

    /**
     * Wraps a payload of fields into a whole frame: sync bytes, length, payload and checksum.
     */
    public static byte[] frame(byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        frame[frame.length - 1] = checksum(payload, payload.length);
        return frame;
    }

    public static byte checksum(byte[] payload, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += payload[i] & 0xFF;
        }
        return (byte) ~sum;
    }

    /**
     * Decodes the payload of one frame whose checksum has passed and delivers its values.
     */
    public void decode(byte[] p, int length) {
        BrainWave wave = new BrainWave();
        boolean hasBands = false;
        boolean hasRaw = false;
        int raw = 0;
        Gravity gravity = null;
        int i = 0;
        while (i < length) {
            int code = p[i++] & 0xFF;
            int size = code < 0x80 ? 1 : code == RAW ? 2 : code == BANDS ? 24 : code == GRAVITY ? 6 : -1;
            if (size < 0 || i + size > length) {
                return;
            }
            switch (code) {
                case BATTERY:
                    wave.batteryCapacity = p[i] & 0xFF;
                    break;
                case SIGNAL:
                    wave.signal = p[i] & 0xFF;
                    break;
                case ATTENTION:
                    wave.att = p[i] & 0xFF;
                    break;
                case MEDITATION:
                    wave.med = p[i] & 0xFF;
                    break;
                case RAW:
                    hasRaw = true;
                    raw = (short) (((p[i] & 0xFF) << 8) | (p[i + 1] & 0xFF));
                    break;
                case BANDS:
                    hasBands = true;
                    wave.delta = unsigned24(p, i);
                    wave.theta = unsigned24(p, i + 3);
                    wave.lowAlpha = unsigned24(p, i + 6);
                    wave.highAlpha = unsigned24(p, i + 9);
                    wave.lowBeta = unsigned24(p, i + 12);
                    wave.highBeta = unsigned24(p, i + 15);
                    wave.lowGamma = unsigned24(p, i + 18);
                    wave.middleGamma = unsigned24(p, i + 21);
                    break;
                case GRAVITY:
                    gravity = new Gravity(signed16(p, i), signed16(p, i + 2), signed16(p, i + 4));
                    break;
            }
            i += size;
        }
        if (hasRaw) {
            listener.onRawData(address, raw);
        }
        if (gravity != null) {
            listener.onGravity(address, gravity);
        }
        if (hasBands) {
            listener.onBrainWavedata(address, wave);
        }
    }

    private static int unsigned24(byte[] p, int i) {
        return ((p[i] & 0xFF) << 16) | ((p[i + 1] & 0xFF) << 8) | (p[i + 2] & 0xFF);
    }

    private static int signed16(byte[] p, int i) {
        return (short) (((p[i] & 0xFF) << 8) | (p[i + 1] & 0xFF));
    }
}
