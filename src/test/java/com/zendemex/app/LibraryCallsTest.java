/*
 * Tests small helpers directly against the Robolectric application, with no activity running: the
 * resolver factory, the join latch, Base64 decoding, random strings and alarm cancelling.
 */
package com.zendemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.zendemex.app.common.Action;
import com.zendemex.app.common.AlarmScheduler;
import com.zendemex.app.common.Base64Decoder;
import com.zendemex.app.common.JoinLatch;
import com.zendemex.app.common.RandomStrings;
import com.zendemex.app.deeplink.ChainLinkResolver;
import com.zendemex.app.deeplink.DeepLinkFactory;
import com.zendemex.app.deeplink.ExtrasLinkResolver;
import com.zendemex.app.deeplink.FacebookLinkResolver;
import com.zendemex.app.deeplink.SecretLinkResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void factoryCreatesEachResolverAndNothingForAnotherClass() {
        DeepLinkFactory factory = new DeepLinkFactory(new Intent(), app);
        for (Class<?> type : new Class<?>[]{SecretLinkResolver.class, FacebookLinkResolver.class,
                ChainLinkResolver.class, ExtrasLinkResolver.class}) {
            // create must return an instance of exactly the requested class.
            assertEquals(type, factory.create(type).getClass());
        }
        // A class that is not a resolver gives null rather than an exception.
        assertNull(factory.create(String.class));
    }

    @Test
    public void joinLatchRunsOnceBothSourcesAreReadyInEitherOrder() {
        // Runs the same checks twice, making the two sources ready in each order.
        for (boolean firstReadyFirst : new boolean[]{true, false}) {
            AtomicReference<Action> first = new AtomicReference<>();
            AtomicReference<Action> second = new AtomicReference<>();
            AtomicInteger runs = new AtomicInteger();
            // JoinLatch hands each source an Action through the consumer, and calling that Action
            // marks the source ready; the test keeps both Actions so it can call them later.
            new JoinLatch(first::set, second::set, runs::incrementAndGet);

            (firstReadyFirst ? first : second).get().call();
            // One ready source alone must not run the join.
            assertEquals(0, runs.get());
            (firstReadyFirst ? second : first).get().call();
            // The join runs exactly once, and only after the second source is ready.
            assertEquals(1, runs.get());
        }
    }

    @Test
    public void base64DecodesToText() {
        // Padded Base64 input must come back as text, not bytes.
        assertEquals("hello world", Base64Decoder.decode("aGVsbG8gd29ybGQ="));
    }

    @Test
    public void randomStringHasTheGivenLengthOfLetters() {
        // A length of 200 gives the pattern check many characters to test, and only lowercase a to
        // z is allowed.
        String value = RandomStrings.randomString(200);
        assertEquals(200, value.length());
        assertTrue(value.matches("[a-z]+"));
    }

    @Test
    public void cancelRemovesTheScheduledAlarm() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        AlarmScheduler scheduler = new AlarmScheduler(app);
        // A 1 s trigger with a one-minute repeat must leave exactly one alarm registered.
        scheduler.schedule(1000, 60000);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // cancel must remove the alarm from AlarmManager, not only stop later scheduling.
        scheduler.cancel();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
