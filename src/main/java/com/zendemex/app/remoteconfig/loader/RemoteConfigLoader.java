/*
 * Fetches and activates Firebase Remote Config, then builds a RemoteConfig whose push field Gson
 * parses from the JSON of the push parameter. The result goes to onSuccess and the fetch exception
 * goes to onError.
 */
package com.zendemex.app.remoteconfig.loader;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.zendemex.app.common.ResultCallback;
import com.zendemex.app.remoteconfig.model.PushConfig;
import com.zendemex.app.remoteconfig.model.RemoteConfig;

public class RemoteConfigLoader {
    public static void loadConfig(ResultCallback<RemoteConfig> onSuccess, ResultCallback<Exception> onError) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                onError.accept(task.getException());
                return;
            }
            RemoteConfig config = new RemoteConfig();
            // For a missing key getString gives an empty string, and Gson returns null for empty
            // input, so config.push stays null; MainActivity checks for that.
            config.push = new Gson().fromJson(remoteConfig.getString("push"), PushConfig.class);
            onSuccess.accept(config);
        });
    }
}
