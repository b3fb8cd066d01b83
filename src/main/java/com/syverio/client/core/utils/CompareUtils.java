package com.syverio.client.core.utils;

public class CompareUtils {
    /** Compares dotted versions part by part as numbers ("3.10" > "3.9"); null, empty or non-numeric parts count as 0. */
    public static int compareVersion(String version1, String version2) {
        String[] a = String.valueOf(version1).split("\\."), b = String.valueOf(version2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int c = Integer.compare(part(a, i), part(b, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
