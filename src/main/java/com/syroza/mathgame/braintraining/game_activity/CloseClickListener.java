package com.syroza.mathgame.braintraining.game_activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ResultDialogTimer timer;

    CloseClickListener(ResultDialogTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        // openResultScreen also cancels resultTimer, so its onFinish cannot open a second result
        // screen.
        this.timer.dialog.dismiss();
        this.timer.activity.openResultScreen();
    }
}
