package com.jiechic.library.android.snappy;

/** Stands in for jiechic's android-snappy (not served): hands on to the pure-Java org.iq80.snappy. */
public class Snappy {
    public static byte[] compress(byte[] input) {
        return org.iq80.snappy.Snappy.compress(input);
    }
}
