/*
 * Builds a string of the given length from the letters a to z, each one chosen with Math.random. A
 * length of 0 gives an empty string.
 */
package com.zendemex.app.common;

public class RandomStrings {
    public static String randomString(int length) {
        String characters = "abcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Math.random is always below 1, so the index runs from 0 to 25 and never overruns the
            // 26 letters.
            int index = (int) (characters.length() * Math.random());
            sb.append(characters.charAt(index));
        }
        return sb.toString();
    }
}
