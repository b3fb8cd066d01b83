package com.prirelix.android.token;

/** The code was asked for in a way the key does not allow (a challenge given or missing). */
public class ProgrammingException extends Exception {
}
