/*
 * Robolectric tests of the team-name editor opened from the scoreboard's menu. Before each test a
 * green name is stored through TeamNameDb, and then the editor is started from the intent the
 * scoreboard sends. Typed names are saved when the editor pauses. The tests read them back from
 * the scoreboard's panels without restarting it, from TeamNameDb, and from a saved game.
 */
package com.sellenor.darts.cricket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sellenor.darts.cricket.db.GameHistoryDataSource;
import com.sellenor.darts.cricket.db.TeamNameDb;
import com.sellenor.darts.cricket.model.GameHistory;
import com.sellenor.darts.cricket.model.Turn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamNamesActivityTest {

    private ScoreboardActivity mScoreboard;
    private ActivityController<TeamNamesActivity> mNames;

    @Before
    public void openFromTheScoreboard() {
        mScoreboard = Robolectric.buildActivity(ScoreboardActivity.class).setup().get();
        final TeamNameDb db = new TeamNameDb(mScoreboard);
        // Reads the stored names before changing one and writing.
        db.read();
        db.setGreenTeamName("Greens");
        db.write();
        shadowOf(mScoreboard).clickMenuItem(R.id.menu_team_names);
        final Intent intent = shadowOf(mScoreboard).getNextStartedActivity();
        assertEquals(TeamNamesActivity.class.getName(), intent.getComponent().getClassName());
        mNames = Robolectric.buildActivity(TeamNamesActivity.class, intent).setup();
    }

    private String field(int id) {
        return ((EditText) mNames.get().findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) mNames.get().findViewById(id)).setText(text);
    }

    private String panelName(int teamId) {
        return ((TextView) mScoreboard.findViewById(R.id.score).findViewById(teamId).findViewById(R.id.team_name)).getText().toString();
    }

    @Test
    public void fieldsShowTheSavedNames() {
        assertEquals("Greens", field(R.id.green_team_name));
        assertEquals("", field(R.id.red_team_name));
    }

    @Test
    public void typedNamesAreSavedTrimmedAndShownOnTheBoardAndInHistory() {
        type(R.id.red_team_name, "   ");
        type(R.id.blue_team_name, "  Ann ");
        // Pausing the editor saves the fields, and the scoreboard, which is not restarted, already
        // shows the new names.
        mNames.pause();

        assertEquals("Ann", panelName(R.id.blue_score));
        // A name of only spaces is stored empty, and blue's is trimmed to "Ann"; an empty name
        // shows as empty on its panel.
        assertEquals("", panelName(R.id.red_score));

        for (final int value : new int[] { 20, 19, 18, 17, 16, 15, 25 }) {
            final Turn turn = new Turn("red");
            // Red closes every number, and its extra hit on 20 scores 20, which wins against
            // blue's 0.
            turn.addMove(new Turn.Move(value, value == 20 ? 4 : 3));
            mScoreboard.applyTurn(turn);
        }
        assertEquals("Red wins!", ShadowToast.getTextOfLatestToast());
        final GameHistoryDataSource history = new GameHistoryDataSource(mScoreboard);
        history.openWritable();
        final GameHistory game = history.getByNumTeams(2).get(0);
        history.close();
        // The saved game reports red's empty name as the default "Red" and blue as "Ann".
        assertEquals("Red", game.getWinnerName());
        assertEquals("Ann", game.getSecondPlaceName());
    }

    @Test
    public void clearNamesEmptiesTheFieldsAndSavesThemOnLeaving() {
        shadowOf(mNames.get()).clickMenuItem(R.id.menu_clear_names);
        assertEquals("", field(R.id.green_team_name));
        // Clearing empties the fields at once, but the store only changes when the editor pauses.
        mNames.pause();

        final TeamNameDb db = new TeamNameDb(mScoreboard);
        db.read();
        assertEquals("", db.getGreenTeamName());
    }

    @Test
    public void upReturnsToTheScoreboard() {
        shadowOf(mNames.get()).clickMenuItem(android.R.id.home);

        final Intent intent = shadowOf(mNames.get()).getNextStartedActivity();
        assertEquals(ScoreboardActivity.class.getName(), intent.getComponent().getClassName());
        // Masks the flags so that only CLEAR_TOP is checked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
