/*
 * Parsed remote config, in which push is null when the parameter is absent.
 */
package com.zendemex.app.remoteconfig.model;

public class RemoteConfig {
    public PushConfig push;
}
