package com.syroza.mathgame.braintraining.game_activity;

import android.view.View;

import com.google.android.gms.ads.t.c_2;

/**
 * Continue on the time-up dialog. Play resumes from R() after the ad flow.
 */
class ContinueClickListener implements View.OnClickListener {
    final DialogCountDownTimer countDownTimer;

    ContinueClickListener(DialogCountDownTimer timer) {
        this.countDownTimer = timer;
    }

    @Override
    public void onClick(View v) {
        c_2 ad = countDownTimer.activityRef.interstitialAd;

        // If this check fails, only a toast is shown and the five-second countdown keeps running.
        if (ad.M()) {
            ad.C();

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
