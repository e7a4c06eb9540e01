/*
 * Tests the alarm receiver as it runs in a process where the activity never started. A local HTTP
 * server returns the launcher icon for /ok.png and 404 for any other path, so a content whose
 * image loads can be compared with one whose image does not. Each alarm is fired by calling
 * onReceive directly and then waiting until a notification appears. The tests check the rotation
 * through contents, the picture style, the database log entry and the tap intent.
 */
package com.zendemex.app.alarm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zendemex.app.Host;
import com.zendemex.app.main.MainActivityTest;
import com.zendemex.app.tracking.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private HttpServer images;
    private String base;

    @Before
    public void setUp() throws Exception {
        Host.start();
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png"));
        // Port 0 lets the system pick a free port, which is read back into base.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/ok.png");
            // A length of -1 sends headers with no body for the 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            exchange.getResponseBody().write(found ? png : new byte[0]);
            exchange.close();
        });
        images.start();
        base = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
        // a fresh process, as when the alarm fires after the app was closed: no PrefsStore yet
        Field instance = PrefsStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        images.stop(0);
    }

    private Notification fireAlarm() {
        // Clears earlier notifications so that the wait below ends only on the one this alarm
        // posts.
        notifications.cancelAll();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        Host.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The receiver posts under id 101; a different id would make this return null.
        return shadowOf(notifications).getNotification(101);
    }

    @Test
    public void eachAlarmPostsTheNextContentWithItsPictureOrAsText() throws Exception {
        // Trigger and interval of 0 keep scheduling out of the test; the two contents differ
        // mainly in whether their image URL answers.
        Host.config("{'push': {'trigger': 0, 'interval': 0, 'contents': ["
                + "{'title': 'T0', 'text': 'x0', 'imageUrl': '" + base + "ok.png'},"
                + "{'title': 'T1', 'text': 'x1', 'imageUrl': '" + base + "missing.png'}]}}");

        Notification first = fireAlarm();
        assertEquals("T0", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("x0", first.extras.getString(Notification.EXTRA_TEXT));
        // A loaded image gives the big-picture style.
        assertEquals(Notification.BigPictureStyle.class.getName(), first.extras.getString(Notification.EXTRA_TEMPLATE));
        // The receiver logs through DatabaseLogger, and DatabaseReference.setValue writes each
        // value to logcat under tag FirebaseDatabase as path = value, with a path under logs/.
        assertTrue(ShadowLog.getLogsForTag("FirebaseDatabase").stream()
                .anyMatch(log -> log.msg.matches("logs/.+ = send notification")));

        Notification second = fireAlarm();
        assertEquals("T1", second.extras.getString(Notification.EXTRA_TITLE));
        // The image URL answers 404, so the notification falls back to plain text with no style
        // template.
        assertNull(second.extras.getString(Notification.EXTRA_TEMPLATE));

        // After the last content the rotation wraps to the first, so the position must carry over
        // between alarms.
        assertEquals("T0", fireAlarm().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void withoutAConfigNoNotificationIsPosted() {
        // Host.start cleared the config file property, so the config fetch fails and nothing may
        // be posted.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // Running posted work once is enough here, since no notification is expected.
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void tappingTheNotificationOpensTheSavedLink() throws Exception {
        Host.config("{'push': {'trigger': 0, 'interval': 0, 'contents': [{'title': 'T', 'text': 'x', 'imageUrl': '" + base + "ok.png'}]}}");
        Notification notification = fireAlarm();
        // The link is saved only after the notification is built, so the tap must read the saved
        // link when it opens.
        PrefsStore.getInstance().putString("ew6g54ewr", "https://example.com/saved");

        // The pending intent may hold a stack of intents, and the last one is the activity that
        // opens.
        Intent[] tapped = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals("https://example.com/saved", MainActivityTest.loadedUrl(tapped[tapped.length - 1]));
    }
}
