/*
 * Decodes Base64 text and builds a string from the bytes using the platform default charset.
 */
package com.zendemex.app.common;

import android.util.Base64;

public class Base64Decoder {
    public static String decode(String string) {
        return new String(Base64.decode(string, Base64.DEFAULT));
    }
}
