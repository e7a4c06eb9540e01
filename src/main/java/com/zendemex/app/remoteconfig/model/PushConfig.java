/*
 * Push settings: notification contents, delay before the first alarm, and repeat interval, both in
 * milliseconds.
 */
package com.zendemex.app.remoteconfig.model;

public class PushConfig {
    public PushContent[] contents;
    public long trigger;
    public long interval;
}
