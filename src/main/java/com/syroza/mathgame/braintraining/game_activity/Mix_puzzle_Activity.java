/*
 * Runs an arithmetic quiz in which each question uses one of four operations at random and the
 * player picks the answer from four boxes. nextQuestion resets the boxes and calls one generator,
 * which fills the operands, correctAnswer and the boxes. onClick scores only the first tap on each
 * question. A tap taken as correct moves to the next question after 500 ms; a tap taken as wrong
 * opens a five-second dialog where the player can close the round or watch a rewarded ad to keep
 * the same counts. finishGame stores the best score and opens the result screen with request code
 * 2, and onActivityResult then starts a fresh round.
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroza.mathgame.braintraining.AdConfig;
import com.syroza.mathgame.braintraining.AppPrefs;
import com.syroza.mathgame.braintraining.BaseActivity;
import com.syroza.mathgame.braintraining.BannerAd;
import com.syroza.mathgame.braintraining.GameResultActivity;
import com.syroza.mathgame.braintraining.InterstitialAds;
import com.syroza.mathgame.braintraining.MainActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.SoundManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Acts as the click listener for the four option boxes and the back and pause buttons, and as the
 * rewarded-ad listener; of the ad callbacks, only onRewarded and onRewardedVideoAdClosed have
 * bodies. Counts, the current answer and the dialog timer live in fields that the click handler,
 * the delayed Handler runnables, the countdown timer and the ad callbacks all read and write.
 */
public class Mix_puzzle_Activity extends BaseActivity implements View.OnClickListener, RewardedVideoAdListener {
    private TextView bestScoreText;
    private TextView wrongCountText;
    private TextView rightCountText;
    /**
     * Set by nextQuestion to 1 to 4; it chooses the sign and the generator (+, -, x, ÷).
     */
    int operationType;
    /**
     * Index from 0 to 3 of the box that holds correctAnswer, drawn by each generator; it is
     * static, so all instances share it.
     */
    public static int answerPosition;
    private TextView secondOperandText;
    private TextView firstOperandText;
    Intent nextIntent;
    /**
     * Goes up by one on each nextQuestion call.
     */
    int questionCount = 0;
    private TextView option1View;
    /**
     * Goes up by one on each tap taken as correct; once it reaches 999, onClick stops scoring and
     * any later tap leads to finishGame.
     */
    int gameState = 0;
    private TextView option2View;
    /**
     * rightCount and wrongCount each rise at most once per question, guarded by
     * attemptsThisQuestion, and finishGame sets both back to zero.
     */
    int rightCount = 0;
    private ImageView backButton;
    int wrongCount = 0;
    /**
     * Built in onCreate only when still null, with fixed preference name and key strings.
     */
    public AppPrefs scoreStore;
    /**
     * True between onResume and onPause; updatePauseState and CountdownDialogTimer.onFinish act
     * only while it is set.
     */
    boolean resumed = false;

    private ImageView pauseButton;
    private LinearLayout pauseLayout;
    /**
     * Flipped by the pause and back buttons; updatePauseState turns it into overlay visibility and
     * the play or pause icon.
     */
    boolean paused = false;
    private TextView resultText;
    int firstOperand;
    int secondOperand;
    /**
     * Decimal string of the current answer, written by each generator; the tapped box's text is
     * compared against it.
     */
    String correctAnswer;
    private TextView signText;
    private TextView equalsText;
    Typeface typeface;
    private TextView option4View;
    private TextView option3View;
    private Animation flipAnimation;
    private LinearLayout gameLayout;
    RewardedVideoAd rewardedAd;
    /**
     * updatePauseState cancels and clears this timer whenever it is non-null.
     */
    CountDownTimer pendingTimer;
    /**
     * Countdown behind the open dialog; finishGame and the continue tap cancel it and set it to
     * null, so its onFinish cannot end a round a second time.
     */
    CountDownTimer timeUpTimer;
    /**
     * While true, showTimeUpDialog builds the dialog and timer but shows neither; startNewGame
     * clears it.
     */
    boolean dialogBlocked;
    boolean rewardEarned;

    /**
     * Makes the dividend the product of divisor and quotient, so the division is always exact. For
     * example, divisor 12 and quotient 9 show 108 ÷ 12, and the answer is 9.
     */
    private void generateDivisionQuestion() {
        // randomInt(13) gives 0 to 12, so the divisor and the quotient each fall in 7 to 19 and
        // the dividend in 49 to 361.
        int divisorOption = 7 + randomInt(13);
        int quotient = 7 + randomInt(13);
        this.secondOperand = divisorOption;
        this.firstOperand = quotient * this.secondOperand;

        ArrayList<Integer> option = new ArrayList<>();
        int nfinalputValue1;
        // Wrong-answer candidates are the whole numbers 7 to 20, the same band as the quotient, so
        // distractors look plausible.
        for (int loopIndex = 7; loopIndex < 21; ++loopIndex) {
            option.add(new Integer(loopIndex));
        }

        Collections.shuffle(option);
        // The first four shuffled entries are distinct; any one equal to the quotient becomes
        // quotient + 2 so no distractor repeats the answer. For example, with quotient 9 and 9
        // shuffled first, nfinalputValue1 becomes 11.
        if (option.get(0) != quotient) {
            nfinalputValue1 = option.get(0);
        } else {
            nfinalputValue1 = quotient + 2;
        }

        int nfinalputValue2;
        if (option.get(1) != quotient) {
            nfinalputValue2 = option.get(1);
        } else {
            nfinalputValue2 = quotient + 2;
        }

        int nfinalputValue3;
        if (option.get(2) != quotient) {
            nfinalputValue3 = option.get(2);
        } else {
            nfinalputValue3 = quotient + 2;
        }

        int nfinalputValue4;
        if (option.get(3) != quotient) {
            nfinalputValue4 = option.get(3);
        } else {
            nfinalputValue4 = quotient + 2;
        }

        this.correctAnswer = Integer.toString(quotient);
        // Each case writes the answer into one box and three of the four distractors into the
        // others. With answerPosition 1, option2 gets the answer, option3 gets value 1, option1
        // gets value 4 and option4 gets value 3, so value 2 goes unused.
        answerPosition = randomInt(4);
        if (answerPosition == 0) {
            this.option1View.setText(correctAnswer);
            option3View.setText(Integer.toString(nfinalputValue1));
            option2View.setText(Integer.toString(nfinalputValue2));
            option4View.setText(Integer.toString(nfinalputValue3));
        }

        if (answerPosition == 1) {
            this.option2View.setText(correctAnswer);
            option3View.setText(Integer.toString(nfinalputValue1));
            option1View.setText(Integer.toString(nfinalputValue4));
            option4View.setText(Integer.toString(nfinalputValue3));
        }

        if (answerPosition == 2) {
            option3View.setText(correctAnswer);
            option1View.setText(Integer.toString(nfinalputValue4));
            option2View.setText(Integer.toString(nfinalputValue2));
            option4View.setText(Integer.toString(nfinalputValue3));
        }

        if (answerPosition == 3) {
            option4View.setText(correctAnswer);
            option3View.setText(Integer.toString(nfinalputValue1));
            option2View.setText(Integer.toString(nfinalputValue2));
            option1View.setText(Integer.toString(nfinalputValue4));
        }

        this.firstOperandText.setText(Integer.toString(this.firstOperand));
        this.secondOperandText.setText(Integer.toString(this.secondOperand));
        this.resultText.setText("?");
        // The counts are redrawn on every question, so a change made in onClick shows up here.
        this.rightCountText.setText(Integer.toString(rightCount));
        this.wrongCountText.setText(Integer.toString(wrongCount));

    }

    /**
     * Reloads first, then uses rewardEarned. rewardEarned is true only if onRewarded got a non-null
     * item since the last reset in startNewGame or showTimeUpDialog. With it set, play goes on with
     * a new question and the same counts; otherwise the round ends.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        // A new ad is requested before the branch, so a later dialog in the same round has a fresh
        // ad to offer.
        loadRewardedAd();
        if (rewardEarned) {
            nextQuestion();
        } else {
            finishGame();
        }

    }

    @Override
    public void Z() {

    }

    /**
     * Any non-null item counts. A null item leaves rewardEarned as it was.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (rewardItem != null) {
            rewardEarned = true;
        }
    }

    @Override
    public void t() {

    }

    /**
     * Nothing retries here; a new load starts only from startNewGame or onRewardedVideoAdClosed.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void o() {

    }




    @Override
    public void V() {

    }

    @Override
    public void T() {}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one finishGame uses to open the result screen. nextQuestion runs
        // first, and startNewGame then draws another question, so the one left on screen is
        // startNewGame's; the counts were already zeroed in finishGame.
        switch (requestCode) {
            case 2:
                nextQuestion();
                startNewGame();
                break;
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The score here subtracts wrong answers and is clamped at zero. For example, 5 right and
        // 7 wrong give -2, which becomes 0; 8 right and 3 wrong give 5, which is saved only when
        // it beats the stored best.
        int best = rightCount - wrongCount;
        if (best < 0) {
            best = 0;
        }
        if (best > scoreStore.getMixBestScore(Mix_puzzle_Activity.this)) {
            scoreStore.setMixBestScore(Mix_puzzle_Activity.this, best);
        }


        // The activity is closed and MainActivity started explicitly, then an interstitial is
        // shown on the way out.
        finish();
        nextIntent = new Intent(Mix_puzzle_Activity.this, MainActivity.class);
        startActivity(nextIntent);
        InterstitialAds.showInterstitial();

    }


    @Override
    public void onClick(final View v) {
        // The tap animation plays only while the round is still being scored.
        if (this.gameState != 999) {
            playClickAnimation(v);
        }
        // 999 ends the round: any further tap goes to the result screen
        if (this.gameState == 999) {
            // Each tap made after the round ends posts its own finishGame call, 500 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    finishGame();
                }
            }, 500);
            return;
        }
        int i = v.getId();
        // onBackPressed already finishes the activity; the pause toggle after it only redraws the
        // overlay if the activity still counts as resumed.
        if (i == R.id.bck) {
            SoundManager.playSound(1, 1.0f);
            onBackPressed();
            this.paused = !this.paused;
            updatePauseState(this.resumed);
            return;
        } else if (i == R.id.iv_pause_btn) {
            // updatePauseState redraws the overlay and icon only while resumed; when not resumed,
            // it only cancels pendingTimer.
            this.paused = !this.paused;
            updatePauseState(this.resumed);
            return;
        } else {


            // The four cases share one shape: the first branch runs when the tapped text compares
            // equal to correctAnswer, and the second when it does not, both only while gameState
            // is below 999.
            switch (v.getId()) {
                case R.id.option1:
                    // The right count rises only if this is the first tap on the question. The box
                    // turns green, and all four boxes are disabled so no further tap lands during
                    // the 500 ms delay. The runnable then loads the next question, or, once
                    // gameState is 999, refreshes the counts and opens the dialog instead.
                    if (this.option1View.getText().toString() == this.correctAnswer && this.gameState != 999) {
                        this.gameState++;
                        if (this.attemptsThisQuestion == 0) {
                            this.attemptsThisQuestion++;
                            this.rightCount++;
                        }

                        this.option1View.setBackgroundResource(R.drawable.box_green);
                        SoundManager.playSound(2, 1.0f);
                        this.option1View.setEnabled(false);
                        this.option2View.setEnabled(false);
                        this.option3View.setEnabled(false);
                        this.option4View.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                if (gameState != 999) {
                                    nextQuestion();
                                } else {

                                    rightCountText.setText(Integer.toString(rightCount));
                                    wrongCountText.setText(Integer.toString(wrongCount));
                                    showTimeUpDialog();
                                }
                            }
                        }, 500);
                        break;
                    } else if (this.option1View.getText().toString() != this.correctAnswer && this.gameState != 999) {
                        // A wrong first tap adds to wrongCount; the text turns black, and the
                        // dialog opens at once instead of moving on.
                        if (this.attemptsThisQuestion == 0) {
                            this.attemptsThisQuestion++;
                            this.wrongCount++;
                        }

                        this.option1View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);

                        showTimeUpDialog();
                        break;
                    }
                // Same handling as the first box, applied to the second box.
                case R.id.option2:
                    if (this.option2View.getText().toString() == this.correctAnswer && this.gameState != 999) {
                        this.gameState++;
                        if (this.attemptsThisQuestion == 0) {
                            this.attemptsThisQuestion++;
                            this.rightCount++;
                        }

                        this.option2View.setBackgroundResource(R.drawable.box_green);
                        SoundManager.playSound(2, 1.0f);
                        this.option1View.setEnabled(false);
                        this.option2View.setEnabled(false);
                        this.option3View.setEnabled(false);
                        this.option4View.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                if (gameState != 999) {
                                    nextQuestion();
                                } else {

                                    rightCountText.setText(Integer.toString(rightCount));
                                    wrongCountText.setText(Integer.toString(wrongCount));
                                    showTimeUpDialog();
                                }
                            }
                        }, 500);
                        break;
                    } else if (this.option2View.getText().toString() != this.correctAnswer && this.gameState != 999) {
                        if (this.attemptsThisQuestion == 0) {
                            this.attemptsThisQuestion++;
                            this.wrongCount++;
                        }

                        this.option2View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);
                        showTimeUpDialog();
                        break;
                    }
                // Same handling as the first box; here the boxes are disabled before the green
                // background is set.
                case R.id.option3:
                    if (this.option3View.getText().toString() == this.correctAnswer && this.gameState != 999) {
                        this.gameState++;
                        if (this.attemptsThisQuestion == 0) {
                            this.attemptsThisQuestion++;
                            this.rightCount++;
                        }

                        this.option1View.setEnabled(false);
                        this.option2View.setEnabled(false);
                        this.option3View.setEnabled(false);
                        this.option4View.setEnabled(false);
                        this.option3View.setBackgroundResource(R.drawable.box_green);
                        SoundManager.playSound(2, 1.0f);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                if (gameState != 999) {
                                    nextQuestion();
                                } else {

                                    rightCountText.setText(Integer.toString(rightCount));
                                    wrongCountText.setText(Integer.toString(wrongCount));
                                    showTimeUpDialog();
                                }
                            }
                        }, 500);
                        break;
                    } else if (this.option3View.getText().toString() != this.correctAnswer && this.gameState != 999) {
                        if (this.attemptsThisQuestion == 0) {
                            this.attemptsThisQuestion++;
                            this.wrongCount++;
                        }

                        this.option3View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);

                        showTimeUpDialog();
                        break;
                    }
                // Same handling as the third box, applied to the fourth box.
                case R.id.option4:
                    if (this.option4View.getText().toString() == this.correctAnswer && this.gameState != 999) {
                        this.gameState++;
                        if (this.attemptsThisQuestion == 0) {
                            this.attemptsThisQuestion++;
                            this.rightCount++;
                        }

                        this.option1View.setEnabled(false);
                        this.option2View.setEnabled(false);
                        this.option3View.setEnabled(false);
                        this.option4View.setEnabled(false);
                        this.option4View.setBackgroundResource(R.drawable.box_green);
                        SoundManager.playSound(2, 1.0f);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                if (gameState != 999) {
                                    nextQuestion();
                                } else {

                                    rightCountText.setText(Integer.toString(rightCount));
                                    wrongCountText.setText(Integer.toString(wrongCount));
                                    showTimeUpDialog();
                                }
                            }
                        }, 500);
                        break;
                    } else if (this.option4View.getText().toString() != this.correctAnswer && this.gameState != 999) {
                        if (this.attemptsThisQuestion == 0) {
                            this.attemptsThisQuestion++;
                            this.wrongCount++;
                        }

                        this.option4View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);
                        showTimeUpDialog();
                        break;
                    }
            }
        }
    }






    /**
     * Each call replaces rewardedAd. The activity is passed in as its listener before the request
     * with AdConfig.rewardedUnitId.
     */
    private void loadRewardedAd() {
        // MobileAds is initialised on every call before the rewarded instance is fetched and given
        // this activity as its listener.
        MobileAds.initialize(this, AdConfig.appId);
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        this.rewardedAd.setRewardedVideoAdListener(this);
        this.rewardedAd.loadAd(AdConfig.rewardedUnitId, new AdRequest.Builder().build());
    }

    private void playClickAnimation(View v) {
        // pop_in_low is loaded fresh for each tap, with its duration forced to 200 ms.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        anim.setDuration(200);
        v.startAnimation(anim);
    }

    /**
     * Clears dialogBlocked so showTimeUpDialog can show again, and clears rewardEarned so
     * onRewardedVideoAdClosed() ends the round unless onRewarded sets it anew.
     */
    private void startNewGame() {
        // Hides any pause overlay left from the last round before the first question is drawn.
        this.pauseLayout.setVisibility(View.GONE);
        this.dialogBlocked = false;
        this.rewardEarned = false;

        // The question is drawn before the ad request, so the board is ready while the ad loads.
        nextQuestion();
        loadRewardedAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before any content is set, as Android requires;
        // fullscreen and immersive flags follow once the layout is in place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mix_puzzle);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        InterstitialAds.initInterstitial(Mix_puzzle_Activity.this);
        // The typeface must exist before bindViews, which applies it to every text view.
        this.typeface = Typeface.createFromAsset(getAssets(), fontPath);
        this.flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        if (scoreStore == null) {
            scoreStore = new AppPrefs("pref_name_save_setting_division", "pref_key_save_setting_division");
        }
        // Views are bound before the banner, the best-score text and the first question, all of
        // which use them.
        bindViews();
        loadBannerAd();
        this.bestScoreText.setText(String.valueOf(scoreStore.getMixBestScore(this)));
        // startNewGame calls nextQuestion again, so the question first seen on screen is the
        // second one drawn.
        nextQuestion();
        startNewGame();
    }

    private void loadBannerAd() {
        BannerAd bannerAd = new BannerAd(this);
        FrameLayout adFrame = (FrameLayout) findViewById(R.id.adContainer);
        // When the ads-removed flag is set, the banner frame is hidden and no ad is requested.
        if (MainActivity.adsRemovedFlag) {
            adFrame.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(this, AdConfig.appId);
            bannerAd.loadBanner(adFrame);
        }
    }

    /**
     * The resume argument is the activity's resumed flag; while it is false, only pendingTimer is
     * cancelled and the pause view is left as is.
     */
    private void updatePauseState(boolean resume) {
        if (this.pendingTimer != null) {
            this.pendingTimer.cancel();
            this.pendingTimer = null;
        }
        if (resume) {
            if (this.paused) {
                this.pauseLayout.setVisibility(View.VISIBLE);
                this.pauseButton.setImageResource(R.drawable.play);
                return;
            }
            this.pauseButton.setImageResource(R.drawable.pause);
            this.pauseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view, sets the shared typeface and attaches this activity as the click listener
     * for the four options, the back button and the pause button.
     */
    private void bindViews() {

        LinearLayout bestScoreView = (LinearLayout) findViewById(R.id.bg_best_score);
        LinearLayout backView = (LinearLayout) findViewById(R.id.bg_back);
        LinearLayout timerView = (LinearLayout) findViewById(R.id.bg_timer);
        this.rightCountText = (TextView) findViewById(R.id.tv_right1);
        this.rightCountText.setTypeface(this.typeface);
        this.wrongCountText = (TextView) findViewById(R.id.tv_wrong1);
        this.wrongCountText.setTypeface(this.typeface);
        this.bestScoreText = (TextView) findViewById(R.id.tv_best_score);
        this.firstOperandText = (TextView) findViewById(R.id.tv_no1);
        this.firstOperandText.setTypeface(this.typeface);
        this.secondOperandText = (TextView) findViewById(R.id.tv_no2);
        this.secondOperandText.setTypeface(this.typeface);
        this.resultText = (TextView) findViewById(R.id.tv_ans);
        this.resultText.setTypeface(this.typeface);
        this.option1View = (TextView) findViewById(R.id.option1);
        this.option1View.setOnClickListener(this);
        this.option1View.setTypeface(this.typeface);
        this.option2View = (TextView) findViewById(R.id.option2);
        this.option2View.setOnClickListener(this);
        this.option2View.setTypeface(this.typeface);
        this.option3View = (TextView) findViewById(R.id.option3);
        this.option3View.setOnClickListener(this);
        this.option3View.setTypeface(this.typeface);
        this.option4View = (TextView) findViewById(R.id.option4);
        this.option4View.setOnClickListener(this);
        this.option4View.setTypeface(this.typeface);
        this.signText = (TextView) findViewById(R.id.tv_sgn);
        this.signText.setTypeface(this.typeface);
        this.equalsText = (TextView) findViewById(R.id.tv_eql);
        this.equalsText.setTypeface(this.typeface);
        InterstitialAds.initInterstitial(Mix_puzzle_Activity.this);
        this.backButton = (ImageView) findViewById(R.id.bck);
        this.backButton.setOnClickListener(this);
        this.pauseButton = (ImageView) findViewById(R.id.iv_pause_btn);
        // The pause button is bound and wired but starts invisible.
        this.pauseButton.setVisibility(View.INVISIBLE);
        this.pauseButton.setOnClickListener(this);
        this.gameLayout = (LinearLayout) findViewById(R.id.ld1);
        this.pauseLayout = (LinearLayout) findViewById(R.id.l_pause);

    }


    /**
     * Reset to 0 by nextQuestion; the first tap on a question raises it to 1, so later taps on the
     * same question change neither count.
     */
    int attemptsThisQuestion;


    /**
     * Shows the custom_toast layout with the short duration.
     */
    final void showAdNotReadyToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        // Shown when the player asks to continue but no rewarded ad is loaded yet.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    final void finishGame() {

        // The score here is the right count alone, clamped at zero; unlike onBackPressed, wrong
        // answers are not subtracted.
        int finalScore = rightCount;
        if (finalScore < 0) {
            finalScore = 0;
        }

        // Counts are zeroed before the result screen opens, so the next round begins at zero.
        rightCount = 0;
        wrongCount = 0;
        if (finalScore > scoreStore.getMixBestScore(Mix_puzzle_Activity.this)) {
            scoreStore.setMixBestScore(Mix_puzzle_Activity.this, finalScore);

        }

        // submitScore runs only when the best held by scorePrefs is below finalScore; the result
        // bundle's best field also comes from scorePrefs.
        if (scorePrefs.getMixBestScore(Mix_puzzle_Activity.this) < finalScore) {
            submitScore(finalScore, "MIX_GAME");
        }




        // The result screen receives the score, the best score and the source key MIX_ACTIVITY as
        // string extras.
        nextIntent = new Intent(Mix_puzzle_Activity.this, GameResultActivity.class);
        Bundle bnd = new Bundle();
        bnd.putString("score", String.valueOf(finalScore));
        bnd.putString("best", String.valueOf(scorePrefs.getMixBestScore(Mix_puzzle_Activity.this)));

        bnd.putString("KEY_ACTIVITY", "MIX_ACTIVITY");
        nextIntent.putExtras(bnd);
        // The dialog timer is stopped here so its onFinish cannot call finishGame again after this
        // call.
        if (this.timeUpTimer != null) {
            this.timeUpTimer.cancel();
            this.timeUpTimer = null;
        }
        nextIntent.putExtras(bnd);
        // Request code 2 lets onActivityResult start a new round when the result screen returns.
        startActivityForResult(nextIntent, 2);
        SoundManager.playSound(9, 1.0f);


    }




    @Override
    protected void onPause() {
        // Cleared before the super call, so a countdown that ends while the activity is paused
        // leaves the round alone.
        this.resumed = false;
        super.onPause();
    }


    @Override
    protected void onResume() {
        this.resumed = true;
        super.onResume();
        // Immersive flags are applied again on each resume, so the navigation bar stays hidden
        // when the player returns.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Returns 0 to upperBound - 1 from a new Random for each call; upperBound must be positive.
     */
    private int randomInt(int upperBound) {
        return new Random().nextInt(upperBound);
    }



    /**
     * Resets the board for one question: refreshes the best score, plays the flip animation,
     * clears attemptsThisQuestion, restores the plain box backgrounds and enables all four boxes,
     * then picks an operation.
     */
    private void nextQuestion() {
        this.bestScoreText.setText(String.valueOf(scoreStore.getMixBestScore(this)));
        this.gameLayout.startAnimation(this.flipAnimation);
        this.attemptsThisQuestion = 0;
        this.questionCount++;
        this.option1View.setBackgroundResource(R.drawable.box_boarder);
        this.option2View.setBackgroundResource(R.drawable.box_boarder);
        this.option3View.setBackgroundResource(R.drawable.box_boarder);
        this.option4View.setBackgroundResource(R.drawable.box_boarder);
        this.option1View.setEnabled(true);
        this.option2View.setEnabled(true);
        this.option3View.setEnabled(true);
        this.option4View.setEnabled(true);
        // randomInt(4) + 1 is always 1 to 4, so the default case is never reached.
        this.operationType = randomInt(4) + 1;
        switch (this.operationType) {
            case 1:
                this.signText.setText("+");
                generateAdditionQuestion();
                return;
            case 2:
                this.signText.setText("-");
                generateSubtractionQuestion();
                return;
            case 3:
                this.signText.setText("x");
                generateMultiplicationQuestion();
                return;
            case 4:
                this.signText.setText("÷");
                generateDivisionQuestion();
                return;
            default:
                this.signText.setText("+");
                generateAdditionQuestion();
                return;
        }
    }

    /**
     * The first operand is 4 to 8 and the second is 11 to 98, so the product is 44 to 784; wrong
     * answers come from 1 to 891. For example, 6 x 25 gives 150.
     */
    private void generateMultiplicationQuestion() {
        this.firstOperand = randomInt(5) + 4;
        this.secondOperand = randomInt(88) + 11;
        int finalValue = this.firstOperand * this.secondOperand;
        ArrayList<Integer> list = new ArrayList<>();
        // Candidates 1 to 891 cover every possible product; a shuffled entry equal to the product
        // becomes product + 2, as in the other generators.
        for (int i = 1; i < 892; i++) {
            list.add(new Integer(i));
        }
        Collections.shuffle(list);
        int nfinalputValue1;
        if (list.get(0) != finalValue) {
            nfinalputValue1 = list.get(0);
        } else {
            nfinalputValue1 = finalValue + 2;
        }
        int nfinalputValue2;
        if (list.get(1) != finalValue) {
            nfinalputValue2 = list.get(1);
        } else {
            nfinalputValue2 = finalValue + 2;
        }
        int nfinalputValue3;
        if (list.get(2) != finalValue) {
            nfinalputValue3 = list.get(2);
        } else {
            nfinalputValue3 = finalValue + 2;
        }
        int nfinalputValue4;
        if (list.get(3) != finalValue) {
            nfinalputValue4 = list.get(3);
        } else {
            nfinalputValue4 = finalValue + 2;
        }
        this.correctAnswer = Integer.toString(finalValue);
        answerPosition = randomInt(4);
        if (answerPosition == 0) {
            this.option1View.setText(this.correctAnswer);
            this.option3View.setText(Integer.toString(nfinalputValue1));
            this.option2View.setText(Integer.toString(nfinalputValue2));
            this.option4View.setText(Integer.toString(nfinalputValue3));
        }
        if (answerPosition == 1) {
            this.option2View.setText(this.correctAnswer);
            this.option3View.setText(Integer.toString(nfinalputValue1));
            this.option1View.setText(Integer.toString(nfinalputValue4));
            this.option4View.setText(Integer.toString(nfinalputValue3));
        }
        if (answerPosition == 2) {
            this.option3View.setText(this.correctAnswer);
            this.option1View.setText(Integer.toString(nfinalputValue4));
            this.option2View.setText(Integer.toString(nfinalputValue2));
            this.option4View.setText(Integer.toString(nfinalputValue3));
        }
        if (answerPosition == 3) {
            this.option4View.setText(this.correctAnswer);
            this.option3View.setText(Integer.toString(nfinalputValue1));
            this.option2View.setText(Integer.toString(nfinalputValue2));
            this.option1View.setText(Integer.toString(nfinalputValue4));
        }
        this.firstOperandText.setText(Integer.toString(this.firstOperand));
        this.secondOperandText.setText(Integer.toString(this.secondOperand));
        this.resultText.setText("?");
        this.rightCountText.setText(Integer.toString(this.rightCount));
        this.wrongCountText.setText(Integer.toString(this.wrongCount));
    }

    /**
     * Both operands are 1 to 30, so the difference is 0 to 29. For example, 7 and 19 take the else
     * branch and show 19 - 7 with answer 12. Equal operands give 0, which no candidate in 1 to 30
     * can match, so no entry is replaced in that case.
     */
    private void generateSubtractionQuestion() {
        this.firstOperand = randomInt(30) + 1;
        this.secondOperand = randomInt(30) + 1;
        int finalValue;
        // the larger number is always shown first so the answer is never negative
        if (this.firstOperand > this.secondOperand) {
            finalValue = this.firstOperand - this.secondOperand;
            this.firstOperandText.setText(Integer.toString(this.firstOperand));
            this.secondOperandText.setText(Integer.toString(this.secondOperand));
        } else {
            finalValue = this.secondOperand - this.firstOperand;
            this.secondOperandText.setText(Integer.toString(this.firstOperand));
            this.firstOperandText.setText(Integer.toString(this.secondOperand));
        }
        ArrayList<Integer> list = new ArrayList<>();
        // Candidates are 1 to 30; an entry equal to the difference becomes difference + 2.
        for (int i = 1; i < 31; i++) {
            list.add(Integer.valueOf(i));
        }
        Collections.shuffle(list);
        int nfinalputValue1;
        if (list.get(0) != finalValue) {
            nfinalputValue1 = list.get(0);
        } else {
            nfinalputValue1 = finalValue + 2;
        }
        int nfinalputValue2;
        if (list.get(1) != finalValue) {
            nfinalputValue2 = list.get(1);
        } else {
            nfinalputValue2 = finalValue + 2;
        }
        int nfinalputValue3;
        if (list.get(2) != finalValue) {
            nfinalputValue3 = list.get(2);
        } else {
            nfinalputValue3 = finalValue + 2;
        }
        int nfinalputValue4;
        if (list.get(3) != finalValue) {
            nfinalputValue4 = list.get(3);
        } else {
            nfinalputValue4 = finalValue + 2;
        }
        this.correctAnswer = Integer.toString(finalValue);
        answerPosition = randomInt(4);

        if (answerPosition == 0) {
            this.option1View.setText(this.correctAnswer);
            this.option3View.setText(Integer.toString(nfinalputValue1));
            this.option2View.setText(Integer.toString(nfinalputValue2));
            this.option4View.setText(Integer.toString(nfinalputValue3));
        }
        if (answerPosition == 1) {
            this.option2View.setText(this.correctAnswer);
            this.option3View.setText(Integer.toString(nfinalputValue1));
            this.option1View.setText(Integer.toString(nfinalputValue4));
            this.option4View.setText(Integer.toString(nfinalputValue3));
        }
        if (answerPosition == 2) {
            this.option3View.setText(this.correctAnswer);
            this.option1View.setText(Integer.toString(nfinalputValue4));
            this.option2View.setText(Integer.toString(nfinalputValue2));
            this.option4View.setText(Integer.toString(nfinalputValue3));
        }
        if (answerPosition == 3) {
            this.option4View.setText(this.correctAnswer);
            this.option3View.setText(Integer.toString(nfinalputValue1));
            this.option2View.setText(Integer.toString(nfinalputValue2));
            this.option1View.setText(Integer.toString(nfinalputValue4));
        }
        this.resultText.setText("?");
        this.rightCountText.setText(Integer.toString(this.rightCount));
        this.wrongCountText.setText(Integer.toString(this.wrongCount));
    }


    /**
     * Each operand is 1 to 30, so the sum is 2 to 60, while wrong answers come from 1 to 59. For
     * example, 14 + 23 gives 37.
     */
    private void generateAdditionQuestion() {
        this.firstOperand = randomInt(30) + 1;
        this.secondOperand = randomInt(30) + 1;
        // Both operands are printed to standard output on each addition question.
        System.out.print("valu..n1.." + this.firstOperand);
        System.out.print("valu..n2.." + this.secondOperand);
        int finalValue = this.firstOperand + this.secondOperand;
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 1; i < 60; i++) {
            list.add(new Integer(i));
        }
        Collections.shuffle(list);
        int nfinalputValue1;
        if (list.get(0) != finalValue) {
            nfinalputValue1 = list.get(0);
        } else {
            nfinalputValue1 = finalValue + 2;
        }
        int nfinalputValue2;
        if (list.get(1) != finalValue) {
            nfinalputValue2 = list.get(1);
        } else {
            nfinalputValue2 = finalValue + 2;
        }
        int nfinalputValue3;
        if (list.get(2) != finalValue) {
            nfinalputValue3 = list.get(2);
        } else {
            nfinalputValue3 = finalValue + 2;
        }
        int nfinalputValue4;
        if (list.get(3) != finalValue) {
            nfinalputValue4 = list.get(3);
        } else {
            nfinalputValue4 = finalValue + 2;
        }
        this.correctAnswer = Integer.toString(finalValue);
        answerPosition = randomInt(4);
        if (answerPosition == 0) {
            this.option1View.setText(this.correctAnswer);
            this.option3View.setText(Integer.toString(nfinalputValue1));
            this.option2View.setText(Integer.toString(nfinalputValue2));
            this.option4View.setText(Integer.toString(nfinalputValue3));
        }
        if (answerPosition == 1) {
            this.option2View.setText(this.correctAnswer);
            this.option3View.setText(Integer.toString(nfinalputValue1));
            this.option1View.setText(Integer.toString(nfinalputValue4));
            this.option4View.setText(Integer.toString(nfinalputValue3));
        }
        if (answerPosition == 2) {
            this.option3View.setText(this.correctAnswer);
            this.option1View.setText(Integer.toString(nfinalputValue4));
            this.option2View.setText(Integer.toString(nfinalputValue2));
            this.option4View.setText(Integer.toString(nfinalputValue3));
        }
        if (answerPosition == 3) {
            this.option4View.setText(this.correctAnswer);
            this.option3View.setText(Integer.toString(nfinalputValue1));
            this.option2View.setText(Integer.toString(nfinalputValue2));
            this.option1View.setText(Integer.toString(nfinalputValue4));
        }
        this.firstOperandText.setText(Integer.toString(this.firstOperand));
        this.secondOperandText.setText(Integer.toString(this.secondOperand));
        this.resultText.setText("?");
        this.rightCountText.setText(Integer.toString(this.rightCount));
        this.wrongCountText.setText(Integer.toString(this.wrongCount));
    }


    /**
     * Builds the non-cancelable time-up dialog with a five-second countdown that ticks once per
     * second. The dialog is not focusable, and it uses full immersive flags on KitKat and later
     * (no flags before that), so the game screen stays fullscreen behind it. The timer is created
     * and stored in timeUpTimer even when the dialog is then not shown.
     */
    private void showTimeUpDialog() {
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags = 0;
        }
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        // Not cancelable, so the back key cannot dismiss it; it closes only through the close
        // icon, the continue area or the timer.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.game_time_dialog_lay);
        LinearLayout bgLayout = (LinearLayout) dialog.findViewById(R.id.bg_dialog);
        ImageView progressImgView = (ImageView) dialog.findViewById(R.id.iv_progress);
        LinearLayout okLyout = (LinearLayout) dialog.findViewById(R.id.ok);

        Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.iv_progress);
        progressImgView.startAnimation(anim);
        this.timeUpTimer = new CountdownDialogTimer(this, 5000, 1000, dialog, okLyout);
        // dialogBlocked suppresses the dialog, and isFinishing stops it being shown on an activity
        // that is closing. rewardEarned is cleared so a continue needs a fresh
        // onRewarded call.
        if (!this.dialogBlocked && !isFinishing()) {
            this.rewardEarned = false;

            okLyout.setAnimation(animZoomIn);
            dialog.show();
            this.timeUpTimer.start();
        }
    }

    /**
     * Countdown behind the time-up dialog; it holds the activity, the dialog and the continue
     * area, and its inner listeners reach the activity through it.
     */
    static class CountdownDialogTimer extends CountDownTimer {
        private final Mix_puzzle_Activity activity;
        private final Dialog dialog;
        private final LinearLayout layout;

        /**
         * Handles the close icon: the dialog is dismissed and the round ends at once.
         */
        class DialogCloseListener implements View.OnClickListener {
            private final CountdownDialogTimer countdown;

            DialogCloseListener(CountdownDialogTimer countdown) {
                this.countdown = countdown;
            }

            public void onClick(View view) {
                this.countdown.dialog.dismiss();
                // finishGame already cancels timeUpTimer and sets it to null, so the null check
                // that follows protects the cancel call.
                countdown.activity.finishGame();
                if (this.countdown.activity.timeUpTimer != null) {
                    this.countdown.activity.timeUpTimer.cancel();
                }
            }


        }

        /**
         * Handles the continue area: a loaded ad is shown to keep playing; otherwise the round
         * ends.
         */
        class DialogContinueListener implements View.OnClickListener {
            private final CountdownDialogTimer countdown;

            DialogContinueListener(CountdownDialogTimer countdown) {
                this.countdown = countdown;
            }

            /**
             * rewardedAd is never null here, because onCreate runs startNewGame, which calls
             * loadRewardedAd before any dialog can be shown. It is read from the activity at
             * tap time, so it is always the instance from the latest loadRewardedAd call.
             */
            public void onClick(View view) {
                if (this.countdown.activity.rewardedAd.isLoaded())  {
                    this.countdown.activity.rewardedAd.show();

                    if (this.countdown.activity.timeUpTimer != null) {
                        this.countdown.activity.timeUpTimer.cancel();
                    }
                    this.countdown.activity.timeUpTimer = null;
                    this.countdown.dialog.dismiss();
                } else {
                    // With no ad loaded, the player gets the custom toast and the round ends right
                    // away.
                    countdown.activity.showAdNotReadyToast();
                    this.countdown.activity.finishGame();
                }
            }
        }


        /**
         * millisInFuture and countDownInterval go straight to CountDownTimer; showTimeUpDialog
         * passes 5000 and 1000.
         */
        CountdownDialogTimer(Mix_puzzle_Activity activity, long millisInFuture, long countDownInterval, Dialog dialog, LinearLayout layout) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
            this.dialog = dialog;
            this.layout = layout;
        }

        /**
         * The round ends only while the activity is resumed; if it is paused, the dialog is left
         * open.
         */
        public void onFinish() {
            if (this.activity.resumed) {
                this.dialog.dismiss();
                this.activity.finishGame();
            }
        }

        /**
         * The counter shows whole seconds left by integer division, so 3400 ms shows 3. Both
         * listeners are built again on each tick and replace the earlier ones.
         */
        public void onTick(long millisUntilFinished) {
            ((TextView) this.dialog.findViewById(R.id.counter)).setText(String.valueOf(millisUntilFinished / 1000));
            ((ImageView) this.dialog.findViewById(R.id.close)).setOnClickListener(new DialogCloseListener(this));

            this.layout.setOnClickListener(new DialogContinueListener(this));
        }
    }
}
