package com.prirelix.android.token;

/** The work a welcome screen runs while its progress dialog shows. */
public abstract class LoadingThread extends Thread {
}
