// Stand-in for a Firebase Realtime Database reference: see FirebaseDatabase.
package com.google.firebase.database;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {
    private static final Map<String, Object> tree = new ConcurrentHashMap<>();
    private static final AtomicLong pushCount = new AtomicLong();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference push() {
        return new DatabaseReference(path + "/" + System.currentTimeMillis() + "-" + pushCount.incrementAndGet());
    }

    public Task<Void> setValue(Object value) {
        tree.put(path, value);
        Log.i("FirebaseDatabase", path + " = " + value);
        // The task completes at once here, while Firebase's completes only after the server
        // confirms the write.
        return Tasks.forResult(null);
    }
}
