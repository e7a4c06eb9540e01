/*
 * One notification's title, body text and image URL, filled by Gson.
 */
package com.zendemex.app.remoteconfig.model;

public class PushContent {
    public String title;
    public String text;
    public String imageUrl;
}
