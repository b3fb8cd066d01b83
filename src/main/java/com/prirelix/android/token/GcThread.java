/*
 * A thread that sleeps for sleepMillis, which must be set before start(), then calls System.gc()
 * even if interrupted.
 */
package com.prirelix.android.token;

/**
 * 等待指定毫秒数后请求垃圾回收。
 */
final class GcThread extends Thread {
  long sleepMillis;

  @Override
  public void run() {
    try {
      sleep(sleepMillis);
    } catch (InterruptedException e) {
    }

    System.gc();
  }
}
