// Stand-in for the EEG headset: a paired Bluetooth device on the app's whitelist that streams samples as frames over RFCOMM.
package standin.headset;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import eeg.bluetooth.classic.parser.EegParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * The headset, under Robolectric. pair() switches it on, turns the adapter on and bonds a device
 * named as on the whitelist BlueToothConnectService sets. When the app opens its insecure RFCOMM
 * socket (see HeadsetDevice), a thread writes one frame (EegParser's format) a second, going round
 * the samples. A sample is a row of twelve numbers: signal, attention, meditation, delta, theta,
 * lowAlpha, highAlpha, lowBeta, highBeta, lowGamma, middleGamma, battery. off() switches it off:
 * the thread stops, so the app's next read throws IOException, and connecting fails until pair().
 * The link ends the same way when the app closes its socket.
 */
public class Headset {
    public static final String NAME = "BrainLink_Pro";
    public static final String ADDRESS = "00:11:22:33:44:55";
    private static List<int[]> samples = Collections.emptyList();
    private static Thread stream;
    private static boolean on;

    /** Pairs the headset with the samples of a file: one a line, numbers split by commas; '#' starts a comment. */
    public static void pair(String file) throws IOException {
        List<int[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String text = line.replaceAll("#.*", "").trim();
            if (!text.isEmpty()) {
                String[] cells = text.split("\\s*,\\s*");
                int[] row = new int[12];
                for (int i = 0; i < row.length; i++) {
                    row[i] = Integer.parseInt(cells[i]);
                }
                rows.add(row);
            }
        }
        pair(rows);
    }

    public static synchronized void pair(List<int[]> rows) {
        end();
        samples = rows;
        on = true;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    }

    public static synchronized void off() {
        on = false;
        end();
    }

    /** The socket the app opens: a new link streamed from its own thread, or, while off, a closed one. */
    static synchronized BluetoothSocket answer() throws IOException {
        final BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        if (!on) {
            socket.close();
            return socket;
        }
        end();
        final OutputStream out = ((ShadowBluetoothSocket) Shadow.extract(socket)).getInputStreamFeeder();
        final List<int[]> rows = samples;
        stream = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; !rows.isEmpty(); i = (i + 1) % rows.size()) {
                        out.write(frame(rows.get(i)));
                        out.flush();
                        Thread.sleep(1000);
                        if (!socket.isConnected()) {
                            break;
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    // the link ends with this thread
                }
            }
        }, "headset");
        stream.start();
        return socket;
    }

    private static void end() {
        if (stream != null) {
            stream.interrupt();
            try {
                stream.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            stream = null;
        }
    }

    /** One sample as a frame: signal, attention, meditation, the eight bands and the battery. */
    static byte[] frame(int[] s) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(EegParser.SIGNAL);
        p.write(s[0]);
        p.write(EegParser.ATTENTION);
        p.write(s[1]);
        p.write(EegParser.MEDITATION);
        p.write(s[2]);
        p.write(EegParser.BANDS);
        for (int i = 3; i < 11; i++) {
            p.write(s[i] >> 16);
            p.write(s[i] >> 8);
            p.write(s[i]);
        }
        p.write(EegParser.BATTERY);
        p.write(s[11]);
        return EegParser.frame(p.toByteArray());
    }
}
