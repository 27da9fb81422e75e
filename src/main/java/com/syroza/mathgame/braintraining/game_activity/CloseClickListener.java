package com.syroza.mathgame.braintraining.game_activity;

import android.view.View;

/**
 * Close on the time-up dialog: ends the game at once. It serves DragAddActivity's
 * ResultDialogTimer and TapAddActivity's DialogCountDownTimer; one of the two is set.
 */
class CloseClickListener implements View.OnClickListener {
    final ResultDialogTimer timer;
    final DialogCountDownTimer countDownTimer;

    CloseClickListener(ResultDialogTimer timer) {
        this.timer = timer;
        this.countDownTimer = null;
    }

    CloseClickListener(DialogCountDownTimer timer) {
        this.timer = null;
        this.countDownTimer = timer;
    }

    @Override
    public void onClick(View view) {
        if (this.timer != null) {
            // openResultScreen also cancels resultTimer, so its onFinish cannot open a second result
            // screen.
            this.timer.dialog.dismiss();
            this.timer.activity.openResultScreen();
        } else {
            // Dismiss before showResult so the dialog does not stay over the result screen.
            countDownTimer.timeUpDialog.dismiss();
            countDownTimer.activityRef.showResult();
        }
    }
}
