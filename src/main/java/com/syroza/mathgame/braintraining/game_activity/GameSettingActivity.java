package com.syroza.mathgame.braintraining.game_activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.syroza.mathgame.braintraining.BaseActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.SoundManager;

/**
 * Settings: the sound on/off switch, remembered across launches, and a back button.
 */
public class GameSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_setting);

        Switch soundSwitch = (Switch) findViewById(R.id.sound_switch);
        soundSwitch.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
        soundSwitch.setChecked(SoundManager.isSoundOn(this));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SoundManager.setSoundOn(GameSettingActivity.this, isChecked);
                SoundManager.playSound(1, 1);
            }
        });

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            SoundManager.playSound(1, 1);
            onBackPressed();
        }
    }
}
