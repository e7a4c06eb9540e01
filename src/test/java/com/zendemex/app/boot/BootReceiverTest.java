/*
 * Tests the boot receiver, which should reschedule the reminder alarm from remote config after a
 * boot-completed broadcast, but only when a link was saved before. Each test publishes a config
 * with a 1 s trigger and a two-hour repeat.
 */
package com.zendemex.app.boot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.zendemex.app.Host;
import com.zendemex.app.tracking.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.config("{'push': {'trigger': 1000, 'interval': 7200000, 'contents': []}}");
    }

    private void receive(String action) {
        new BootReceiver().onReceive(app, new Intent(action));
        // Runs work the receiver posted to the main looper before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bootAfterALinkWasOpenedSchedulesTheAlarmAgain() {
        // Building a PrefsStore here sets the shared instance that the receiver reads.
        new PrefsStore(app).putString("ew6g54ewr", "https://example.com/");
        receive(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(7200000, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
        // The receiver stores the string true under this key once it has rescheduled.
        assertEquals("true", PrefsStore.getInstance().getString("wer53g45ewrg4"));
    }

    @Test
    public void anotherActionOrNoLinkYetDoesNothing() {
        // A boot with no saved link must not schedule anything.
        receive(Intent.ACTION_BOOT_COMPLETED);
        new PrefsStore(app).putString("ew6g54ewr", "https://example.com/");
        // Locked boot is a different action, so nothing happens even with a link saved.
        receive(Intent.ACTION_LOCKED_BOOT_COMPLETED);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(PrefsStore.getInstance().contains("wer53g45ewrg4"));
    }
}
