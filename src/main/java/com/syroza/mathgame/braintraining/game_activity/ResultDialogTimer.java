/*
 * Counts down the five-second time-up dialog for DragAddActivity. On each tick it shows the
 * remaining seconds and attaches fresh Close and Continue listeners. On finish it dismisses the
 * dialog and opens the result screen only if the activity is resumed.
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.R;

class ResultDialogTimer extends CountDownTimer {
    final DragAddActivity activity;
    final Dialog dialog;
    final LinearLayout layout;

    ResultDialogTimer(DragAddActivity activity, long millisInFuture, long countDownInterval, Dialog dialog, LinearLayout layout) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onFinish() {
        // If the activity is paused when the countdown ends, nothing happens here and the dialog
        // stays open.
        if (this.activity.resumed) {
            this.dialog.dismiss();
            this.activity.openResultScreen();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView textView = (TextView) this.dialog.findViewById(R.id.counter);
        textView.setText(String.valueOf(millisUntilFinished / 1000L));
        ImageView imageView = (ImageView) this.dialog.findViewById(R.id.close);
        imageView.setOnClickListener(new CloseClickListener(this));
        this.layout.setOnClickListener(new ContinueClickListener(this));
    }
}
