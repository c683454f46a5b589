/*
 * Robolectric tests of the cricket scoreboard's rules and controls. Hits arrive in one of two
 * ways: as taps, counted as pending clicks on a number panel until a team's score panel applies
 * them, or as a Turn passed straight to applyTurn. Results are read as stars per team on each
 * NumberView and as scores on the ScoreView. Some tests destroy the activity and build a new one
 * to check what is kept.
 */
package com.sellenor.darts.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sellenor.darts.cricket.db.GameHistoryDataSource;
import com.sellenor.darts.cricket.model.Turn;
import com.sellenor.darts.cricket.view.NumberView;
import com.sellenor.darts.cricket.view.ScoreView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardActivityTest {

    private static final int[] NUMBER_IDS = {
            R.id.number_20, R.id.number_19, R.id.number_18, R.id.number_17, R.id.number_16, R.id.number_15, R.id.number_25 };
    private static final int[] VALUES = { 20, 19, 18, 17, 16, 15, 25 };

    private ActivityController<ScoreboardActivity> mController;
    private ScoreboardActivity mActivity;

    @Before
    public void start() {
        mController = Robolectric.buildActivity(ScoreboardActivity.class).setup();
        mActivity = mController.get();
    }

    private NumberView number(int id) {
        return (NumberView) mActivity.findViewById(id);
    }

    private ScoreView board() {
        return (ScoreView) mActivity.findViewById(R.id.score);
    }

    private void tap(int numberId, int times) {
        for (int i = 0; i < times; i++) {
            // Each click on the panel's inner number view adds one pending hit.
            number(numberId).findViewById(R.id.number).performClick();
        }
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void hit(String team, int value, int hits) {
        final Turn turn = new Turn(team);
        turn.addMove(new Turn.Move(value, hits));
        mActivity.applyTurn(turn);
    }

    /**
     * Three hits on each of the seven numbers close them all for the team.
     */
    private void closeAll(String team) {
        for (final int value : VALUES) {
            hit(team, value, 3);
        }
    }

    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boardOpensWithSevenNumbersAndZeroScores() {
        for (int i = 0; i < NUMBER_IDS.length; i++) {
            assertEquals(String.valueOf(VALUES[i]), text(number(NUMBER_IDS[i]), R.id.button));
            assertEquals(0, number(NUMBER_IDS[i]).getRedStars());
        }
        assertEquals("0", text(board().findViewById(R.id.red_score), R.id.score));
        assertEquals("0", text(board().findViewById(R.id.blue_score), R.id.score));
    }

    @Test
    public void tappedHitsScoreForTheTappedPanel() {
        tap(R.id.number_20, 5);
        assertEquals("5", text(number(R.id.number_20), R.id.current_clicks));

        // Five hits on 20: three close it for red, and the other two score 2 × 20 = 40 because
        // blue still has 20 open; the pending count then returns to 0.
        board().findViewById(R.id.red_score).performClick();

        assertEquals(3, number(R.id.number_20).getRedStars());
        assertEquals("40", text(board().findViewById(R.id.red_score), R.id.score));
        assertEquals("0", text(number(R.id.number_20), R.id.current_clicks));
    }

    @Test
    public void tappingATeamsMarkAppliesOneHit() {
        // A team's mark inside a number panel applies one hit at once.
        number(R.id.number_19).findViewById(R.id.blue_score).performClick();

        assertEquals(1, number(R.id.number_19).getBlueStars());
    }

    @Test
    public void cancelButtonClearsPendingHits() {
        tap(R.id.number_18, 2);
        board().findViewById(R.id.cancel_button).performClick();

        assertEquals(0, mActivity.getCurrentClicks());
    }

    @Test
    public void undoClearsPendingHitsThenReversesTheLastTurn() {
        hit("red", 20, 5);
        tap(R.id.number_19, 1);

        // The first undo only drops the pending tap, so red keeps the 40 from 5 hits on 20. The
        // second undo reverses that turn, and the third finds nothing to undo.
        shadowOf(mActivity).clickMenuItem(R.id.menu_undo);
        assertEquals(0, mActivity.getCurrentClicks());
        assertEquals(40, board().getRedScore());

        shadowOf(mActivity).clickMenuItem(R.id.menu_undo);
        assertEquals(0, board().getRedScore());
        assertEquals(0, number(R.id.number_20).getRedStars());

        shadowOf(mActivity).clickMenuItem(R.id.menu_undo);
        assertEquals(0, board().getRedScore());
        assertEquals(0, number(R.id.number_20).getRedStars());
    }

    @Test
    public void newGameAsksThenClearsScoresMarksPendingAndUndo() {
        hit("blue", 17, 4);
        tap(R.id.number_16, 1);

        // Blue's 4 hits on 17 give 17 points, which stay until the new-game dialog is confirmed;
        // afterwards undo has no earlier turn to reverse.
        shadowOf(mActivity).clickMenuItem(R.id.menu_reset);
        assertEquals(17, board().getBlueScore());
        confirm();

        assertEquals(0, board().getBlueScore());
        assertEquals(0, number(R.id.number_17).getBlueStars());
        assertEquals(0, mActivity.getCurrentClicks());
        shadowOf(mActivity).clickMenuItem(R.id.menu_undo);
        assertEquals(0, board().getBlueScore());
    }

    @Test
    public void teamCountSwitchShowsGreenStartsANewGameAndIsKept() {
        hit("red", 20, 4);

        // Switching to three teams shows green's panels and starts a new game, dropping red's 20
        // points.
        shadowOf(mActivity).clickMenuItem(R.id.menu_three_teams);
        assertEquals(View.VISIBLE, board().findViewById(R.id.green_score).getVisibility());
        assertEquals(View.VISIBLE, number(R.id.number_25).findViewById(R.id.border_2).getVisibility());
        assertEquals(0, board().getRedScore());

        hit("red", 20, 4);
        // Choosing the mode already in use does not start a new game, so red's three stars stay.
        shadowOf(mActivity).clickMenuItem(R.id.menu_three_teams);
        assertEquals(3, number(R.id.number_20).getRedStars());

        // A new instance still shows green; only two-team mode hides it again.
        mController.pause().stop().destroy();
        mActivity = Robolectric.buildActivity(ScoreboardActivity.class).setup().get();
        assertEquals(View.VISIBLE, number(R.id.number_15).findViewById(R.id.green_score).getVisibility());

        shadowOf(mActivity).clickMenuItem(R.id.menu_two_teams);
        assertEquals(View.GONE, board().findViewById(R.id.green_score).getVisibility());
    }

    @Test
    public void threeTeamsPlayCutThroat() {
        shadowOf(mActivity).clickMenuItem(R.id.menu_three_teams);
        hit("blue", 20, 3);
        // Blue has closed 20, so red's two extra hits, worth 40 points, go to green, the only team
        // with 20 still open; red's own score stays 0.
        hit("red", 20, 5);

        assertEquals(0, board().getRedScore());
        assertEquals(0, board().getBlueScore());
        assertEquals(40, board().getGreenScore());
        assertEquals(3, number(R.id.number_20).getRedStars());
    }

    @Test
    public void winnerIsToastedSavedAndEndsTheGame() {
        // Four hits on 20 give red 20 points, but with other numbers still open there is no winner
        // yet.
        tap(R.id.number_20, 4);
        board().findViewById(R.id.red_score).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        for (final int id : NUMBER_IDS) {
            // Three taps close each of the other numbers; red's 20 against blue's 0 then wins.
            tap(id, id == R.id.number_20 ? 0 : 3);
        }
        board().findViewById(R.id.red_score).performClick();
        assertEquals("Red wins!", ShadowToast.getTextOfLatestToast());

        final GameHistoryDataSource history = new GameHistoryDataSource(mActivity);
        history.openWritable();
        assertEquals(20, history.getByNumTeams(2).get(0).getWinnerScore());
        history.close();

        tap(R.id.number_19, 1);
        board().findViewById(R.id.blue_score).performClick();
        // After the win, a team's panel no longer applies pending clicks: blue gets no star and
        // the click stays pending.
        assertEquals(0, number(R.id.number_19).getBlueStars());
        assertEquals(1, mActivity.getCurrentClicks());
    }

    @Test
    public void gameSurvivesLeavingAndANewInstance() {
        hit("blue", 25, 4);
        // Blue's 4 hits on 25 give 25 points, which are kept across pause and resume and across a
        // new activity instance.
        mController.pause().resume();
        assertEquals(25, board().getBlueScore());

        mController.pause().stop().destroy();
        mActivity = Robolectric.buildActivity(ScoreboardActivity.class).setup().get();
        assertEquals(25, board().getBlueScore());
        assertEquals(3, number(R.id.number_25).getBlueStars());
    }

    @Test
    public void twoTeamHitsScoreOnlyAgainstAnOpenOpponent() {
        hit("red", 20, 3);
        hit("blue", 20, 3);
        // Red's two extra hits score nothing because blue has closed 20 too, and a green turn is
        // ignored in two-team mode.
        hit("red", 20, 2);
        hit("green", 19, 3);

        assertEquals(0, board().getRedScore());
        assertEquals(3, number(R.id.number_20).getRedStars());
        assertEquals(0, number(R.id.number_19).getGreenStars());
    }

    @Test
    public void aTieNeverWins() {
        // Closing all numbers gives red no points, so red's 0 against blue's 0 is a tie; one more
        // hit on 20 gives red 20 and the win.
        closeAll("red");
        assertNull(mActivity.getWinner());
        hit("red", 20, 1);
        assertEquals("red", mActivity.getWinner());
    }

    @Test
    public void threeTeamsLowestClosedScoreWinsButATieDoesNot() {
        shadowOf(mActivity).clickMenuItem(R.id.menu_three_teams);
        closeAll("red");
        hit("blue", 15, 3);
        // Only green still has 15 open, so red's hit gives green 15. Red and blue are tied at 0,
        // so red's closed board does not win yet.
        hit("red", 15, 1);
        assertEquals(15, board().getGreenScore());
        assertNull(mActivity.getWinner());

        // Blue and green both still have 25 open, so the hit lifts blue above red's 0 and red
        // wins.
        hit("red", 25, 1);
        assertEquals("red", mActivity.getWinner());
    }
}
