package com.velberia.android.cat;

import android.view.View;

/** Shows the new key's serial with its prompts and the buttons to the code and the accounts. */
class ShowButtonsRunnable implements Runnable {
    final WelcomeApp screen;

    ShowButtonsRunnable(WelcomeApp screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.otpSnText.setText(screen.pendingSn);
        screen.keepPromptText.setVisibility(View.VISIBLE);
        screen.snPromptText.setVisibility(View.VISIBLE);
        for (View button : new View[] { screen.showOtpButton, screen.bindButton }) {
            button.setVisibility(View.VISIBLE);
            button.setClickable(true);
        }
    }
}
