/*
 * Runs a timed puzzle screen: five equations whose operators and results are shown, with ten
 * operand tiles that start at "0" and ten answer tiles holding the operand values in shuffled
 * order. refreshView builds each board and starts a 45-second clock. onClick passes each tap to
 * setValues, which collects two tiles; exchangeValues swaps their text, background and colour,
 * then calls checkResult to colour each row. When all five rows are correct, solveRound adds the
 * seconds left to the score. When the clock reaches zero, a time-over dialog offers a rewarded
 * video for 20 more seconds, and otherwise the result screen opens with the score.
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.syroza.mathgame.braintraining.BannerAd;
import com.syroza.mathgame.braintraining.BaseActivity;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * Both click and rewarded-video callbacks arrive on this activity, so all game state lives in the
 * fields below and is changed from the UI thread only; the Timer task goes through runOnUiThread.
 */
public class Equation_Puzzle_Activity extends BaseActivity implements View.OnClickListener, RewardedVideoAdListener {
	/**
	 * n11..n52 are the ten operand slots, two per equation row; result_n11, result_n22,
	 * result_n31, result_n42 and result_n51 show the five targets; ans1..ans10 hold the values to
	 * drag in; sgn and eql show the operator and equals signs.
	 */
	private TextView n11, n12, n21, n22, n31, n32, n41, n42, n51, n52, result_n11, result_n22,
			result_n31, result_n42, result_n51, ans1, ans2, ans3, ans4, ans5, ans6, ans7, ans8,
			ans9, ans10, sgn1, sgn2, sgn3, sgn4, sgn5, eql1, eql2, eql3, eql4, eql5;
	private ImageView btnHome, btnReset;
	/**
	 * Generated operands for the current board, later multiplied or swapped in refreshView so
	 * every target is a whole, non-negative number.
	 */
	int puzzle_value1, puzzle_value2, puzzle_value3, puzzle_value4, puzzle_value5,
			puzzle_value6, puzzle_value7, puzzle_value8, puzzle_value9, puzzle_value10;
	private TextView time_text, score_text;
	Timer timer;
	/**
	 * second_timer counts the clock down; pick_counter is 2 with no tile held and 1 with one tile
	 * held; score_value totals round scores across boards until the result screen returns.
	 */
	int second_timer, round_score, score_value, pick_counter, wrong_counter;
	private LinearLayout pauseLayout;
	/**
	 * Targets shown in the result views, and the operator layout chosen for the board; checkResult
	 * must use the same operation_id that refreshView used to build the board.
	 */
	int result_value1, result_value2, result_value3, result_value4, result_value5, operation_id;
	/**
	 * Text, background and view of the first and second tile tapped, kept until exchangeValues
	 * swaps them.
	 */
	String picked_value1, picked_value2;
	Drawable picked_back1, picked_back2;
	View picked_view1, picked_view2;
	/**
	 * The _bool flags record which rows are currently correct; the _wrong flags are true while a
	 * row may still count and sound a new mistake.
	 */
	boolean n11_bool, n22_bool, n31_bool, n42_bool, n51_bool, first_wrong, second_wrong,
			three_wrong, four_wrong, five_wrong;
	Typeface ftypeface;
	Animation regularAnim, pickedAnim;
	private CountDownTimer countDownTimer;
	AppPrefs preferenceData;
	/**
	 * rewardEarned is set by onRewarded and read when the video closes; isResumed tells the
	 * time-over countdown whether it may open the result screen.
	 */
	boolean rewardEarned, isResumed = false;
	private RewardedVideoAd rewardedAd;
	private LinearLayout gamebg;

	/**
	 * Order matters here: the typeface and animations must exist before main_view applies them,
	 * and main_view must bind the views before refreshView writes to them; requestAd comes last so
	 * a rewarded video starts loading for the first time-over dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_equation_puzzle);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// fontPath is not declared in this class and comes from the base activity; each text view
		// below is given this typeface in main_view.
		ftypeface = Typeface.createFromAsset(getAssets(), fontPath);
		regularAnim = AnimationUtils.loadAnimation(this, R.anim.flip);
		pickedAnim = AnimationUtils.loadAnimation(Equation_Puzzle_Activity.this, R.anim.zoomin_zoomout_coloringbook);
		// The preferences helper is created once and later read for the best puzzle score in
		// solveRound and openResultScreen.
		if (preferenceData == null) {
			preferenceData = new AppPrefs("pref_name", "pref_key");
		}
		InterstitialAds.initInterstitial(this);
		main_view();
		refreshView();
		setLayoutAd();
		requestAd();
	}

	/**
	 * Resets every tile to its starting look, clears pick and row state, starts a new 45-second
	 * clock and generates a fresh board; it is called on create, after each solved round, on
	 * restart and on return from the result screen.
	 */
	private void refreshView() {
		score_text.setText(String.valueOf(score_value));
		rewardEarned = false;
		pauseLayout.setVisibility(View.GONE);
		// Operand slots get the grey "#cecdcd" text colour and answer tiles black; exchangeValues
		// swaps colours along with text, so a grey "0" placeholder stays grey wherever it is
		// moved.
		n11.setBackgroundResource(R.drawable.box_bdr);
		n11.setTextColor(Color.parseColor("#cecdcd"));
		n11.clearAnimation();
		n12.setBackgroundResource(R.drawable.box_bdr);
		n12.setTextColor(Color.parseColor("#cecdcd"));
		n12.clearAnimation();
		n21.setBackgroundResource(R.drawable.box_bdr);
		n21.setTextColor(Color.parseColor("#cecdcd"));
		n21.clearAnimation();
		n22.setBackgroundResource(R.drawable.box_bdr);
		n22.setTextColor(Color.parseColor("#cecdcd"));
		n22.clearAnimation();
		n31.setBackgroundResource(R.drawable.box_bdr);
		n31.setTextColor(Color.parseColor("#cecdcd"));
		n31.clearAnimation();
		n32.setBackgroundResource(R.drawable.box_bdr);
		n32.setTextColor(Color.parseColor("#cecdcd"));
		n32.clearAnimation();
		n41.setBackgroundResource(R.drawable.box_bdr);
		n41.setTextColor(Color.parseColor("#cecdcd"));
		n41.clearAnimation();
		n42.setBackgroundResource(R.drawable.box_bdr);
		n42.setTextColor(Color.parseColor("#cecdcd"));
		n42.clearAnimation();
		n51.setBackgroundResource(R.drawable.box_bdr);
		n51.setTextColor(Color.parseColor("#cecdcd"));
		n51.clearAnimation();
		n52.setBackgroundResource(R.drawable.box_bdr);
		n52.setTextColor(Color.parseColor("#cecdcd"));
		n52.clearAnimation();
		ans1.setBackgroundResource(R.drawable.box_bdr);
		ans1.setTextColor(getResources().getColor(R.color.black));
		ans2.setBackgroundResource(R.drawable.box_bdr);
		ans2.setTextColor(getResources().getColor(R.color.black));
		ans3.setBackgroundResource(R.drawable.box_bdr);
		ans3.setTextColor(getResources().getColor(R.color.black));
		ans4.setBackgroundResource(R.drawable.box_bdr);
		ans4.setTextColor(getResources().getColor(R.color.black));
		ans5.setBackgroundResource(R.drawable.box_bdr);
		ans5.setTextColor(getResources().getColor(R.color.black));
		ans6.setBackgroundResource(R.drawable.box_bdr);
		ans6.setTextColor(getResources().getColor(R.color.black));
		ans7.setBackgroundResource(R.drawable.box_bdr);
		ans7.setTextColor(getResources().getColor(R.color.black));
		ans8.setBackgroundResource(R.drawable.box_bdr);
		ans8.setTextColor(getResources().getColor(R.color.black));
		ans9.setBackgroundResource(R.drawable.box_bdr);
		ans9.setTextColor(getResources().getColor(R.color.black));
		ans10.setBackgroundResource(R.drawable.box_bdr);
		ans10.setTextColor(getResources().getColor(R.color.black));

		// timerStart creates a new Timer each time, so a caller must stop any running one first,
		// as the restart button and solveRound do.
		timerStart(45);//player will have only 45 seconds to solve the equation
		// The flip animation on the board background marks the start of a new board.
		gamebg.startAnimation(regularAnim);
		// Pick state, per-row flags and the "0" placeholders are all reset for the new board, so
		// nothing carries over from the previous round; a tile still held is let go.
		if (pick_counter == 1) {
			picked_view1.setEnabled(true);
			picked_view1.clearAnimation();
		}
		pick_counter = 2;
		round_score = 0;
		wrong_counter = 0;
		first_wrong = true;
		second_wrong = true;
		three_wrong = true;
		four_wrong = true;
		five_wrong = true;
		n11.setText("0");
		n12.setText("0");
		n21.setText("0");
		n22.setText("0");
		n31.setText("0");
		n32.setText("0");
		n41.setText("0");
		n42.setText("0");
		n51.setText("0");
		n52.setText("0");
		// Holds the ten operands before they are shuffled onto the answer tiles.
		ArrayList<Object> list = new ArrayList<Object>();
		n11_bool = false;
		n22_bool = false;
		n31_bool = false;
		n42_bool = false;
		n51_bool = false;
		// operation_id picks which operator set the board uses; checkResult switches on the same
		// value to test each row with the matching operator.
		operation_id = 1;
		switch (operation_id) {
		default:
		case 1:

			sgn1.setText("+");
			sgn2.setText("-");
			sgn3.setText("x");
			sgn4.setText("\u00F7");
			sgn5.setText("x");

			// random(n) returns 1 to n, so random(48) + 1 gives 2 to 49, random(8) + 1 gives 2 to
			// 9 and random(10) + 1 gives 2 to 11; no operand is ever 0 or 1, so a real value is
			// never mistaken for an empty "0" slot.
			puzzle_value1 = random(48) + 1;
			puzzle_value2 = random(48) + 1;
			puzzle_value3 = random(48) + 1;
			puzzle_value4 = random(48) + 1;
			puzzle_value5 = random(8) + 1;
			puzzle_value6 = random(10) + 1;
			puzzle_value7 = random(8) + 1;// result_value4
			puzzle_value8 = random(10) + 1;
			puzzle_value9 = random(10) + 1;
			puzzle_value10 = random(8) + 1;
			// The dividend is made an exact multiple of the divisor so row four divides evenly;
			// for example 3 and 5 give puzzle_value7 = 15 and result_value4 = 15 / 5 = 3.
			puzzle_value7 = puzzle_value7 * puzzle_value8;

			// The larger value goes first so the subtraction in row two never gives a negative
			// target; for example 12 and 30 are swapped to give 30 - 12 = 18.
			if (puzzle_value3 < puzzle_value4) {
				int temp_value = puzzle_value3;
				puzzle_value3 = puzzle_value4;
				puzzle_value4 = temp_value;
			}

			result_value1 = puzzle_value1 + puzzle_value2;
			result_value2 = puzzle_value3 - puzzle_value4;
			result_value3 = puzzle_value5 * puzzle_value6;
			result_value4 = puzzle_value7 / puzzle_value8;
			result_value5 = puzzle_value9 * puzzle_value10;
			break;
		// Row order here is minus, times, divide, plus, divide; both division rows get an exact
		// dividend, for example 4 and 6 give puzzle_value5 = 24 and result_value3 = 4.
		case 2:
			sgn1.setText("-");
			sgn2.setText("x");
			sgn3.setText("\u00F7");
			sgn4.setText("+");
			sgn5.setText("\u00F7");

			puzzle_value1 = random(48) + 1;
			puzzle_value2 = random(48) + 1;
			puzzle_value3 = random(10) + 1;
			puzzle_value4 = random(8) + 1;
			puzzle_value5 = random(8) + 1;
			puzzle_value6 = random(10) + 1;
			puzzle_value7 = random(48) + 1;
			puzzle_value8 = random(48) + 1;
			puzzle_value9 = random(8) + 1;
			puzzle_value10 = random(10) + 1;
			puzzle_value5 = puzzle_value5 * puzzle_value6;
			puzzle_value9 = puzzle_value9 * puzzle_value10;

			// Swapping keeps the subtraction in row one non-negative.
			if (puzzle_value1 < puzzle_value2) {
				int temp_value = puzzle_value1;
				puzzle_value1 = puzzle_value2;
				puzzle_value2 = temp_value;
			}

			result_value1 = puzzle_value1 - puzzle_value2;
			result_value2 = puzzle_value3 * puzzle_value4;
			result_value3 = puzzle_value5 / puzzle_value6;
			result_value4 = puzzle_value7 + puzzle_value8;
			result_value5 = puzzle_value9 / puzzle_value10;
			break;
		// Row order here is times, divide, plus, minus, plus; row two's dividend is built as
		// puzzle_value3 * puzzle_value4 so the division is exact.
		case 3:

			sgn1.setText("x");
			sgn2.setText("\u00F7");
			sgn3.setText("+");
			sgn4.setText("-");
			sgn5.setText("+");

			puzzle_value1 = random(10) + 1;
			puzzle_value2 = random(8) + 1;
			puzzle_value3 = random(8) + 1;
			puzzle_value4 = random(10) + 1;
			puzzle_value5 = random(48) + 1;
			puzzle_value6 = random(48) + 1;
			puzzle_value7 = random(48) + 1;
			puzzle_value8 = random(48) + 1;
			puzzle_value9 = random(48) + 1;
			puzzle_value10 = random(48) + 1;
			puzzle_value3 = puzzle_value3 * puzzle_value4;

			// Swapping keeps the subtraction in row four non-negative.
			if (puzzle_value7 < puzzle_value8) {
				int temp_value = puzzle_value7;
				puzzle_value7 = puzzle_value8;
				puzzle_value8 = temp_value;
			}

			result_value1 = puzzle_value1 * puzzle_value2;
			result_value2 = puzzle_value3 / puzzle_value4;
			result_value3 = puzzle_value5 + puzzle_value6;
			result_value4 = puzzle_value7 - puzzle_value8;
			result_value5 = puzzle_value9 + puzzle_value10;
			break;
		// Row one is built backwards: the quotient result_value1 is picked first and the dividend
		// is its product with the divisor, for example 7 and 3 give 21 / 3 = 7.
		case 4:

			sgn1.setText("\u00F7");
			sgn2.setText("+");
			sgn3.setText("-");
			sgn4.setText("x");
			sgn5.setText("-");

			result_value1 = random(8) + 1;
			puzzle_value2 = random(10) + 1;
			puzzle_value3 = random(48) + 1;
			puzzle_value4 = random(48) + 1;
			puzzle_value5 = random(48) + 1;
			puzzle_value6 = random(48) + 1;
			puzzle_value7 = random(10) + 1;
			puzzle_value8 = random(8) + 1;
			puzzle_value9 = random(48) + 1;
			puzzle_value10 = random(48) + 1;
			puzzle_value1 = result_value1 * puzzle_value2;

			// Both subtraction rows, three and five, are swapped so the larger operand comes
			// first.
			if (puzzle_value5 < puzzle_value6) {
				int temp_value = puzzle_value5;
				puzzle_value5 = puzzle_value6;
				puzzle_value6 = temp_value;
			}
			if (puzzle_value9 < puzzle_value10) {
				int temp_value = puzzle_value9;
				puzzle_value9 = puzzle_value10;
				puzzle_value10 = temp_value;
			}

			result_value2 = puzzle_value3 + puzzle_value4;
			result_value3 = puzzle_value5 - puzzle_value6;
			result_value4 = puzzle_value7 * puzzle_value8;
			result_value5 = puzzle_value9 - puzzle_value10;
			break;
		}
		// The list is filled in row order and then shuffled, so each answer tile shows one
		// operand; values can repeat, for example two rows may both use 6.
		list.add(puzzle_value1);
		list.add(puzzle_value2);
		list.add(puzzle_value3);
		list.add(puzzle_value4);
		list.add(puzzle_value5);
		list.add(puzzle_value6);
		list.add(puzzle_value7);
		list.add(puzzle_value8);
		list.add(puzzle_value9);
		list.add(puzzle_value10);

		// Shuffling hides which tile belongs to which row; checkResult only tests the arithmetic,
		// so any arrangement that makes an equation true counts, such as 7 + 5 as well as 5 + 7
		// for a target of 12.
		Collections.shuffle(list);
		ans1.setText(String.valueOf(list.get(0)));
		ans2.setText(String.valueOf(list.get(1)));
		ans3.setText(String.valueOf(list.get(2)));
		ans4.setText(String.valueOf(list.get(3)));
		ans5.setText(String.valueOf(list.get(4)));
		ans6.setText(String.valueOf(list.get(5)));
		ans7.setText(String.valueOf(list.get(6)));
		ans8.setText(String.valueOf(list.get(7)));
		ans9.setText(String.valueOf(list.get(8)));
		ans10.setText(String.valueOf(list.get(9)));

		// The targets are written as text, and checkResult reads them back from these views
		// instead of from the result_value fields.
		result_n11.setText(String.valueOf(result_value1));
		result_n22.setText(String.valueOf(result_value2));
		result_n31.setText(String.valueOf(result_value3));
		result_n42.setText(String.valueOf(result_value4));
		result_n51.setText(String.valueOf(result_value5));
	}

	/**
	 * Binds every view, applies the typeface, makes this activity the click listener for the
	 * operand slots, the answer tiles and the two buttons, and sets the starting score of 0; it
	 * runs once from onCreate.
	 */
	private void main_view() {
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.l1);
		pauseLayout = (LinearLayout) findViewById(R.id.pause);
		gamebg = (LinearLayout) findViewById(R.id.game_bg);

		// These three containers are looked up but not used further in this method.
		LinearLayout left_body = (LinearLayout) findViewById(R.id.bg_back);
		LinearLayout score_body = (LinearLayout) findViewById(R.id.bg_best_score);
		LinearLayout time_body = (LinearLayout) findViewById(R.id.bg_timer);

		time_text = (TextView) findViewById(R.id.timer);
		time_text.setTypeface(ftypeface);

		score_text = (TextView) findViewById(R.id.best_score);
		score_text.setTypeface(ftypeface);

		n11 = (TextView) findViewById(R.id.n11);
		n11.setTypeface(ftypeface);
		n12 = (TextView) findViewById(R.id.n12);
		n12.setTypeface(ftypeface);
		n21 = (TextView) findViewById(R.id.n21);
		n21.setTypeface(ftypeface);
		n22 = (TextView) findViewById(R.id.n22);
		n22.setTypeface(ftypeface);
		n31 = (TextView) findViewById(R.id.n31);
		n31.setTypeface(ftypeface);
		n32 = (TextView) findViewById(R.id.n32);
		n32.setTypeface(ftypeface);
		n41 = (TextView) findViewById(R.id.n41);
		n41.setTypeface(ftypeface);
		n42 = (TextView) findViewById(R.id.n42);
		n42.setTypeface(ftypeface);
		n51 = (TextView) findViewById(R.id.n51);
		n51.setTypeface(ftypeface);
		n52 = (TextView) findViewById(R.id.n52);
		n52.setTypeface(ftypeface);

		sgn1 = (TextView) findViewById(R.id.sgn1);
		sgn1.setTypeface(ftypeface);
		sgn2 = (TextView) findViewById(R.id.sgn2);
		sgn2.setTypeface(ftypeface);
		sgn3 = (TextView) findViewById(R.id.sgn3);
		sgn3.setTypeface(ftypeface);
		sgn4 = (TextView) findViewById(R.id.sgn4);
		sgn4.setTypeface(ftypeface);
		sgn5 = (TextView) findViewById(R.id.sgn5);
		sgn5.setTypeface(ftypeface);

		eql1 = (TextView) findViewById(R.id.eql1);
		eql1.setTypeface(ftypeface);
		eql2 = (TextView) findViewById(R.id.eql2);
		eql2.setTypeface(ftypeface);
		eql3 = (TextView) findViewById(R.id.eql3);
		eql3.setTypeface(ftypeface);
		eql4 = (TextView) findViewById(R.id.eql4);
		eql4.setTypeface(ftypeface);
		eql5 = (TextView) findViewById(R.id.eql5);
		eql5.setTypeface(ftypeface);

		result_n11 = (TextView) findViewById(R.id.res1);
		result_n11.setTypeface(ftypeface);
		result_n22 = (TextView) findViewById(R.id.res2);
		result_n22.setTypeface(ftypeface);
		result_n31 = (TextView) findViewById(R.id.res3);
		result_n31.setTypeface(ftypeface);
		result_n42 = (TextView) findViewById(R.id.res4);
		result_n42.setTypeface(ftypeface);
		result_n51 = (TextView) findViewById(R.id.res5);
		result_n51.setTypeface(ftypeface);

		ans1 = (TextView) findViewById(R.id.ans1);
		ans1.setTypeface(ftypeface);
		ans2 = (TextView) findViewById(R.id.ans2);
		ans2.setTypeface(ftypeface);
		ans3 = (TextView) findViewById(R.id.ans3);
		ans3.setTypeface(ftypeface);
		ans4 = (TextView) findViewById(R.id.ans4);
		ans4.setTypeface(ftypeface);
		ans5 = (TextView) findViewById(R.id.ans5);
		ans5.setTypeface(ftypeface);
		ans6 = (TextView) findViewById(R.id.ans6);
		ans6.setTypeface(ftypeface);
		ans7 = (TextView) findViewById(R.id.ans7);
		ans7.setTypeface(ftypeface);
		ans8 = (TextView) findViewById(R.id.ans8);
		ans8.setTypeface(ftypeface);
		ans9 = (TextView) findViewById(R.id.ans9);
		ans9.setTypeface(ftypeface);
		ans10 = (TextView) findViewById(R.id.ans10);
		ans10.setTypeface(ftypeface);

		btnReset = (ImageView) findViewById(R.id.btn_restart);
		btnHome = (ImageView) findViewById(R.id.back);

		btnHome.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		// Operand slots and answer tiles share one listener, so a tap on any of them goes through
		// onClick to setValues, and a swap can move values either way between slots and tiles.
		n11.setOnClickListener(this);
		n12.setOnClickListener(this);
		n21.setOnClickListener(this);
		n22.setOnClickListener(this);
		n31.setOnClickListener(this);
		n32.setOnClickListener(this);
		n41.setOnClickListener(this);
		n42.setOnClickListener(this);
		n51.setOnClickListener(this);
		n52.setOnClickListener(this);

		ans1.setOnClickListener(this);
		ans2.setOnClickListener(this);
		ans3.setOnClickListener(this);
		ans4.setOnClickListener(this);
		ans5.setOnClickListener(this);
		ans6.setOnClickListener(this);
		ans7.setOnClickListener(this);
		ans8.setOnClickListener(this);
		ans9.setOnClickListener(this);
		ans10.setOnClickListener(this);

		score_value = 0;
		score_text.setText(String.valueOf(score_value));
	}

	/**
	 * Reads all ten operand slots and the five targets back from the screen and judges each row on
	 * its own. A row counts only when both of its slots are non-zero, since "0" marks an empty
	 * slot. A correct row turns green, sets its _bool flag and plays sound 2 only on the change
	 * from not-correct. A wrong row turns red, clears its flag and counts one mistake with sound 3
	 * until the row is correct again.
	 */
	private void checkResult() {

		String puzzle_field1 = n11.getText().toString().trim();
		String result_field1 = n12.getText().toString().trim();
		String puzzle_field2 = n21.getText().toString().trim();
		String result_field2 = n22.getText().toString().trim();
		String puzzle_field3 = n31.getText().toString().trim();
		String result_field3 = n32.getText().toString().trim();
		String puzzle_field4 = n41.getText().toString().trim();
		String result_field4 = n42.getText().toString().trim();
		String puzzle_field5 = n51.getText().toString().trim();
		String result_field5 = n52.getText().toString().trim();

		// Every slot always holds digits, either a generated operand or a "0" placeholder, because
		// swaps only move text between tiles, so these parses take text this class wrote.
		int n11_value = Integer.parseInt(puzzle_field1);
		int n12_value = Integer.parseInt(result_field1);
		int n21_value = Integer.parseInt(puzzle_field2);
		int n22_value = Integer.parseInt(result_field2);
		int n31_value = Integer.parseInt(puzzle_field3);
		int n32_value = Integer.parseInt(result_field3);
		int n41_value = Integer.parseInt(puzzle_field4);
		int n42_value = Integer.parseInt(result_field4);
		int n51_value = Integer.parseInt(puzzle_field5);
		int n52_value = Integer.parseInt(result_field5);

		int final_n11 = Integer.parseInt(result_n11.getText().toString().trim());

		int final_n22 = Integer.parseInt(result_n22.getText().toString().trim());

		int final_n31 = Integer.parseInt(result_n31.getText().toString().trim());

		int final_n42 = Integer.parseInt(result_n42.getText().toString().trim());

		int final_n51 = Integer.parseInt(result_n51.getText().toString().trim());

		// Each case uses the same row operators as the matching case in refreshView; changing one
		// without the other makes correct boards show red.
		switch (operation_id) {
		default:
		case 1:
			// Row one under case 1 is addition: with 14 and 23 in the slots and 37 shown, the row
			// turns green.
			if (n11_value != 0 && n12_value != 0) {
				if (final_n11 == n11_value + n12_value) {
					if (!n11_bool) {
						SoundManager.playSound(2, 1);
					}
					n11_bool = true;
					n11.setBackgroundResource(R.drawable.box_green);
					n12.setBackgroundResource(R.drawable.box_green);
					// Re-arming the flag after a correct answer lets a later wrong placement in
					// this row count as a new mistake.
					first_wrong = true;
				} else {
					n11_bool = false;
					n11.setBackgroundResource(R.drawable.box_red);
					n12.setBackgroundResource(R.drawable.box_red);
					// The flag lets a row that stays wrong across several swaps add to
					// wrong_counter only once.
					if (first_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						first_wrong = false;
					}
				}
			} else {
				// With one slot still empty the row is not complete, so its flag is cleared and
				// any filled slot goes back to the plain border; a "0" slot keeps whatever
				// background it was swapped in with.
				n11_bool = false;
				if (n11_value != 0) {
					n11.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n12_value != 0) {
					n12.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			// Subtraction depends on order: 30 then 12 gives 18 and matches a target of 18, while
			// 12 then 30 gives -18 and turns the row red.
			if (n21_value != 0 && n22_value != 0) {
				if (final_n22 == n21_value - n22_value) {
					if (!n22_bool) {
						SoundManager.playSound(2, 1);
					}
					n22_bool = true;
					n21.setBackgroundResource(R.drawable.box_green);
					n22.setBackgroundResource(R.drawable.box_green);
					second_wrong = true;
				} else {
					n22_bool = false;
					n21.setBackgroundResource(R.drawable.box_red);
					n22.setBackgroundResource(R.drawable.box_red);
					if (second_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						second_wrong = false;
					}
				}
			} else {
				n22_bool = false;
				if (n21_value != 0) {
					n21.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n22_value != 0) {
					n22.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			// Multiplication: 6 and 7 match a target of 42 in either order.
			if (n31_value != 0 && n32_value != 0) {
				if (final_n31 == n31_value * n32_value) {
					if (!n31_bool) {
						SoundManager.playSound(2, 1);
					}
					n31_bool = true;
					n31.setBackgroundResource(R.drawable.box_green);
					n32.setBackgroundResource(R.drawable.box_green);
					three_wrong = true;
				} else {
					n31_bool = false;
					n31.setBackgroundResource(R.drawable.box_red);
					n32.setBackgroundResource(R.drawable.box_red);
					if (three_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						three_wrong = false;
					}
				}
			} else {
				n31_bool = false;
				if (n31_value != 0) {
					n31.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n32_value != 0) {
					n32.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n41_value != 0 && n42_value != 0) {
				// The n42_value != 0 test above also keeps this integer division from dividing by
				// zero. Only an exact division counts, so 17 / 3 does not match a displayed 5.
				if (n41_value % n42_value == 0 && final_n42 == n41_value / n42_value) {
					if (!n42_bool) {
						SoundManager.playSound(2, 1);
					}
					n42_bool = true;
					n41.setBackgroundResource(R.drawable.box_green);
					n42.setBackgroundResource(R.drawable.box_green);
					four_wrong = true;
				} else {
					n42_bool = false;
					n41.setBackgroundResource(R.drawable.box_red);
					n42.setBackgroundResource(R.drawable.box_red);
					if (four_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						four_wrong = false;
					}
				}
			} else {
				n42_bool = false;
				if (n41_value != 0) {
					n41.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n42_value != 0) {
					n42.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			// Row five in case 1 is multiplication again, the same rule as row three.
			if (n51_value != 0 && n52_value != 0) {
				if (final_n51 == n51_value * n52_value) {
					if (!n51_bool) {
						SoundManager.playSound(2, 1);
					}
					n51_bool = true;
					n51.setBackgroundResource(R.drawable.box_green);
					n52.setBackgroundResource(R.drawable.box_green);
					five_wrong = true;
				} else {
					n51_bool = false;
					n51.setBackgroundResource(R.drawable.box_red);
					n52.setBackgroundResource(R.drawable.box_red);
					if (five_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						five_wrong = false;
					}
				}
			} else {
				n51_bool = false;
				if (n51_value != 0) {
					n51.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n52_value != 0) {
					n52.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			break;
		case 2:
			// Case 2 uses minus, times, divide, plus, divide for rows one to five, matching how
			// refreshView built that board.
			if (n11_value != 0 && n12_value != 0) {
				if (final_n11 == n11_value - n12_value) {
					if (!n11_bool) {
						SoundManager.playSound(2, 1);
					}
					n11_bool = true;
					n11.setBackgroundResource(R.drawable.box_green);
					n12.setBackgroundResource(R.drawable.box_green);
					first_wrong = true;
				} else {
					n11_bool = false;
					n11.setBackgroundResource(R.drawable.box_red);
					n12.setBackgroundResource(R.drawable.box_red);
					if (first_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						first_wrong = false;
					}
				}
			} else {
				n11_bool = false;
				if (n11_value != 0) {
					n11.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n12_value != 0) {
					n12.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n21_value != 0 && n22_value != 0) {
				if (final_n22 == n21_value * n22_value) {
					if (!n22_bool) {
						SoundManager.playSound(2, 1);
					}
					n22_bool = true;
					n21.setBackgroundResource(R.drawable.box_green);
					n22.setBackgroundResource(R.drawable.box_green);
					second_wrong = true;
				} else {
					n22_bool = false;
					n21.setBackgroundResource(R.drawable.box_red);
					n22.setBackgroundResource(R.drawable.box_red);
					if (second_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						second_wrong = false;
					}
				}
			} else {
				n22_bool = false;
				if (n21_value != 0) {
					n21.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n22_value != 0) {
					n22.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n31_value != 0 && n32_value != 0) {
				// The remainder test rejects inexact division: 24 and 4 match a target of 6, but
				// 26 and 4 would give 6 by integer division and are still marked wrong.
				if (n31_value % n32_value == 0 && final_n31 == n31_value / n32_value) {
					if (!n31_bool) {
						SoundManager.playSound(2, 1);
					}
					n31_bool = true;
					n31.setBackgroundResource(R.drawable.box_green);
					n32.setBackgroundResource(R.drawable.box_green);
					three_wrong = true;
				} else {
					n31_bool = false;
					n31.setBackgroundResource(R.drawable.box_red);
					n32.setBackgroundResource(R.drawable.box_red);
					if (three_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						three_wrong = false;
					}
				}
			} else {
				n31_bool = false;
				if (n31_value != 0) {
					n31.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n32_value != 0) {
					n32.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n41_value != 0 && n42_value != 0) {
				if (final_n42 == n41_value + n42_value) {
					if (!n42_bool) {
						SoundManager.playSound(2, 1);
					}
					n42_bool = true;
					n41.setBackgroundResource(R.drawable.box_green);
					n42.setBackgroundResource(R.drawable.box_green);
					four_wrong = true;
				} else {
					n42_bool = false;
					n41.setBackgroundResource(R.drawable.box_red);
					n42.setBackgroundResource(R.drawable.box_red);
					if (four_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						four_wrong = false;
					}
				}
			} else {
				n42_bool = false;
				if (n41_value != 0) {
					n41.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n42_value != 0) {
					n42.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n51_value != 0 && n52_value != 0) {
				// Row five here also divides, with the same zero-divisor guard from the
				// surrounding test and the same exact-division rule.
				if (n51_value % n52_value == 0 && final_n51 == n51_value / n52_value) {
					if (!n51_bool) {
						SoundManager.playSound(2, 1);
					}
					n51_bool = true;
					n51.setBackgroundResource(R.drawable.box_green);
					n52.setBackgroundResource(R.drawable.box_green);
					five_wrong = true;
				} else {
					n51_bool = false;
					n51.setBackgroundResource(R.drawable.box_red);
					n52.setBackgroundResource(R.drawable.box_red);
					if (five_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						five_wrong = false;
					}
				}
			} else {
				n51_bool = false;
				if (n51_value != 0) {
					n51.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n52_value != 0) {
					n52.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			break;
		case 3:
			// Case 3 uses times, divide, plus, minus, plus.
			if (n11_value != 0 && n12_value != 0) {
				if (final_n11 == n11_value * n12_value) {
					if (!n11_bool) {
						SoundManager.playSound(2, 1);
					}
					n11_bool = true;
					n11.setBackgroundResource(R.drawable.box_green);
					n12.setBackgroundResource(R.drawable.box_green);
					first_wrong = true;
				} else {
					n11_bool = false;
					n11.setBackgroundResource(R.drawable.box_red);
					n12.setBackgroundResource(R.drawable.box_red);
					if (first_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						first_wrong = false;
					}
				}
			} else {
				n11_bool = false;
				if (n11_value != 0) {
					n11.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n12_value != 0) {
					n12.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n21_value != 0 && n22_value != 0) {
				// 35 and 5 match a target of 7; 36 and 5 fail the remainder test even though 36 /
				// 5 is 7 in integer division.
				if (n21_value % n22_value == 0 && final_n22 == n21_value / n22_value) {
					if (!n22_bool) {
						SoundManager.playSound(2, 1);
					}
					n22_bool = true;
					n21.setBackgroundResource(R.drawable.box_green);
					n22.setBackgroundResource(R.drawable.box_green);
					second_wrong = true;
				} else {
					n22_bool = false;
					n21.setBackgroundResource(R.drawable.box_red);
					n22.setBackgroundResource(R.drawable.box_red);
					if (second_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						second_wrong = false;
					}
				}
			} else {
				n22_bool = false;
				if (n21_value != 0) {
					n21.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n22_value != 0) {
					n22.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n31_value != 0 && n32_value != 0) {
				if (final_n31 == n31_value + n32_value) {
					if (!n31_bool) {
						SoundManager.playSound(2, 1);
					}
					n31_bool = true;
					n31.setBackgroundResource(R.drawable.box_green);
					n32.setBackgroundResource(R.drawable.box_green);
					three_wrong = true;
				} else {
					n31_bool = false;
					n31.setBackgroundResource(R.drawable.box_red);
					n32.setBackgroundResource(R.drawable.box_red);
					if (three_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						three_wrong = false;
					}
				}
			} else {
				n31_bool = false;
				if (n31_value != 0) {
					n31.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n32_value != 0) {
					n32.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n41_value != 0 && n42_value != 0) {
				if (final_n42 == n41_value - n42_value) {
					if (!n42_bool) {
						SoundManager.playSound(2, 1);
					}
					n42_bool = true;
					n41.setBackgroundResource(R.drawable.box_green);
					n42.setBackgroundResource(R.drawable.box_green);
					four_wrong = true;
				} else {
					n42_bool = false;
					n41.setBackgroundResource(R.drawable.box_red);
					n42.setBackgroundResource(R.drawable.box_red);
					if (four_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						four_wrong = false;
					}
				}
			} else {
				n42_bool = false;
				if (n41_value != 0) {
					n41.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n42_value != 0) {
					n42.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n51_value != 0 && n52_value != 0) {
				if (final_n51 == n51_value + n52_value) {
					if (!n51_bool) {
						SoundManager.playSound(2, 1);
					}
					n51_bool = true;
					n51.setBackgroundResource(R.drawable.box_green);
					n52.setBackgroundResource(R.drawable.box_green);
					five_wrong = true;
				} else {
					n51_bool = false;
					n51.setBackgroundResource(R.drawable.box_red);
					n52.setBackgroundResource(R.drawable.box_red);
					if (five_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						five_wrong = false;
					}
				}
			} else {
				n51_bool = false;
				if (n51_value != 0) {
					n51.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n52_value != 0) {
					n52.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			break;
		case 4:
			// Case 4 starts with division, so row one needs an exact quotient: 21 and 3 match 7.
			if (n11_value != 0 && n12_value != 0) {
				if (n11_value % n12_value == 0 && final_n11 == n11_value / n12_value) {
					if (!n11_bool) {
						SoundManager.playSound(2, 1);
					}
					n11_bool = true;
					n11.setBackgroundResource(R.drawable.box_green);
					n12.setBackgroundResource(R.drawable.box_green);
					first_wrong = true;
				} else {
					n11_bool = false;
					n11.setBackgroundResource(R.drawable.box_red);
					n12.setBackgroundResource(R.drawable.box_red);
					if (first_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						first_wrong = false;
					}
				}
			} else {
				n11_bool = false;
				if (n11_value != 0) {
					n11.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n12_value != 0) {
					n12.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n21_value != 0 && n22_value != 0) {
				if (final_n22 == n21_value + n22_value) {
					if (!n22_bool) {
						SoundManager.playSound(2, 1);
					}
					n22_bool = true;
					n21.setBackgroundResource(R.drawable.box_green);
					n22.setBackgroundResource(R.drawable.box_green);
					second_wrong = true;
				} else {
					n22_bool = false;
					n21.setBackgroundResource(R.drawable.box_red);
					n22.setBackgroundResource(R.drawable.box_red);
					if (second_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						second_wrong = false;
					}
				}
			} else {
				n22_bool = false;
				if (n21_value != 0) {
					n21.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n22_value != 0) {
					n22.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n31_value != 0 && n32_value != 0) {
				// Subtraction here depends on order as in the other cases; the larger operand must
				// be in the first slot.
				if (final_n31 == n31_value - n32_value) {
					if (!n31_bool) {
						SoundManager.playSound(2, 1);
					}
					n31_bool = true;
					n31.setBackgroundResource(R.drawable.box_green);
					n32.setBackgroundResource(R.drawable.box_green);
					three_wrong = true;
				} else {
					n31_bool = false;
					n31.setBackgroundResource(R.drawable.box_red);
					n32.setBackgroundResource(R.drawable.box_red);
					if (three_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						three_wrong = false;
					}
				}
			} else {
				n31_bool = false;
				if (n31_value != 0) {
					n31.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n32_value != 0) {
					n32.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n41_value != 0 && n42_value != 0) {
				if (final_n42 == n41_value * n42_value) {
					if (!n42_bool) {
						SoundManager.playSound(2, 1);
					}
					n42_bool = true;
					n41.setBackgroundResource(R.drawable.box_green);
					n42.setBackgroundResource(R.drawable.box_green);
					four_wrong = true;
				} else {
					n42_bool = false;
					n41.setBackgroundResource(R.drawable.box_red);
					n42.setBackgroundResource(R.drawable.box_red);
					if (four_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						four_wrong = false;
					}
				}
			} else {
				n42_bool = false;
				if (n41_value != 0) {
					n41.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n42_value != 0) {
					n42.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			if (n51_value != 0 && n52_value != 0) {
				if (final_n51 == n51_value - n52_value) {
					if (!n51_bool) {
						SoundManager.playSound(2, 1);
					}
					n51_bool = true;
					n51.setBackgroundResource(R.drawable.box_green);
					n52.setBackgroundResource(R.drawable.box_green);
					five_wrong = true;
				} else {
					n51_bool = false;
					n51.setBackgroundResource(R.drawable.box_red);
					n52.setBackgroundResource(R.drawable.box_red);
					if (five_wrong) {
						wrong_counter = wrong_counter + 1;
						SoundManager.playSound(3, 1);
						five_wrong = false;
					}
				}
			} else {
				n51_bool = false;
				if (n51_value != 0) {
					n51.setBackgroundResource(R.drawable.box_bdr);
				}
				if (n52_value != 0) {
					n52.setBackgroundResource(R.drawable.box_bdr);
				}
			}
			break;
		}

	}

	/**
	 * Ends a solved board. Both clocks are stopped so no tick can call timeUp. The seconds still
	 * shown are added to the score, a new best is submitted, and a new board follows one second
	 * later.
	 */
	private void solveRound() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		round_score = Integer.parseInt(time_text.getText().toString());//player gets 1 point for each second left
		score_value = score_value + round_score;
		score_text.setText(String.valueOf(score_value));
		// The best score is read from preferences and submitScore is called only when the running
		// total is higher; for example a best of 80 and a total of 95 submits 95, but a total of
		// 80 does not.
		int max_score = preferenceData.getPuzzleBestScore(Equation_Puzzle_Activity.this);

		if (max_score < score_value) {
			submitScore(score_value, "EQPUZZLE_GAME");
		}
		// The one-second delay lets the last green row stay on screen before refreshView clears
		// the board.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshView();
			}
		}, 1000);
	}

	/**
	 * Loads a banner into the ad container unless the static ads-removed flag on MainActivity is
	 * set, in which case the container is hidden.
	 */
	private void setLayoutAd() {
		BannerAd mBanner = new BannerAd(this);
		FrameLayout adBanner = (FrameLayout) findViewById(R.id.adContainer);
		if (!MainActivity.adsRemovedFlag) {
			MobileAds.initialize(this, AdConfig.appId);
			mBanner.loadBanner(adBanner);
		} else
			adBanner.setVisibility(View.GONE);
	}

	/**
	 * Finishes a two-tile pick. Text, background and text colour swap between the two tiles, so a
	 * slot and a tile trade everything the player sees. Both tiles are enabled again because
	 * setValues disabled them. Every row is then checked, and the round ends only when all five
	 * row flags are true.
	 */
	private void exchangeValues() {

		pick_counter = 2;
		// Each tile takes the other's saved background, so a red or green slot moved down keeps
		// its colour until checkResult or the reset below replaces it.
		picked_view1.setBackgroundDrawable(picked_back2);
		picked_view2.setBackgroundDrawable(picked_back1);
		TextView t1 = (TextView) picked_view1;
		TextView t2 = (TextView) picked_view2;
		int t1_color = t1.getCurrentTextColor();
		int t2_color = t2.getCurrentTextColor();
		t1.setText(picked_value2);
		t2.setText(picked_value1);
		t1.setTextColor(t2_color);
		t2.setTextColor(t1_color);
		picked_view1.setEnabled(true);
		picked_view2.setEnabled(true);
		// checkResult must run after the text swap because it reads the new values from the views.
		checkResult();

		completeAnimation(picked_view1, picked_view2);

		// All five flags are set only by checkResult on the same call, so this test sees the board
		// as it is after the swap.
		if (n11_bool && n22_bool && n31_bool && n42_bool && n51_bool)
			solveRound();

		// reset the background of answer tiles that still hold a value
		if (!ans1.getText().toString().trim().equals("0")) {
			ans1.setBackgroundResource(R.drawable.box_bdr);
		}
		if (!ans2.getText().toString().trim().equals("0")) {
			ans2.setBackgroundResource(R.drawable.box_bdr);
		}
		if (!ans3.getText().toString().trim().equals("0")) {
			ans3.setBackgroundResource(R.drawable.box_bdr);
		}
		if (!ans4.getText().toString().trim().equals("0")) {
			ans4.setBackgroundResource(R.drawable.box_bdr);
		}
		if (!ans5.getText().toString().trim().equals("0")) {
			ans5.setBackgroundResource(R.drawable.box_bdr);
		}
		if (!ans6.getText().toString().trim().equals("0")) {
			ans6.setBackgroundResource(R.drawable.box_bdr);
		}
		if (!ans7.getText().toString().trim().equals("0")) {
			ans7.setBackgroundResource(R.drawable.box_bdr);
		}
		if (!ans8.getText().toString().trim().equals("0")) {
			ans8.setBackgroundResource(R.drawable.box_bdr);
		}
		if (!ans9.getText().toString().trim().equals("0")) {
			ans9.setBackgroundResource(R.drawable.box_bdr);
		}
		if (!ans10.getText().toString().trim().equals("0")) {
			ans10.setBackgroundResource(R.drawable.box_bdr);
		}
	}

	/**
	 * Plays a short 200 ms pop on any tapped view, buttons included, as feedback before the click
	 * is handled.
	 */
	private void onPickedTopAnimation(View mButton) {
		Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
		zoomin.setDuration(200);
		mButton.startAnimation(zoomin);
	}

	/**
	 * Collects the two tiles of a swap. The first tap stores value, background and view in the _1
	 * fields and drops pick_counter from 2 to 1. The second tap stores them in the _2 fields and
	 * calls exchangeValues. Each picked view is disabled, so tapping the same tile twice cannot
	 * pair it with itself.
	 */
	private void setValues(View view, Drawable back, String value) {
		view.startAnimation(pickedAnim);
		view.setEnabled(false);
		if (pick_counter == 2) {
			picked_value1 = value;
			// The background is saved here, before any swap, so exchangeValues can hand it to the
			// other tile.
			picked_back1 = back;
			picked_view1 = view;
			pick_counter = pick_counter - 1;
		} else {
			picked_value2 = value;
			picked_back2 = back;
			picked_view2 = view;
			pick_counter = pick_counter - 1;
			if (pick_counter > 1) {
				return;
			}
			// pick_counter is set back to 2 before the swap so the next tap starts a new pair.
			pick_counter = 2;
			exchangeValues();
		}
	}

	/**
	 * Returns a number from 1 to value inclusive; for example random(8) gives 1 to 8, since
	 * nextInt(8) gives 0 to 7.
	 */
	private int random(int value) {
		Random random = new Random();
		return random.nextInt(value) + 1;
	}

	/**
	 * Starts a once-a-second countdown from timer_val. Each tick on the UI thread first shows
	 * second_timer and then decrements it. With 45 the screen shows 45 after one second and 0
	 * after 46 seconds, which is when timeUp runs.
	 */
	private void timerStart(int timer_val) {
		second_timer = timer_val;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						time_text.setText(String.valueOf(second_timer));
						// The shown text, not second_timer, decides the end; because timeUp
						// cancels and clears the Timer, no further tick follows.
						if (Integer.parseInt(time_text.getText().toString()) == 0) {
							timeUp();
						} else
							second_timer--;
					}
				});
			}
		}, 1000, 1000);
	}

	/**
	 * Shows a centred custom toast for a short time; the time-over dialog uses it when no rewarded
	 * video is loaded yet.
	 */
	private void connectionShowToast() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_toast, null);

		Toast mToast = new Toast(getApplicationContext());
		mToast.setView(layout);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * Shows the non-cancelable time-over dialog with a five-second countdown. The player can close
	 * it to see the result screen, or press OK to watch a rewarded video for more time. When the
	 * countdown ends while the activity is resumed, the result screen opens.
	 */
	private void DialogTimeOver() {
		int currentApiVersion = Build.VERSION.SDK_INT;
		// On KitKat and newer the dialog window uses sticky immersive full-screen flags; on older
		// versions no flags are set.
		final int flags = currentApiVersion >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0;

		final Dialog dialog = new Dialog(Equation_Puzzle_Activity.this, R.style.AlertDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().getDecorView().setSystemUiVisibility(flags);

		dialog.setCancelable(false);
		dialog.setContentView(R.layout.game_time_dialog_lay);

		LinearLayout dialog_bg = (LinearLayout) dialog.findViewById(R.id.bg_dialog);

		final ImageView progress = (ImageView) dialog.findViewById(R.id.iv_progress);

		final LinearLayout btn_ok = (LinearLayout) dialog.findViewById(R.id.ok);
		Animation zoomin_zoomout = AnimationUtils.loadAnimation(Equation_Puzzle_Activity.this,
				R.anim.zoomin_zoomout_coloringbook);

		Animation iv_progress = AnimationUtils.loadAnimation(Equation_Puzzle_Activity.this,
				R.anim.iv_progress);
		progress.startAnimation(iv_progress);

		// Five seconds with one-second ticks; the counter text is the remaining milliseconds
		// divided by 1000, so 3400 ms left shows 3.
		countDownTimer = new CountDownTimer(5000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				TextView counter = (TextView) dialog.findViewById(R.id.counter);
				counter.setText(String.valueOf(millisUntilFinished / 1000));

				ImageView close = (ImageView) dialog.findViewById(R.id.close);
				// Both button listeners are set inside onTick, so they are attached once the
				// countdown is running and set again on each tick.
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View popupView) {
						// openResultScreen also cancels the countdown, so onFinish will not open
						// the result screen a second time.
						dialog.dismiss();
						openResultScreen();

					}
				});

				btn_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The countdown is cancelled and the dialog closed only when
						// rewardedAd.isLoaded() is true. Otherwise a toast is shown and the countdown
						// keeps running toward onFinish.
						if (rewardedAd.isLoaded()) {
							// The outcome of the video is handled later in
							// onRewardedVideoAdClosed, which either adds time or opens the result
							// screen.
							rewardedAd.show();
							if (countDownTimer != null)
								countDownTimer.cancel();
							countDownTimer = null;
							dialog.dismiss();
						} else {
							connectionShowToast();
						}
					}
				});
			}

			@Override
			public void onFinish() {
				// If the activity is paused when the five seconds run out, the dialog stays open
				// and no result screen opens from here.
				if (isResumed) {
					dialog.dismiss();
					openResultScreen();
				}
			}
		};
		// If the activity is finishing, neither the dialog nor the countdown starts.
		if (!(Equation_Puzzle_Activity.this.isFinishing())) {
			// rewardEarned is cleared here, so only an onRewarded callback arriving after this point
			// lets onRewardedVideoAdClosed() grant extra time.
			rewardEarned = false;
			btn_ok.setAnimation(zoomin_zoomout);
			dialog.show();
			countDownTimer.start();

		}

	}

	/**
	 * Creates and loads the rewarded video and registers this activity for its callbacks; it runs
	 * on create and again each time a video closes, so the next time-over dialog can find an ad
	 * loaded.
	 */
	private void requestAd() {
		MobileAds.initialize(this, AdConfig.appId);
		rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedAd.setRewardedVideoAdListener(this);
		rewardedAd.loadAd(AdConfig.rewardedUnitId, new AdRequest.Builder().build());
	}

	// stops both timers before showing the time-over dialog
	private void timeUp() {
		// Cancelling both clocks first means only the new dialog's countdown runs while the dialog
		// is open.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		DialogTimeOver();
	}

	/**
	 * Stops both clocks and opens the result screen with the running score, the stored best score
	 * and this game's key; request code 2 is what onActivityResult checks to begin a new game.
	 */
	private void openResultScreen() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		Intent intent = new Intent(Equation_Puzzle_Activity.this, GameResultActivity.class);

		Bundle dataBundle = new Bundle();
		dataBundle.putString("score", String.valueOf(score_value));
		dataBundle.putString("best", String.valueOf(preferenceData.getPuzzleBestScore(Equation_Puzzle_Activity.this)));
		dataBundle.putString("KEY_ACTIVITY", "EQPUZZLE_GAME_ACTIVITY");
		intent.putExtras(dataBundle);

		startActivityForResult(intent, 2);

	}

	/**
	 * Any return from the result screen, whatever its result code, resets the score to 0 and
	 * builds a new board with a fresh 45-second clock.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			score_value = 0;
			refreshView();
		}
	}

	/**
	 * Cancels the round clock so no tick can fire after the activity is gone.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		finish();
	}

	/**
	 * Every tap plays the pop animation and click sound. Operand slots and answer tiles pass their
	 * view, current background and text to setValues. The restart button rebuilds the board
	 * without resetting the score, and the home button leaves the screen.
	 */
	@Override
	public void onClick(View vc) {
		onPickedTopAnimation(vc);
		TextView selectedText;

		SoundManager.playSound(1, 1);
		switch (vc.getId()) {
		// puzzle fields on which user have to perform calculation
		case R.id.n11:
			selectedText = n11;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.n12:
			selectedText = n12;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.n21:
			selectedText = n21;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.n22:
			selectedText = n22;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.n31:
			selectedText = n31;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.n32:
			selectedText = n32;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.n41:
			selectedText = n41;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.n42:
			selectedText = n42;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.n51:
			selectedText = n51;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.n52:
			selectedText = n52;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;

		// value to place in the field
		case R.id.ans1:
			selectedText = ans1;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.ans2:
			selectedText = ans2;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.ans3:
			selectedText = ans3;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.ans4:
			selectedText = ans4;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.ans5:
			selectedText = ans5;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.ans6:
			selectedText = ans6;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.ans7:
			selectedText = ans7;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.ans8:
			selectedText = ans8;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.ans9:
			selectedText = ans9;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;
		case R.id.ans10:
			selectedText = ans10;
			setValues(vc, vc.getBackground(), selectedText.getText().toString());
			break;

		case R.id.btn_restart:
			// The running Timer is cancelled before refreshView starts a new one.
			if (timer != null) {
				timer.cancel();
			}
			refreshView();
			break;
		case R.id.back:
			// onBackPressed finishes the activity first; the interstitial is shown afterwards.
			onBackPressed();
			InterstitialAds.showInterstitial();
			break;
		}
	}

	/*
	 * animation set on field after the value changes
	 */
	public void completeAnimation(View mButton1, View mButton2) {
		// One pop-out Animation instance is started on both swapped tiles, so they play it
		// together for 100 ms.
		Animation animScale = AnimationUtils.loadAnimation(this, R.anim.pop_out);
		animScale.setDuration(100);
		mButton1.startAnimation(animScale);
		mButton2.startAnimation(animScale);
	}

	@Override
	protected void onPause() {
		// This marks the activity as paused for the time-over countdown, stops the round clock and
		// shows the pause overlay. Only refreshView and onRewardedVideoAdClosed() hide the overlay
		// again.
		isResumed = false;
		super.onPause();
		// The pause overlay covers the board, and the clock is stopped rather than paused.
		pauseLayout.setVisibility(View.VISIBLE);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Marks the activity as resumed so the time-over countdown may open the result screen, and
	 * reapplies the immersive full-screen flags.
	 */
	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	/**
	 * No retry is made here; a new load comes only from requestAd in onCreate or after a video
	 * closes.
	 */
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
	}

	/**
	 * Only sets the flag; the extra time is granted when the video closes.
	 */
	@Override
	public void onRewarded(RewardItem reward) {
		rewardEarned = true;
	}

	@Override
	public void T() {

	}

	@Override
	public void onRewardedVideoAdClosed() {
		requestAd();
		// rewardEarned is set only by onRewarded and cleared by refreshView and DialogTimeOver. With it,
		// the pause overlay is hidden and the clock restarts at 20. Without it, the game ends on
		// the result screen.
		if (rewardEarned) {
			// The board and score are kept, and the clock restarts with 20 seconds instead of a
			// new board.
			pauseLayout.setVisibility(View.GONE);
			timerStart(20);//to give extra 20 seconds if player claim for extra time
		} else {
			openResultScreen();
		}
	}

	@Override
	public void t() {

	}

	@Override
	public void Z() {

	}

	@Override
	public void o() {

	}

	@Override
	public void V() {
	}
}
