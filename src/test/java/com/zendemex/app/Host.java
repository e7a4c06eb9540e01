/*
 * Test helpers shared by the Robolectric tests: start prepares the environment, config writes the
 * remote config file that FirebaseRemoteConfig reads on each fetch, and await polls a condition
 * while driving the main looper.
 */
package com.zendemex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Does the host's part that Robolectric leaves out, publishes the remote config, and waits for answers. */
public class Host {
    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService for this action return false under Robolectric.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Without this property FirebaseRemoteConfig.fetchAndActivate fails, so each test starts
        // with no config until config is called.
        System.clearProperty("firebase.remoteconfig.file");
    }

    /** Publishes the remote config that the Firebase stand-in serves. */
    public static void config(String json) throws IOException {
        File file = File.createTempFile("remoteconfig", ".json");
        file.deleteOnExit();
        // Single quotes become double quotes so tests can write JSON inside Java strings; an
        // apostrophe inside a value is turned into a quote too.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes());
        System.setProperty("firebase.remoteconfig.file", file.getPath());
    }

    public static boolean await(BooleanSupplier done) {
        // Polls at most 100 times, and each round runs 50 ms of main-looper time and sleeps 20 ms,
        // so a condition never met returns false after roughly two seconds of real time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            System.gc();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked once more so that one met during the last round still counts.
        return done.getAsBoolean();
    }
}
