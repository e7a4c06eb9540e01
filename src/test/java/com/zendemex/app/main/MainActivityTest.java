/*
 * End-to-end tests of MainActivity under Robolectric: each test builds the activity with an intent
 * and reads the URL its web view ends up loading. loadedUrl is also used by the alarm and launch
 * tests. It waits about two seconds at most and returns null when nothing was loaded.
 */
package com.zendemex.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zendemex.app.Host;
import com.zendemex.app.R;
import com.zendemex.app.alarm.AlarmReceiver;
import com.zendemex.app.tracking.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Host.start();
    }

    public static String loadedUrl(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // Link resolution can finish later on the main looper, so a plain read right after setup
        // could miss it.
        Host.await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void secretLinkLoadsWithoutItsSecret() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/p?a=1&secret=e5wrg4wer5g4"));
        // The secret parameter is removed and the rest of the query is kept.
        assertEquals("https://example.com/p?a=1", loadedUrl(intent));
    }

    @Test
    public void extraLinkComesFirstAndIsLoadedAgainWhenNoOtherLinkIsGiven() {
        // The extras link wins even though the data URI carries the secret.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/s?secret=e5wrg4wer5g4"))
                .putExtra("deepLink", "https://example.com/extra");
        assertEquals("https://example.com/extra", loadedUrl(intent));
        // A new link is saved under the key that openSavedLink reads.
        assertEquals("https://example.com/extra", PrefsStore.getInstance().getString("ew6g54ewr"));

        // A wrong secret yields no link, so the link saved by the previous launch in this test is
        // loaded again.
        Intent wrongSecret = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/w?secret=wrong"));
        assertEquals("https://example.com/extra", loadedUrl(wrongSecret));
    }

    @Test
    public void noLinkLoadsNothing() {
        // With no secret, no extra and nothing saved, the web view never loads, so await gives up
        // and the URL stays null.
        assertNull(loadedUrl(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/w"))));
    }

    @Test
    public void newLinkSchedulesRemindersWhenTheConfigHasAPush() throws Exception {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // A config without push must not schedule anything; the second launch, with the same link,
        // then shows that only the config decides.
        Host.config("{}");
        loadedUrl(new Intent().putExtra("deepLink", "https://example.com/a"));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        Host.config("{'push': {'trigger': 60000, 'interval': 3600000, 'contents': []}}");
        // Taken before the launch, so a 60000 ms trigger must land at least one minute after this
        // time.
        long now = System.currentTimeMillis();
        loadedUrl(new Intent().putExtra("deepLink", "https://example.com/a"));
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(3600000, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= now + 60000);
        // The alarm's pending intent must target AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
