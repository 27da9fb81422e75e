package com.syroza.mathgame.braintraining;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Presents the developer's new app. Install opens its store page; closing the screen stores that
 * it was shown, so the menu does not open it again.
 */
public class MyNewAppActivity extends BaseActivity implements View.OnClickListener {

    AppPrefs newAppPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_new_app);

        if (newAppPrefs == null) {
            newAppPrefs = new AppPrefs("pref_name_isshownewapp", "pref_key_isshownewapp");
        }

        Typeface font = Typeface.createFromAsset(getAssets(), fontPath);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(font);
        TextView installButton = (TextView) findViewById(R.id.btn_install);
        installButton.setTypeface(font);
        installButton.setOnClickListener(this);
        ImageView closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        SoundManager.playSound(1, 1);
        switch (view.getId()) {
            case R.id.btn_install:
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=NEW_APP_ID"));
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Log.w("", "Android Market is not installed");
                }
                break;
            case R.id.close:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        newAppPrefs.setShowNewApp(this, true);
        super.onBackPressed();
    }
}
