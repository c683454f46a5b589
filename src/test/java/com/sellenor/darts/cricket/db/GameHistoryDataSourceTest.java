/*
 * Robolectric tests of GameHistoryDataSource against the app's database, and of GameHistoryAdapter
 * filled from its results. One data source is opened writable before each test and closed after
 * it. create is expected to give each game the id that later reads and adapter rows are compared
 * with.
 */
package com.sellenor.darts.cricket.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sellenor.darts.cricket.adapter.GameHistoryAdapter;
import com.sellenor.darts.cricket.model.GameHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameHistoryDataSourceTest {

    private GameHistoryDataSource mDataSource;

    @Before
    public void open() {
        mDataSource = new GameHistoryDataSource(RuntimeEnvironment.getApplication());
        mDataSource.openWritable();
    }

    @After
    public void close() {
        mDataSource.close();
    }

    /**
     * Blue's name is left empty and its score unset; green's name and score are set even for
     * two-team games.
     */
    private GameHistory create(int numTeams, long playedAt, String redName, int red, int green) {
        final GameHistory game = new GameHistory();
        game.setNumTeams(numTeams);
        game.setPlayedAt(new Date(playedAt));
        game.setRedTeamName(redName);
        game.setRedScore(red);
        game.setBlueTeamName("");
        game.setGreenTeamName("G");
        game.setGreenScore(green);
        mDataSource.create(game);
        return game;
    }

    @Test
    public void createdGamesAreReadBackByTeamCountNewestFirst() {
        final GameHistory older = create(3, 1000L, "Old", 5, 7);
        final GameHistory newer = create(3, 3000L, "New", 6, 8);
        create(2, 2000L, "Two", 9, 0);

        // Only the two three-team games come back, the 3000 one before the 1000 one; the empty
        // blue name reads back as "Blue".
        final List<GameHistory> games = mDataSource.getByNumTeams(3);

        assertEquals(2, games.size());
        assertEquals(newer.getId(), games.get(0).getId());
        assertEquals(older.getId(), games.get(1).getId());
        final GameHistory read = games.get(1);
        assertEquals(1000L, read.getPlayedAt().getTime());
        assertEquals("Old", read.getRedTeamName());
        assertEquals(5, read.getRedScore());
        assertEquals("Blue", read.getBlueTeamName());
        assertEquals("G", read.getGreenTeamName());
        assertEquals(7, read.getGreenScore());
        assertEquals(1, mDataSource.getByNumTeams(2).size());
    }

    @Test
    public void deleteRemovesOneGameAndDeleteAllEveryGame() {
        final GameHistory first = create(2, 1000L, "A", 1, 0);
        final GameHistory second = create(2, 2000L, "B", 2, 0);

        // Deleting the first game by its id leaves only the second.
        mDataSource.delete(first);
        final List<GameHistory> left = mDataSource.getByNumTeams(2);
        assertEquals(1, left.size());
        assertEquals(second.getId(), left.get(0).getId());

        create(3, 3000L, "C", 3, 0);
        // deleteAll clears the games of every team count.
        mDataSource.deleteAll();
        assertEquals(0, mDataSource.getByNumTeams(2).size());
        assertEquals(0, mDataSource.getByNumTeams(3).size());
    }

    @Test
    public void adapterRowsCarryTheirGamesIdsAndRefillReplacesThem() {
        final GameHistory first = create(2, 1000L, "A", 1, 0);
        final GameHistory second = create(2, 2000L, "B", 2, 0);
        // A null list gives an empty adapter; refill replaces the rows, and each row's id is its
        // game's id.
        final GameHistoryAdapter adapter = new GameHistoryAdapter(RuntimeEnvironment.getApplication(), null);
        assertEquals(0, adapter.getCount());

        adapter.refill(Arrays.asList(first, second));
        assertEquals(2, adapter.getCount());
        assertEquals(second.getId(), adapter.getItemId(1));
        // Past the last row the adapter gives a null item and the id -1 instead of failing.
        assertNull(adapter.getItem(2));
        assertEquals(-1, adapter.getItemId(2));

        // No three-team game exists, so refilling with that empty result empties the adapter.
        adapter.refill(mDataSource.getByNumTeams(3));
        assertEquals(0, adapter.getCount());
    }
}
