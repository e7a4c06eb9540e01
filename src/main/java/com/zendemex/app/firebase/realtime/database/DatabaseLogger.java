/*
 * Appends string messages under the Realtime Database node logs through one lazily created shared
 * instance, shared by all callers.
 */
package com.zendemex.app.firebase.realtime.database;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class DatabaseLogger {
    private static DatabaseLogger instance;
    private final DatabaseReference logs = FirebaseDatabase.getInstance().getReference("logs");

    public static synchronized DatabaseLogger getInstance() {
        if (instance == null) {
            instance = new DatabaseLogger();
        }
        return instance;
    }

    public void logMessage(String message) {
        // push() makes a new child for each call, so identical messages are kept as separate
        // entries rather than overwriting one another.
        logs.push().setValue(message);
    }
}
