package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.elririo.bluetoothconnect.LinkManager;
import com.pelrinex.wavebrain.start.Runner;
import com.pelrinex.wavebrain.view.SignalView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.headset.Headset;

/** Job 9: the service connects the paired headset on its whitelist; SignalView shows signal and battery. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetTest {

    @After
    public void switchOff() {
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

        Headset.off();
        r.waitSeconds(60);
        assertEquals(0, LinkManager.getInstance().getConnectSize());
        assertEquals(-1000, signal.signal);
        assertTrue(r.shows("ivDisconnect"));
        assertEquals(0, DetectionTest.dial(r, "mAttentionProgress"));

        Headset.pair("start/samples.csv");
        r.waitSeconds(30);
        assertEquals(1, LinkManager.getInstance().getConnectSize());
        assertEquals(0, signal.signal);
        assertTrue(DetectionTest.ATTENTIONS.contains(DetectionTest.dial(r, "mAttentionProgress")));
    }

    @Test
    public void aPairedDeviceWhoseNameIsNotOnTheWhitelistIsLeftAlone() throws Exception {
        Headset.pair("start/samples.csv");
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next()).setName("Other_Headset");
        new Runner().launch().waitSeconds(8);
        assertEquals(0, LinkManager.getInstance().getConnectSize());
    }
}
