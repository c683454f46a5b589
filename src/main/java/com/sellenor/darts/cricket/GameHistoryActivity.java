/*
 * Shows saved game history in two swipeable action-bar tabs, one fragment class for two-team games
 * and one for three-team games, and lets the user delete all of it. The history data source is
 * opened in onResume and closed in onPause, so the delete in the confirm dialog runs against an
 * open source. Fragments are kept in a set through addFragment and removeFragment, and after a
 * confirmed clear each one in the set is reloaded. A Flurry session spans onStart to onStop.
 */
package com.sellenor.darts.cricket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.sellenor.darts.cricket.db.GameHistoryDataSource;
import com.sellenor.darts.cricket.fragment.GameHistoryFragment;
import com.sellenor.darts.cricket.fragment.GameHistoryThreeTeamsFragment;
import com.sellenor.darts.cricket.fragment.GameHistoryTwoTeamsFragment;
import com.sellenor.darts.cricket.tabs.SwipeTabsAdapter;

import java.util.HashSet;
import java.util.Set;

public class GameHistoryActivity extends SherlockFragmentActivity {

    private ViewPager mViewPager;
    private SwipeTabsAdapter mTabsAdapter;
    private GameHistoryDataSource mGameHistoryDataSource;
    /**
     * Fragments added through addFragment. A confirmed clear reloads each one so its list shows
     * the now empty history. Because it is a HashSet, adding the same fragment twice keeps a
     * single entry.
     */
    private Set<GameHistoryFragment> mFragments;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_history_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only created here; it is opened in onResume, so it is usable only between onResume and
        // onPause.
        mGameHistoryDataSource = new GameHistoryDataSource(this);
        mViewPager = (ViewPager) findViewById(R.id.game_history_pager);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Each addTab call pairs an action-bar tab label with the fragment class shown on its
        // ViewPager page.
        mTabsAdapter = new SwipeTabsAdapter(this, mViewPager);
        mTabsAdapter.addTab(
                actionBar.newTab()
                    .setText("2 Teams"),
                GameHistoryTwoTeamsFragment.class);
        mTabsAdapter.addTab(
                actionBar.newTab()
                    .setText("3 Teams"),
                GameHistoryThreeTeamsFragment.class);

        // Starts empty and is filled only through addFragment.
        mFragments = new HashSet<GameHistoryFragment>();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.game_history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Up goes back to the scoreboard. FLAG_ACTIVITY_CLEAR_TOP reuses a scoreboard already
            // in the task and finishes the activities above it, instead of stacking a new copy.
            case android.R.id.home:
                final Intent intent = new Intent(this, ScoreboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.menu_clear_history:
                FlurryAgent.logEvent("Clear-History-Clicked");
                // Nothing is deleted until the user confirms. The negative button has a null
                // listener, so cancelling only dismisses the dialog.
                new AlertDialog.Builder(this)
                    .setTitle(R.string.clear_history_confirm_title)
                    .setMessage(R.string.clear_history_confirm_message)
                    .setPositiveButton(R.string.clear_history_confirm_positive, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            FlurryAgent.logEvent("Clear-History-Confirmed");
                            // Relies on the data source opened in onResume. Fragments are reloaded
                            // only after the delete, so they read the emptied history.
                            mGameHistoryDataSource.deleteAll();
                            for (GameHistoryFragment fragment : mFragments) {
                                fragment.reload();
                            }
                        }
                    })
                    .setNegativeButton(R.string.clear_history_confirm_negative, null)
                    .show();
                break;
        }

        // Every item, handled or not, still goes on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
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
        // Opened on each resume and closed on each pause, so the connection is held only while the
        // screen is in the foreground.
        mGameHistoryDataSource.openWritable();
    }

    @Override
    public void onPause() {
        super.onPause();
        mGameHistoryDataSource.close();
    }

    public void addFragment(final GameHistoryFragment gameHistoryFragment) {
        mFragments.add(gameHistoryFragment);
    }

    public void removeFragment(final GameHistoryFragment gameHistoryFragment) {
        mFragments.remove(gameHistoryFragment);
    }

}
