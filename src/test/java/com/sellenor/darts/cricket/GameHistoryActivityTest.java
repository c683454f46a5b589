/*
 * Robolectric tests of the game history screen, which every test opens through the intent that the
 * scoreboard's history menu item starts. Most tests store games before the screen opens, then read
 * back the ListView of one pager page: page 0 lists two-team games and page 1 three-team games.
 * Rows are checked by their name, score, colour, date and visibility cells. Deleting, clearing and
 * a database upgrade are checked by what the adapters hold afterwards.
 */
package com.sellenor.darts.cricket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellenor.darts.cricket.db.GameHistoryDataSource;
import com.sellenor.darts.cricket.model.GameHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GameHistoryActivityTest {

    private GameHistoryActivity mActivity;

    /**
     * Stores one game through a data source opened and closed here, so the game is in the database
     * before the screen reads it. Blue's name is left empty, and the rows below expect the default
     * "Blue" in its place.
     */
    private static void save(int numTeams, long playedAt, int red, int blue, int green) {
        final GameHistory game = new GameHistory();
        game.setNumTeams(numTeams);
        game.setPlayedAt(new Date(playedAt));
        game.setRedTeamName("Reds");
        game.setRedScore(red);
        game.setBlueTeamName("");
        game.setBlueScore(blue);
        game.setGreenTeamName("Greens");
        game.setGreenScore(green);
        final GameHistoryDataSource dataSource = new GameHistoryDataSource(RuntimeEnvironment.getApplication());
        dataSource.openWritable();
        dataSource.create(game);
        dataSource.close();
    }

    private void openFromTheScoreboard() {
        final ScoreboardActivity scoreboard = Robolectric.buildActivity(ScoreboardActivity.class).setup().get();
        shadowOf(scoreboard).clickMenuItem(R.id.menu_history);
        final Intent intent = shadowOf(scoreboard).getNextStartedActivity();
        assertEquals(GameHistoryActivity.class.getName(), intent.getComponent().getClassName());
        mActivity = Robolectric.buildActivity(GameHistoryActivity.class, intent).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the pager's page
        // fragments exist before list() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list(int page) {
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>, which lets a page's list be found without going through the pager.
        final String tag = "android:switcher:" + R.id.game_history_pager + ":" + page;
        return (ListView) mActivity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.history_list);
    }

    private TextView cell(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the result of the dialog click run on the main looper before the test checks the
        // lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListEachTeamCountsGamesNewestFirst() {
        save(2, 1000L, 10, 60, 0);
        // The 2000 game is newer, so it is row 0: red's 80 beats blue's 20, and the two-team row
        // hides the third-place cell.
        save(2, 2000L, 80, 20, 0);
        openFromTheScoreboard();

        assertEquals("2 Teams", mActivity.getSupportActionBar().getTabAt(0).getText());
        assertEquals("3 Teams", mActivity.getSupportActionBar().getTabAt(1).getText());
        final ListView two = list(0);
        assertEquals(2, two.getAdapter().getCount());
        final View row = two.getAdapter().getView(0, null, two);
        assertEquals("Reds", cell(row, R.id.winner_name).getText().toString());
        assertEquals("80", cell(row, R.id.winner_score).getText().toString());
        assertEquals(mActivity.getResources().getColor(R.color.red_team_default), cell(row, R.id.winner_name).getCurrentTextColor());
        assertEquals("Blue", cell(row, R.id.second_name).getText().toString());
        assertEquals(View.GONE, cell(row, R.id.third_name).getVisibility());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date(2000L)), cell(row, R.id.played_at_date).getText().toString());
        // No three-team game is stored, so page 1 shows its empty view.
        assertEquals(View.VISIBLE, list(1).getEmptyView().getVisibility());

        final ViewPager pager = (ViewPager) mActivity.findViewById(R.id.game_history_pager);
        // Checks both directions: choosing a tab moves the pager, and moving the pager selects the
        // tab.
        mActivity.getSupportActionBar().setSelectedNavigationItem(1);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, mActivity.getSupportActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void threeTeamRowsShowThirdPlace() {
        // Three teams rank lowest first: blue's 0 wins, red's 30 is second, and green's 45 is
        // third, shown in green's colour.
        save(3, 1000L, 30, 0, 45);
        openFromTheScoreboard();

        final View row = list(1).getAdapter().getView(0, null, list(1));
        assertEquals("Blue", cell(row, R.id.winner_name).getText().toString());
        assertEquals("Reds", cell(row, R.id.second_name).getText().toString());
        assertEquals("45", cell(row, R.id.third_score).getText().toString());
        assertEquals(mActivity.getResources().getColor(R.color.green_team_default), cell(row, R.id.third_name).getCurrentTextColor());
    }

    @Test
    public void longPressDeletesAGameAfterConfirmation() {
        save(2, 1000L, 10, 60, 0);
        save(2, 2000L, 80, 20, 0);
        openFromTheScoreboard();
        final ListView two = list(0);

        // Long-presses row 0, the newer 80-20 game, passing the id that its adapter gives that
        // row.
        two.getOnItemLongClickListener().onItemLongClick(two, null, 0, two.getAdapter().getItemId(0));
        confirm();

        // The same ListView now holds only the older game, whose winner, blue, scored 60.
        assertEquals(1, two.getAdapter().getCount());
        assertEquals("60", cell(two.getAdapter().getView(0, null, two), R.id.winner_score).getText().toString());
    }

    @Test
    public void clearHistoryEmptiesBothListsAfterConfirmation() {
        save(2, 1000L, 10, 60, 0);
        save(3, 2000L, 0, 20, 40);
        openFromTheScoreboard();

        shadowOf(mActivity).clickMenuItem(R.id.menu_clear_history);
        // The three-team game is still listed until the dialog is confirmed.
        assertEquals(1, list(1).getAdapter().getCount());
        confirm();

        assertEquals(0, list(0).getAdapter().getCount());
        assertEquals(0, list(1).getAdapter().getCount());
        assertEquals(View.VISIBLE, list(0).getEmptyView().getVisibility());
    }

    @Test
    public void upReturnsToTheScoreboard() {
        openFromTheScoreboard();
        shadowOf(mActivity).clickMenuItem(android.R.id.home);

        final Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ScoreboardActivity.class.getName(), intent.getComponent().getClassName());
        // Masks the flags so that only CLEAR_TOP is checked and other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void versionOneDatabaseIsUpgradedWithItsGamesKept() {
        // Builds a version 1 database by hand before the app opens it; its table has no team-count
        // or green columns.
        final File file = RuntimeEnvironment.getApplication().getDatabasePath("cricket.db");
        file.getParentFile().mkdirs();
        final SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE game_history (id INTEGER PRIMARY KEY AUTOINCREMENT, played_at INTEGER,"
                + " red_team_name TEXT, red_score INTEGER, blue_team_name TEXT, blue_score INTEGER)");
        final ContentValues values = new ContentValues();
        values.put("played_at", 1000L);
        values.put("red_team_name", "Old");
        values.put("red_score", 70);
        values.put("blue_team_name", "");
        values.put("blue_score", 10);
        db.insert("game_history", null, values);
        db.setVersion(1);
        db.close();

        openFromTheScoreboard();

        // After the upgrade the old game is kept and listed as a two-team game, with red's 70
        // winning over blue's 10.
        assertEquals(0, list(1).getAdapter().getCount());
        final View row = list(0).getAdapter().getView(0, null, list(0));
        assertEquals("Old", cell(row, R.id.winner_name).getText().toString());
        assertEquals("10", cell(row, R.id.second_score).getText().toString());
    }
}
