/*
 * Shows the saved game records for one team count and lets the user delete a record after
 * confirming. A subclass supplies the team count through getNumTeams. onCreateView builds the list
 * and a data source. onStart registers the fragment with the hosting GameHistoryActivity, opens
 * the data source and fills the list, and onStop undoes both. Every query and delete uses that one
 * data source, so reload and deletion depend on it being open between onStart and onStop.
 */
package com.sellenor.darts.cricket.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.flurry.android.FlurryAgent;
import com.sellenor.darts.cricket.GameHistoryActivity;
import com.sellenor.darts.cricket.R;
import com.sellenor.darts.cricket.adapter.GameHistoryAdapter;
import com.sellenor.darts.cricket.db.GameHistoryDataSource;
import com.sellenor.darts.cricket.model.GameHistory;

public abstract class GameHistoryFragment extends SherlockFragment {
    private ListView mHistoryList;
    private View mHistoryEmpty;

    private GameHistoryDataSource mGameHistoryDataSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.game_history_fragment, container, false);

        // View Setup
        mGameHistoryDataSource = new GameHistoryDataSource(getActivity());

        mHistoryList = (ListView) v.findViewById(R.id.history_list);
        mHistoryEmpty = v.findViewById(R.id.history_empty);
        // With the empty view set, the list hides itself and shows the placeholder whenever the
        // adapter has no rows.
        mHistoryList.setEmptyView(mHistoryEmpty);

        // Delete-on-longclick action
        mHistoryList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                FlurryAgent.logEvent("Delete-Game-Record-Clicked");

                boolean consumed = false;

                // The position maps straight into the adapter that reload installed; a null record
                // leaves the long press unconsumed.
                final GameHistory record = ((GameHistoryAdapter) mHistoryList.getAdapter()).getItem(i);

                if (record != null) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.delete_history_item_confirm_title)
                            .setMessage(R.string.delete_history_item_confirm_message)
                            .setPositiveButton(R.string.delete_history_item_confirm_positive, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    FlurryAgent.logEvent("Delete-Game-Record-Confirmed");
                                    // The row is removed from storage first, and then reload
                                    // re-queries so the list drops it. The negative button has no
                                    // listener, so it only closes the dialog.
                                    mGameHistoryDataSource.delete(record);
                                    reload();
                                }
                            })
                            .setNegativeButton(R.string.delete_history_item_confirm_negative, null)
                            .show();
                    // Returning true only when a dialog was shown stops the long press from also
                    // acting as a normal click.
                    consumed = true;
                }

                return consumed;
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((GameHistoryActivity)getActivity()).addFragment(this);

        // The data source is opened before reload because reload queries it.
        mGameHistoryDataSource.openWritable();
        reload();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((GameHistoryActivity)getActivity()).removeFragment(this);

        mGameHistoryDataSource.close();
    }

    /**
     * The team count that filters records; it is passed to getByNumTeams on each reload.
     */
    protected abstract int getNumTeams();

    public void reload() {
        Log.i("GameHistoryFragment", String.format("Reloading %s (%s) (%s)", getNumTeams(), this, mHistoryList));
        // Before onCreateView has run there is no list, so a call at that point does nothing.
        if (mHistoryList != null) {
            Log.i("GameHistoryFragment", String.format("Reloading %s", getNumTeams()));
            // The first reload builds the adapter, and later ones refill that same adapter rather
            // than replacing it.
            if (mHistoryList.getAdapter() == null) {
                mHistoryList.setAdapter(new GameHistoryAdapter(getActivity(), mGameHistoryDataSource.getByNumTeams(getNumTeams())));
            } else {
                ((GameHistoryAdapter)mHistoryList.getAdapter()).refill(mGameHistoryDataSource.getByNumTeams(getNumTeams()));
            }
        }
    }
}
