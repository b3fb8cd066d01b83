/*
 * Log sink that Log forwards each debug, error and info line to.
 */
package com.tencent.wegame.opensdk;

public interface ILog {

    public void debug(String tag, String log);

    public void error(String tag, String log);

    public void info(String tag, String log);
}
