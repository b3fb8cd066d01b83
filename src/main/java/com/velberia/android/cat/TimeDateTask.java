package com.velberia.android.cat;

/** Puts the time and date texts on the lock screen. */
class TimeDateTask implements Runnable {
    final LockScreen screen;
    final String date;
    final String time;

    TimeDateTask(LockScreen screen, String date, String time) {
        this.screen = screen;
        this.date = date;
        this.time = time;
    }

    @Override
    public void run() {
        screen.timeView.setText(time);
        screen.dateView.setText(date);
    }
}
