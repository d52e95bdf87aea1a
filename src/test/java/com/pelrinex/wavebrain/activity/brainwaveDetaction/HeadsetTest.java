/*
 * Tests the headset link end to end under Robolectric. Each test pairs a Headset with a sample
 * file and launches the app through Runner. It then checks LinkManager's connection count,
 * SignalView's signal value and the connect and disconnect icons. One test finds the service's
 * background thread by comparing the live thread set before and after creating the service, then
 * checks that destroy ends that thread.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.elririo.bluetoothconnect.LinkManager;
import com.pelrinex.wavebrain.service.BlueToothConnectService;
import com.pelrinex.wavebrain.start.Runner;
import com.pelrinex.wavebrain.view.SignalView;

import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import standin.headset.Headset;

/**
 * Job 9: the service connects the paired headset on its whitelist; SignalView shows signal and
 * battery; a link can be closed; a destroyed service stops its repeat.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetTest {

    @After
    public void switchOff() {
        // Runs after each test, passed or failed, so the next test starts with no paired headset.
        Headset.off();
    }

    @Test
    public void homeConnectsTheHeadsetSignalViewShowsSignalAndBatteryAndALostLinkIsShownAndComesBack()
            throws Exception {
        Runner r = DetectionTest.home("Signal School");
        assertEquals(1, LinkManager.getInstance().getConnectSize());
        DetectionTest.startCheck(r).waitSeconds(30);
        SignalView signal = (SignalView) r.view("mSignalView");
        assertEquals(0, signal.signal);
        assertTrue(r.shows("ivConed"));
        assertTrue(r.shows("fl_battery"));

        // Once the headset is off and 60 seconds pass on the runner's clock, the test expects no
        // link, a signal field of -1000, the disconnect icon, and the attention dial back at 0.
        Headset.off();
        r.waitSeconds(60);
        assertEquals(0, LinkManager.getInstance().getConnectSize());
        assertEquals(-1000, signal.signal);
        assertTrue(r.shows("ivDisconnect"));
        assertEquals(0, DetectionTest.dial(r, "mAttentionProgress"));

        // Pairing again with the sample file must bring the link back within 30 seconds, and the
        // dial must again show one of the sampled attention values.
        Headset.pair("start/samples.csv");
        r.waitSeconds(30);
        assertEquals(1, LinkManager.getInstance().getConnectSize());
        assertEquals(0, signal.signal);
        assertTrue(DetectionTest.ATTENTIONS.contains(DetectionTest.dial(r, "mAttentionProgress")));
    }

    @Test
    public void disconnectingTheHeadsetEndsItsLink() throws Exception {
        Headset.pair("start/samples.csv");
        new Runner().launch().waitSeconds(8);
        assertEquals(1, LinkManager.getInstance().getConnectSize());
        LinkManager.getInstance().disconnectDevice(Headset.ADDRESS);
        // Polls up to 100 times at 100 ms, about 10 seconds, for the link count to drop, because
        // the disconnect does not finish on the test thread.
        for (int i = 0; i < 100 && LinkManager.getInstance().getConnectSize() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, LinkManager.getInstance().getConnectSize());
    }

    @Test
    public void aDestroyedServiceEndsItsOnceASecondRepeat() throws Exception {
        new Runner().launch();
        // Taken before the service exists, so the service's new thread can be told apart from the
        // threads the app started earlier.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<BlueToothConnectService> service = Robolectric.buildService(BlueToothConnectService.class)
                .create();
        Thread repeat = null;
        // Looks for the thread up to 50 times at 20 ms, about one second; if none appears, repeat
        // stays null and the isAlive check fails.
        for (int i = 0; i < 50 && repeat == null; i++) {
            Thread.sleep(20);
            repeat = newRepeat(before);
        }
        assertTrue(repeat.isAlive());
        service.destroy();
        // Waits at most one second for the thread to end after destroy.
        repeat.join(1000);
        assertFalse(repeat.isAlive());
    }

    /** A thread, not among those given, that runs a service's once-a-second repeat. */
    private static Thread newRepeat(Set<Thread> before) {
        // A thread counts when it is not in the snapshot and any frame of its stack is a run
        // method of a nested or anonymous class of BlueToothConnectService, since those class
        // names start with the outer name plus "$". The first such thread found is returned, and
        // null when there is none.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (!before.contains(thread.getKey()) && frame.getMethodName().equals("run")
                        && frame.getClassName().startsWith(BlueToothConnectService.class.getName() + "$")) {
                    return thread.getKey();
                }
            }
        }
        return null;
    }

    @Test
    public void aPairedDeviceWhoseNameIsNotOnTheWhitelistIsLeftAlone() throws Exception {
        Headset.pair("start/samples.csv");
        // Renames the only bonded device through its Robolectric shadow, so the service sees a
        // paired device whose name is not on its whitelist.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next()).setName("Other_Headset");
        new Runner().launch().waitSeconds(8);
        assertEquals(0, LinkManager.getInstance().getConnectSize());
    }
}
