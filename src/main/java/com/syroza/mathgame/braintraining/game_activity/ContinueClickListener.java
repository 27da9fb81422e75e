package com.syroza.mathgame.braintraining.game_activity;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {
    final ResultDialogTimer timer;

    ContinueClickListener(ResultDialogTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        // When M() is false, only the toast shows, the dialog stays and its timer keeps running.
        if (this.timer.activity.rewardedAd.M()) {
            this.timer.activity.rewardedAd.C();
            // The timer is stopped and cleared before dismissing, so its onFinish cannot open the
            // result screen.
            if (this.timer.activity.resultTimer != null)
                this.timer.activity.resultTimer.cancel();
            this.timer.activity.resultTimer = null;
            this.timer.dialog.dismiss();
        } else {
            this.timer.activity.showCustomToast();
        }
    }
}
