/*
 * Checks the 2048 page's game rules by running the real asset in headless Chromium rather than in
 * Robolectric. play() copies the page into a temporary folder, appends a script that sets the
 * board and replays the moves, and saves the DOM that Chromium dumps into shown. cells() and
 * byId() then parse that text with regular expressions, so each must follow a play() call. added()
 * turns a cell list into the tiles that a move spawned.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The 2048 page that Puzzle_2048_Activity shows, played in headless Chromium: a script added after the
 * page's own sets the board, presses keys or swipes, and the test reads the page as it was then shown.
 */
public class Puzzle2048PageTest {

    /**
     * Captures the digits inside each div whose class starts with "cell", so a blank cell yields
     * "" and the list keeps all 16 board positions in page order.
     */
    private static final Pattern CELL = Pattern.compile("<div class=\"cell[^\"]*\">(\\d*)</div>");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * DOM text from the most recent play(); each play() overwrites it, so a test with several
     * boards reads only the last one.
     */
    private String shown;

    private void play(String board, String moves) throws Exception {
        String page = new String(Files.readAllBytes(Paths.get("src/main/assets/2048/index.html")), StandardCharsets.UTF_8);
        // The script takes the place of the closing body tag, so it runs after the page's own
        // scripts and can overwrite the page's global grid and call render(). The moves are pasted
        // in as raw JavaScript. swipe(x, y) starts a touch at (150, 150) on the board and ends it
        // at (150 + x, 150 + y).
        String script = "<script>grid = " + board + "; render();"
                + " function key(k) { document.dispatchEvent(new KeyboardEvent('keydown', {key: k})); }"
                + " function swipe(x, y) { var b = document.getElementById('board');"
                + " b.dispatchEvent(new TouchEvent('touchstart', {touches: [new Touch({identifier: 1, target: b, clientX: 150, clientY: 150})]}));"
                + " b.dispatchEvent(new TouchEvent('touchend', {changedTouches: [new Touch({identifier: 1, target: b, clientX: 150 + x, clientY: 150 + y})]})); }"
                + moves + "</script></body>";
        File dir = folder.newFolder();
        File file = new File(dir, "index.html");
        // String.replace changes every "</body>" in the page, and the script closes the body again
        // itself.
        Files.write(file.toPath(), page.replace("</body>", script).getBytes(StandardCharsets.UTF_8));
        // --dump-dom prints the DOM after the page has loaded and its scripts have run. The
        // profile sits inside each test's own temporary folder, and stderr is thrown away.
        Process chromium = new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic",
                "--no-first-run", "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--user-data-dir=" + new File(dir, "profile"), "--dump-dom", file.toURI().toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Reading stdout to its end before waitFor keeps a large dump from filling the pipe and
        // stalling Chromium.
        shown = new String(chromium.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // waitFor gives false after 60 s without an exit, which fails the test; the exit code
        // itself is not checked.
        assertTrue(chromium.waitFor(60, TimeUnit.SECONDS));
    }

    private List<String> cells() {
        List<String> cells = new ArrayList<>();
        Matcher m = CELL.matcher(shown);
        while (m.find()) {
            cells.add(m.group(1));
        }
        // Any page that renders other than 16 matching cells fails here, before any per-cell
        // assert.
        assertEquals(16, cells.size());
        return cells;
    }

    private String byId(String tag, String id) {
        // tag and id go into the pattern unescaped, so the element must carry exactly that id
        // attribute and nothing else, and its text must contain no child tags.
        Matcher m = Pattern.compile("<" + tag + " id=\"" + id + "\">([^<]*)</" + tag + ">").matcher(shown);
        assertTrue(m.find());
        return m.group(1);
    }

    /** The cells other than the given ones that hold a tile: the tile the move added. */
    private List<String> added(List<String> cells, int... kept) {
        List<String> added = new ArrayList<>(cells);
        // kept must be in ascending order: removing from the last index backwards keeps the
        // earlier positions valid. kept[i] is an int, so List.remove(int) removes by position. For
        // example, added(cells, 0, 4) removes index 4 and then index 0.
        for (int i = kept.length - 1; i >= 0; i--) {
            added.remove(kept[i]);
        }
        // Blank cells drop out, so only the spawned tiles are left, along with any tiles at
        // positions not listed in kept.
        added.removeIf(String::isEmpty);
        return added;
    }

    @Test
    public void mergingTwoTwosShowsAFourScoresItAndAddsATile() throws Exception {
        // The row [2, 2, 0, 0] moved left gives a 4 in cell 0 and a score of 4. Apart from cell 0,
        // exactly one non-blank cell must remain: the spawned 2 or 4.
        play("[[2, 2, 0, 0], [0, 0, 0, 0], [0, 0, 0, 0], [0, 0, 0, 0]]", "key('ArrowLeft');");
        List<String> cells = cells();
        assertEquals("4", cells.get(0));
        assertEquals("4", byId("span", "score"));
        List<String> added = added(cells, 0);
        assertEquals(1, added.size());
        assertTrue(added.get(0).equals("2") || added.get(0).equals("4"));
        assertEquals("", byId("p", "message"));
    }

    @Test
    public void aFullBoardWithoutMergeSaysNoMoveIsLeftAndNewGameStartsAgain() throws Exception {
        // On a checkerboard no two neighbours are equal in any row or column, so neither key
        // changes the board and no tile can be added.
        play("[[2, 4, 2, 4], [4, 2, 4, 2], [2, 4, 2, 4], [4, 2, 4, 2]]", "key('ArrowLeft'); key('ArrowUp');");
        assertEquals("[2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 2]", cells().toString());
        assertEquals("No move left", byId("p", "message"));

        // Every row still has no equal neighbours, so ArrowLeft moves nothing, but the 8 above the
        // 8 in column 0 still allows a vertical move.
        play("[[8, 4, 2, 4], [8, 2, 4, 2], [2, 4, 2, 4], [4, 2, 4, 2]]", "key('ArrowLeft');");
        assertEquals("two equal tiles one above the other can still merge", "", byId("p", "message"));

        play("[[2, 2, 0, 0], [0, 0, 0, 0], [0, 0, 0, 0], [0, 0, 0, 0]]",
                "key('ArrowLeft'); document.getElementById('newGame').click();");
        // With nothing kept, added() counts every tile: a new game deals exactly two tiles and
        // resets the score.
        assertEquals(2, added(cells()).size());
        assertEquals("0", byId("span", "score"));
    }

    @Test
    public void eachTileMergesOncePerMoveInTheDirectionOfTheKeyOrSwipe() throws Exception {
        // [0, 4, 4, 8] moved right becomes [0, 0, 8, 8]: the new 8 does not merge again with the 8
        // already there, and the score is 8. Each lone 2 in rows 1 to 3 slides to column 3, so
        // cell 7 holds a 2.
        play("[[0, 4, 4, 8], [2, 0, 0, 0], [2, 0, 0, 0], [2, 0, 0, 0]]", "key('ArrowRight');");
        List<String> cells = cells();
        assertEquals("[8, 8]", cells.subList(2, 4).toString());
        assertEquals("2", cells.get(7));
        assertEquals("8", byId("span", "score"));

        // An upward swipe on four 2s in column 0 gives 4 in cells 0 and 4, scores 4 + 4 = 8, and
        // spawns one tile elsewhere.
        play("[[2, 0, 0, 0], [2, 0, 0, 0], [2, 0, 0, 0], [2, 0, 0, 0]]", "swipe(0, -100);");
        cells = cells();
        assertEquals("4", cells.get(0));
        assertEquals("4", cells.get(4));
        assertEquals(1, added(cells, 0, 4).size());
        assertEquals("8", byId("span", "score"));

        // The 2 in cell 15 cannot move down, and a 10 px swipe does not count as a move. The swipe
        // of 100 px left by 20 px down counts as left, so the tile ends in cell 12 and only that
        // move spawns a tile.
        play("[[0, 0, 0, 0], [0, 0, 0, 0], [0, 0, 0, 0], [0, 0, 0, 2]]", "key('ArrowDown'); swipe(10, -10); swipe(-100, 20);");
        cells = cells();
        assertEquals("down and a short touch leave the corner tile; a wide swipe slides it left", "2", cells.get(12));
        assertEquals("only the move that changed the board added a tile", 2, added(cells).size());
    }
}
