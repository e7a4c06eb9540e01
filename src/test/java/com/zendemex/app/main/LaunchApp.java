package com.zendemex.app.main;

import android.content.Intent;
import android.net.Uri;

import com.zendemex.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric as a tap on the link -Dlink=... would: mvn -B test -Dtest=LaunchApp -Dlink=... */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        Host.start();
        // Empty when -Dlink is not given.
        String link = System.getProperty("link", "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Prints null when no link resolves and none was saved.
        System.out.println("Loaded: " + MainActivityTest.loadedUrl(intent));
    }
}
