/*
 * Edits the three team names. onResume loads the names from TeamNameDb into the text fields, and
 * onPause trims them and writes them back. Any way of leaving the screen, including Up, therefore
 * saves the edits. The clear menu item only empties the fields; the empty names are stored at the
 * next pause. All three names are saved whatever the team count.
 */
package com.sellenor.darts.cricket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.sellenor.darts.cricket.db.TeamNameDb;

public class TeamNamesActivity extends SherlockActivity {

    private TeamNameDb mTeamNamesDb;

    private EditText mRedTeam;
    private EditText mBlueTeam;
    private EditText mGreenTeam;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.team_names_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTeamNamesDb = new TeamNameDb(this);
        mRedTeam = (EditText) findViewById(R.id.red_team_name);
        mBlueTeam = (EditText) findViewById(R.id.blue_team_name);
        mGreenTeam = (EditText) findViewById(R.id.green_team_name);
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

        // Read on each resume, so names saved elsewhere replace whatever the fields held before.
        mTeamNamesDb.read();

        mRedTeam.setText(mTeamNamesDb.getRedTeamName());
        mBlueTeam.setText(mTeamNamesDb.getBlueTeamName());
        mGreenTeam.setText(mTeamNamesDb.getGreenTeamName());
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i("TeamNamesActivity", "onPause");

        // Leading and trailing spaces are dropped, so "  Red  " is stored as "Red", and a field of
        // only spaces is stored as an empty name.
        mTeamNamesDb.setRedTeamName(mRedTeam.getText().toString().trim());
        mTeamNamesDb.setBlueTeamName(mBlueTeam.getText().toString().trim());
        mTeamNamesDb.setGreenTeamName(mGreenTeam.getText().toString().trim());

        // One write after all three names are set.
        mTeamNamesDb.write();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.team_names, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Up returns to the scoreboard with CLEAR_TOP. Leaving triggers onPause, which saves
            // the names.
            case android.R.id.home:
                final Intent intent = new Intent(this, ScoreboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.menu_clear_names:
                // Only empties the fields; nothing is written until onPause.
                mRedTeam.setText("");
                mBlueTeam.setText("");
                mGreenTeam.setText("");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
