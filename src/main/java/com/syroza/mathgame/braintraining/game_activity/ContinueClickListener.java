package com.syroza.mathgame.braintraining.game_activity;

import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Continue on the time-up dialog. It serves DragAddActivity's ResultDialogTimer and
 * TapAddActivity's DialogCountDownTimer; one of the two is set. Play resumes from
 * onRewardedVideoAdClosed() after the ad flow.
 */
class ContinueClickListener implements View.OnClickListener {
    final ResultDialogTimer timer;
    final DialogCountDownTimer countDownTimer;

    ContinueClickListener(ResultDialogTimer timer) {
        this.timer = timer;
        this.countDownTimer = null;
    }

    ContinueClickListener(DialogCountDownTimer timer) {
        this.timer = null;
        this.countDownTimer = timer;
    }

    @Override
    public void onClick(View view) {
        if (this.timer != null) {
            // When isLoaded() is false, only the toast shows, the dialog stays and its timer keeps
            // running.
            if (this.timer.activity.rewardedAd.isLoaded()) {
                this.timer.activity.rewardedAd.show();
                // The timer is stopped and cleared before dismissing, so its onFinish cannot open the
                // result screen.
                if (this.timer.activity.resultTimer != null)
                    this.timer.activity.resultTimer.cancel();
                this.timer.activity.resultTimer = null;
                this.timer.dialog.dismiss();
            } else {
                this.timer.activity.showCustomToast();
            }
            return;
        }
        RewardedVideoAd ad = countDownTimer.activityRef.rewardedAd;

        // If this check fails, only a toast is shown and the five-second countdown keeps running.
        if (ad.isLoaded()) {
            ad.show();

            // Cancel and clear the countdown so its onFinish cannot end the game after continue.
            if (countDownTimer.activityRef.dialogTimer != null) {
                countDownTimer.activityRef.dialogTimer.cancel();
            }

            countDownTimer.activityRef.dialogTimer = null;
            countDownTimer.timeUpDialog.dismiss();
        } else {
            countDownTimer.activityRef.showCustomToast();
        }
    }
}
