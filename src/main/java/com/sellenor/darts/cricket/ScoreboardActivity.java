/*
 * Runs the live cricket darts scoreboard: a ScoreView holding red, blue and green totals, and
 * seven NumberView rows. The saved game lives in CurrentGameDb. onResume loads it into the views
 * and onPause writes the views back, so the views are the working copy while the screen is
 * visible. A team's turn is built from each row's pending clicks and applied to every row and to
 * the score. It is then pushed on the UndoStack and checked for a winner, whose game is saved to
 * history and announced in a toast. The team count in TeamNameDb picks the win rule, and changing
 * it resets the game.
 */
package com.sellenor.darts.cricket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.sellenor.darts.cricket.db.CurrentGameDb;
import com.sellenor.darts.cricket.db.GameHistoryDataSource;
import com.sellenor.darts.cricket.db.TeamNameDb;
import com.sellenor.darts.cricket.model.GameHistory;
import com.sellenor.darts.cricket.model.Turn;
import com.sellenor.darts.cricket.model.UndoStack;
import com.sellenor.darts.cricket.view.NumberView;
import com.sellenor.darts.cricket.view.ScoreView;

public class ScoreboardActivity extends SherlockActivity {

    private GameHistoryDataSource mGameHistoryDataSource;
    /**
     * Saved state of the current game, keyed by team colour and by either "total" or a row's
     * number value.
     */
    private CurrentGameDb mCurrentGameDb;
    private TeamNameDb mTeamNameDb;

    private ScoreView mScore;
    private NumberView[] mNumbers;
    /**
     * Holds the turns added by applyTurn and is emptied by resetGame; undo reverses its latest
     * turn.
     */
    private UndoStack mUndoStack;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scoreboard_activity);
        // Keeps the display awake for as long as this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mCurrentGameDb = new CurrentGameDb(this);
        // Loaded here and loaded again in onResume, which is where the views are filled.
        mCurrentGameDb.read();

        mTeamNameDb = new TeamNameDb(this);
        mTeamNameDb.read();

        mGameHistoryDataSource = new GameHistoryDataSource(this);

        mScore = (ScoreView) findViewById(R.id.score);

        // Board order is 20 down to 15, then 25. Each row's getNumberValue is both its key in
        // CurrentGameDb and the key used to look up its move in a Turn.
        mNumbers = new NumberView[] {
                (NumberView) findViewById(R.id.number_20),
                (NumberView) findViewById(R.id.number_19),
                (NumberView) findViewById(R.id.number_18),
                (NumberView) findViewById(R.id.number_17),
                (NumberView) findViewById(R.id.number_16),
                (NumberView) findViewById(R.id.number_15),
                (NumberView) findViewById(R.id.number_25),
        };

        mUndoStack = new UndoStack();

    }

    @Override
    protected void onStart() {
        super.onStart();

        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
    }

    @Override
    protected void onStop() {
        super.onStop();

        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("ScoreboardActivity", "onResume");

        // Read again on every resume, so names and a team count written by other screens, such as
        // TeamNamesActivity in its onPause, show up on return.
        mCurrentGameDb.read();
        mTeamNameDb.read();

        // The views are refilled from the stored state: three totals, then each row's marks for
        // each of the three teams.
        mScore.setRedScore(mCurrentGameDb.get("red", "total"));
        mScore.setBlueScore(mCurrentGameDb.get("blue", "total"));
        mScore.setGreenScore(mCurrentGameDb.get("green", "total"));
        for (final NumberView number : mNumbers) {
            number.setRedStars(mCurrentGameDb.get("red", number.getNumberValue()));
            number.setBlueStars(mCurrentGameDb.get("blue", number.getNumberValue()));
            number.setGreenStars(mCurrentGameDb.get("green", number.getNumberValue()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i("ScoreboardActivity", "onPause");

        // Copies the views back into the store. write runs once at the end, so all 3 totals and
        // the 21 row marks (7 rows × 3 teams) are saved together.
        mCurrentGameDb.set("red", "total", mScore.getRedScore());
        mCurrentGameDb.set("blue", "total", mScore.getBlueScore());
        mCurrentGameDb.set("green", "total", mScore.getGreenScore());
        for (final NumberView number : mNumbers) {
            mCurrentGameDb.set("red", number.getNumberValue(), number.getRedStars());
            mCurrentGameDb.set("blue", number.getNumberValue(), number.getBlueStars());
            mCurrentGameDb.set("green", number.getNumberValue(), number.getGreenStars());
        }
        mCurrentGameDb.write();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.scoreboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_reset:
                FlurryAgent.logEvent("New-Game");
                // A new game starts only after the user confirms; the negative button only
                // dismisses the dialog.
                new AlertDialog.Builder(this)
                    .setTitle(R.string.confirm_new_game_title)
                    .setMessage(R.string.confirm_new_game_message)
                    .setPositiveButton(R.string.confirm_new_game_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FlurryAgent.logEvent("New-Game-Confirm");
                            resetGame();
                        }
                    })
                    .setNegativeButton(R.string.confirm_new_game_negative, null)
                    .show();
                break;
            case R.id.menu_undo:
                FlurryAgent.logEvent("Undo");
                // Undo works in two levels. Clicks that have not been scored yet are discarded
                // first. Only when none are pending is the latest applied turn reversed on every
                // row and on the score. For example, with two pending clicks on 20, undo clears
                // them and the previous turn stays applied.
                if (getCurrentClicks() > 0) {
                    clearCurrentClicks();
                } else if (!mUndoStack.isEmpty()) {
                    final Turn lastMove = mUndoStack.getLatestTurn();
                    for (final NumberView number : mNumbers) {
                        number.reverseMove(lastMove.getTeam(), lastMove.getMoveByNumberValue(number.getNumberValue()));
                    }
                    mScore.reverseTurn(lastMove);
                }
                break;
            case R.id.menu_two_teams:
                mTeamNameDb.read();
                // Acts only when the count really changes. Picking the current count leaves the
                // game alone. Switching stores the new count and starts a fresh game.
                if (mTeamNameDb.getNumTeams() != 2) {
                    mTeamNameDb.setNumTeams(2);
                    mTeamNameDb.write();
                    resetGame();
                }
                break;
            case R.id.menu_three_teams:
                mTeamNameDb.read();
                if (mTeamNameDb.getNumTeams() != 3) {
                    mTeamNameDb.setNumTeams(3);
                    mTeamNameDb.write();
                    resetGame();
                }
                break;
            case R.id.menu_team_names:
                final Intent teamNamesIntent = new Intent(this, TeamNamesActivity.class);
                startActivity(teamNamesIntent);
                break;
            case R.id.menu_history:
                // The history screen's Up action comes back to this activity with CLEAR_TOP.
                final Intent historyIntent = new Intent(this, GameHistoryActivity.class);
                startActivity(historyIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * team is a colour key such as "red". Every row adds its move built from its pending clicks,
     * so the Turn covers all seven numbers.
     */
    public void score(final String team) {

        final Turn turn = new Turn(team);
        for (final NumberView number : mNumbers) {
            turn.addMove(number.buildMove());
        }

        applyTurn(turn);

    }

    public void applyTurn(final Turn turn) {
        // The winner is checked before the turn is applied. Once a team has won, further turns are
        // ignored until a reset or an undo.
        if (getWinner() == null) {
            for (final NumberView number : mNumbers) {
                number.applyMove(turn.getTeam(), turn.getMoveByNumberValue(number.getNumberValue()));
            }

            mScore.applyTurn(turn);

            // Pending clicks are cleared after they have been applied, so a later score does not
            // count them again.
            clearCurrentClicks();

            mUndoStack.addTurn(turn);
            // Checked after the turn has been applied, so this turn's closures and points count
            // toward the win.
            checkGameEnded();
        }
    }

    /**
     * The sum of pending clicks across all rows; zero means nothing is waiting to be scored.
     */
    public int getCurrentClicks() {
        int sum = 0;
        for (final NumberView number : mNumbers) {
            sum += number.getCurrentClicks();
        }
        return sum;
    }

    public void clearCurrentClicks() {
        Log.i("ScoreboardActivity", "Clearing all numbers");
        for (final NumberView number : mNumbers) {
            number.clearCurrentClicks();
        }
    }

    /**
     * With two teams the leading team wins once all its numbers are closed;
     * with three teams the team with the lowest score does.
     */
    public String getWinner() {
        // A winner must lead strictly and have every row closed. Ties give null: with two teams at
        // red 40 and blue 40, nobody wins whatever is closed. Any team count other than 2 or 3
        // also gives null.
        if (mTeamNameDb.getNumTeams() == 2) {
            if (mScore.getRedScore() > mScore.getBlueScore()) {
                for (final NumberView number : mNumbers) {
                    if (!number.isRedClosed()) {
                        return null;
                    }
                }
                return "red";
            } else if (mScore.getBlueScore() > mScore.getRedScore()) {
                for (final NumberView number : mNumbers) {
                    if (!number.isBlueClosed()) {
                        return null;
                    }
                }
                return "blue";
            }
        } else if (mTeamNameDb.getNumTeams() == 3) {
            // Three-team case: the lowest total must be strictly below both others. With red 10,
            // blue 10 and green 30 there is no single lowest, so no winner.
            if ((mScore.getRedScore() < mScore.getBlueScore()) && (mScore.getRedScore() < mScore.getGreenScore())) {
                for (final NumberView number : mNumbers) {
                    if (!number.isRedClosed()) {
                        return null;
                    }
                }
                return "red";
            } else if ((mScore.getBlueScore() < mScore.getRedScore()) && (mScore.getBlueScore() < mScore.getGreenScore())) {
                for (final NumberView number : mNumbers) {
                    if (!number.isBlueClosed()) {
                        return null;
                    }
                }
                return "blue";
            } else if ((mScore.getGreenScore() < mScore.getRedScore()) && (mScore.getGreenScore() < mScore.getBlueScore())) {
                for (final NumberView number : mNumbers) {
                    if (!number.isGreenClosed()) {
                        return null;
                    }
                }
                return "green";
            }
        }
        return null;
    }

    public void checkGameEnded() {
        if (getWinner() != null) {
            FlurryAgent.logEvent("Game-Ended");
            // The data source is opened and closed around this single insert, because this
            // activity does not hold it open between onResume and onPause.
            final GameHistory gameHistory = mScore.buildGameHistory();
            mGameHistoryDataSource.openWritable();
            mGameHistoryDataSource.create(gameHistory);
            mGameHistoryDataSource.close();

            // Uses the winner name from the built history, not the colour key returned by
            // getWinner.
            Toast.makeText(this, String.format("%s wins!", gameHistory.getWinnerName()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the totals, every row's marks and pending clicks, and the undo stack. The stored game
     * changes only when the next onPause writes the cleared views.
     */
    private void resetGame() {
        mScore.clearScores();
        for (final NumberView number : mNumbers) {
            number.clearScores();
            number.clearCurrentClicks();
        }
        mUndoStack.clear();
    }
}
