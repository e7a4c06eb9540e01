// Stand-in for Firebase Remote Config, which no reachable registry serves. It plays the Firebase
// server's part: the published parameters are read, at each fetch, from the JSON object in the file
// named by the system property firebase.remoteconfig.file; without that file the fetch fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private volatile JsonObject active = new JsonObject();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("firebase.remoteconfig.file");
        if (file == null) {
            return Tasks.forException(new Exception("firebase.remoteconfig.file is not set"));
        }
        try (Reader reader = new FileReader(file)) {
            active = JsonParser.parseReader(reader).getAsJsonObject();
            // Always true here; Firebase returns false when nothing new was activated.
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        JsonElement value = active.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
