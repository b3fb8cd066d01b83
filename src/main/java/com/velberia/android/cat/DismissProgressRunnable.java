package com.velberia.android.cat;

/** Closes the fetch's progress dialog and, once a key is stored, offers to back it up. */
class DismissProgressRunnable implements Runnable {
    final WelcomeApp screen;

    DismissProgressRunnable(WelcomeApp screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.progressDialog.dismiss();
        if (screen.showOtpButton.isClickable()) {
            screen.showBackupPrompt();
        }
    }
}
