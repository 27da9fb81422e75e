package com.syroza.mathgame.braintraining.game_activity;

import android.view.View;

/**
 * Close on the time-up dialog: ends the game at once.
 */
class CloseClickListener implements View.OnClickListener {
    final DialogCountDownTimer countDownTimer;

    CloseClickListener(DialogCountDownTimer timer) {
        this.countDownTimer = timer;
    }

    @Override
    public void onClick(View v) {
        // Dismiss before showResult so the dialog does not stay over the result screen.
        countDownTimer.timeUpDialog.dismiss();
        countDownTimer.activityRef.showResult();
    }
}
