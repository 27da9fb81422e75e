/*
 * Counts down inside the time-up dialog. Each tick writes the whole seconds left to the dialog's
 * counter view. When time is up while the activity is resumed, it dismisses the dialog and opens
 * the result screen through TapAddActivity.showResult().
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.R;

class DialogCountDownTimer extends CountDownTimer {
    final TapAddActivity activityRef;
    final Dialog timeUpDialog;
    final LinearLayout okButton;

    DialogCountDownTimer(TapAddActivity activity, long millisInFuture, long countDownInterval, Dialog dialog, LinearLayout button) {
        super(millisInFuture, countDownInterval);
        this.activityRef = activity;
        this.timeUpDialog = dialog;
        this.okButton = button;
    }

    @Override
    public void onFinish() {
        // If the activity is not resumed at the finish, the dialog stays open and no result screen
        // starts.
        if (activityRef.resumed) {
            this.timeUpDialog.dismiss();
            activityRef.showResult();
        }
    }

    /**
     * Listeners for the close and ok views are attached on every tick, and each new listener holds
     * this timer.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        ((TextView) timeUpDialog.findViewById(R.id.counter))
                .setText(String.valueOf(millisUntilFinished / 1000L));
        ((ImageView) timeUpDialog.findViewById(R.id.close))
                .setOnClickListener(new CloseClickListener(this));
        okButton.setOnClickListener(new ContinueClickListener(this));
    }
}
