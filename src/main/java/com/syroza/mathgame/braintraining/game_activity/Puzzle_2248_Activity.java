/*
 * Runs a 9 by 6 grid of numbers in which the player drags across cells of equal value to merge
 * them. buildGrid creates the cells with values 2, 4 or 8, and a touch listener on the root layout
 * refreshes every cell's screen bounds before passing the event to dispatchTouch. findCellAt
 * extends the chain while the touched value equals selectedValue and merges it when a different
 * value is reached, and lifting the finger also merges. mergeSelectedCells writes the rounded sum
 * into the chain's last cell and zeroes the rest, then shiftCellsDown drops values into the gaps
 * and refills them.
 */
package com.syroza.mathgame.braintraining.game_activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syroza.mathgame.braintraining.R;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class Puzzle_2248_Activity extends AppCompatActivity {

	GridLayout gridLayout;
	RelativeLayout rootLayout;

	ImageButton hintButton;

	int rows;
	int columns;

	/**
	 * Static, so all instances share it; shiftCellsDown loops while checkForEmptyCells leaves it
	 * true.
	 */
	static boolean hasEmptyCell;

	/**
	 * cells is in row-major order, so index i + columns is the cell directly below i;
	 * selectedCells is the drag chain in touch order.
	 */
	public ArrayList<TextView> cells, selectedCells;
	public ArrayList<Integer> selectedIndices;

	public RectF[] cellBounds;

	/**
	 * Only blocks adding the same cell twice in a row while the finger rests on it; a cell left
	 * and revisited can be added again.
	 */
	public String lastSelectedIndex = "";
	public int selectedValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_puzzle_2248);
		initViews();
	}

	/**
	 * With no cells the loop never runs and the flag keeps its previous value.
	 */
	public void checkForEmptyCells() {

		for (int i = 0; i < cells.size(); i++) {
			if (cells.get(i).getText().toString().matches("0")) {
				hasEmptyCell = true;
				break;
			} else {
				hasEmptyCell = false;
			}
		}
	}

	/**
	 * Passes repeat until no cell reads "0". In row-major order i + columns is the cell below and
	 * comes later in the same pass, so a value keeps dropping while the cell below reads "0", and
	 * an emptied cell gets 2, 4 or 8.
	 */
	public void shiftCellsDown() {

		do {
			checkForEmptyCells();
			if (hasEmptyCell) {
				// The bottom row has no cell below, so a 0 there is filled only by a value
				// dropping into it from above.
				for (int i = 0; i < cells.size() - columns; i++) {

					int cellValue1 = Integer.valueOf(cells.get(i).getText()
							.toString());

					int cellValue2 = Integer.valueOf(cells.get(columns + i)
							.getText().toString());

					if (cellValue1 > 0) {

						if (cellValue2 == 0) {

							cells.get(i).setText("0");
							cells.get(columns + i).setText(cellValue1 + "");

							ObjectAnimator animY = ObjectAnimator.ofFloat(
									cells.get(i), "translationY", 0f);
							animY.setDuration(200);
							animY.start();
						}
					} else if (cellValue1 == 0) {

						int[] cellValueList = { 2, 4, 8 };

						// get a random value and set it to the current cell
						int randomCellValue = pickRandom(cellValueList);

						// set the text of the selected cell
						cells.get(i).setText(String.valueOf(randomCellValue));

					}

				}
			}
		} while (hasEmptyCell);
	}

	/**
	 * Returns the chain's rounded sum; a single selected cell is left unchanged, and an empty
	 * chain returns 0.
	 */
	private int mergeSelectedCells() {

		int[] cellValueList = { 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024 };

		int newValue = 0;
		int cellVal = 0;

		for (int i = 0; i < selectedCells.size(); i++) {
			cellVal = Integer.valueOf(selectedCells.get(i).getText().toString());
			newValue += cellVal;

			// The last cell is not animated because it receives the merged value below.
			if (selectedCells.size() > 1) {
				selectedCells.get(i).setText("0");
				if (i != selectedCells.size() - 1) {
					Animation explodeAnimation = AnimationUtils.loadAnimation(
							Puzzle_2248_Activity.this, R.anim.pop_in);
					selectedCells.get(i).startAnimation(explodeAnimation);
				}
			}
		}

		// round the sum down to the nearest listed value
		for (int j = 0; j < cellValueList.length - 1; j++) {

			// Three 4s give 12, between 8 and 16, which becomes 8; two 4s give exactly 8 and stay;
			// sums above 1024 are never changed.
			if (newValue > cellValueList[j]
					&& newValue < cellValueList[j + 1]) {
				newValue = cellValueList[j];
			}
		}

		if (selectedCells.size() > 1) {
			selectedCells.get(selectedCells.size() - 1).setText(
					String.valueOf(newValue));
			shiftCellsDown();
		}

		selectedCells.clear();
		return newValue;
	}

	private void clearSelection() {

		for (int i = 0; i < cells.size(); i++) {
			cells.get(i).setBackgroundResource(0);
		}

		selectedIndices.clear();
		selectedCells.clear();
		selectedValue = 0;
		lastSelectedIndex = "";
	}

	private void buildGrid() {
		int numCells = rows * columns;
		cells = new ArrayList<>();
		selectedIndices = new ArrayList<>();
		selectedCells = new ArrayList<>();

		cellBounds = new RectF[numCells];

		gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
		gridLayout.setColumnCount(columns);
		gridLayout.setRowCount(rows);

		int screenHeight = 0;
		int screenWidth = 0;

		// Get device dimensions
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		screenHeight = outMetrics.heightPixels;
		screenWidth = outMetrics.widthPixels;

		// On a 1080 px wide screen w is 972, so each cell is 162 px square and its text 152 px.
		int w = screenWidth - (screenWidth / 10);

		for (int k = 0; k < numCells; k++) {
			LinearLayout cellLayout = new LinearLayout(this);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					Math.round((w / columns)), Math.round(w / columns));
			params1.weight = 1;
			cellLayout.setLayoutParams(params1);
			cellLayout.setGravity(Gravity.CENTER);
			TextView tv = new TextView(this);
			tv.setHeight(Math.round(w / columns) - 10);
			tv.setWidth(Math.round(w / columns) - 10);
			tv.setTextSize(25);
			tv.setTextColor(Color.BLACK);
			tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tv.setGravity(Gravity.CENTER);
			cellLayout.addView(tv);
			gridLayout.addView(cellLayout);
		}

		// populateCells reads back the views just added to gridLayout, so it must run after this
		// loop.
		populateCells();

		rootLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				for (int i = 0; i < cells.size(); i++) {
					Rect temp = new Rect();
					cells.get(i).getGlobalVisibleRect(temp);
					cellBounds[i] = new RectF(temp.left, temp.top, temp.right,
							temp.bottom);

				}

				dispatchTouch(event);
				// Returning true claims the gesture so the layout keeps receiving MOVE and UP
				// events, each with freshly computed bounds.
				return true;
			}
		});

	}

	private void populateCells() {

		int[] cellValueList = { 2, 4, 8 };

		int numCells = rows * columns;

		for (int i = 0; i < numCells; i++) {

			// get the grid cell
			LinearLayout layout = (LinearLayout) gridLayout.getChildAt(i);
			TextView cellText = (TextView) layout.getChildAt(0);

			cells.add(cellText);

			// get a random value and set it to the current cell
			int randomCellValue = pickRandom(cellValueList);

			// set the text of the selected cell
			cells.get(i).setText(String.valueOf(randomCellValue));
		}

	}

	private void initViews() {

		rows = 9;
		columns = 6;

		gridLayout = (GridLayout) findViewById(R.id.gridLay);
		hintButton = (ImageButton) findViewById(R.id.btn_hint);
		rootLayout = (RelativeLayout) findViewById(R.id.r_lay);

		TextView tvResult = (TextView) findViewById(R.id.tv_result);
		TextView tvTimer = (TextView) findViewById(R.id.timer);
		TextView tvBestSCore = (TextView) findViewById(R.id.best_score);

		buildGrid();

		hintButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
	}
 
	/**
	 * An empty array makes nextInt throw IllegalArgumentException.
	 */
	public static int pickRandom(int[] values) {
		return values[new Random().nextInt(values.length)];
	}

	/**
	 * Returns the first cell containing the point, or null. A non-matching value merges the chain
	 * so far and clears the selection, which resets selectedValue to 0, so nothing more is
	 * collected until the next ACTION_DOWN.
	 */
	private TextView findCellAt(int x, int y) {

		TextView touchedCell = null;

		for (int i = 0; i < cells.size(); i++) {
			int cellVal = Integer.valueOf(cells.get(i).getText().toString());

			if (cellBounds[i].contains(x, y)) {
				touchedCell = cells.get(i);

				if (selectedValue == Integer.valueOf(cells.get(i).getText()
						.toString())) {
					touchedCell.setBackgroundResource(R.drawable.color_block);

					if (!lastSelectedIndex.equals(String.valueOf(i))) {
						lastSelectedIndex = String.valueOf(i);
						selectedIndices.add(i);
						selectedCells.add(touchedCell);

					}

				} else {
					int newVal = mergeSelectedCells();
					clearSelection();
				}

				break;
			}
		}

		return touchedCell;
	}

	private void dispatchTouch(MotionEvent event) {

		final int pointerCount = event.getPointerCount();
		String actionName = "";
		for (int h = 0; h < pointerCount; h++)

		{

			final int x = (int) event.getX(h);
			final int y = (int) event.getY(h);
			final int id = event.getPointerId(h);
			// The masked action is the same for every pointer, so with two fingers down a MOVE
			// runs findCellAt for each finger's position.
			int action = event.getActionMasked();
			int actionIndex = event.getActionIndex();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {

				// selectedValue is still 0 here and no cell normally reads 0, so both calls merge
				// an empty chain; the pressed cell joins the chain on the first MOVE over it.
				if (findCellAt(x, y) != null) {
					selectedValue = Integer.valueOf(findCellAt(x, y).getText()
							.toString());
				}

				actionName = "DOWN";
				break;
			}

			case MotionEvent.ACTION_POINTER_DOWN: {
				actionName = "PNTR DOWN";
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				actionName = "PNTR UP";

				break;
			}
			case MotionEvent.ACTION_UP: {
				actionName = "UP";

				// A chain of one cell changes no values.
				int newVal = mergeSelectedCells();

				clearSelection();

				break;
			}

			case MotionEvent.ACTION_MOVE: {
				actionName = "MOVE";

				findCellAt(x, y);

				break;
			}
			}
			String txt = "Action: " + actionName + " Index: " + actionIndex
					+ " " + "ID: " + id + " X: " + x + " Y: " + y;

		}

	}

}
