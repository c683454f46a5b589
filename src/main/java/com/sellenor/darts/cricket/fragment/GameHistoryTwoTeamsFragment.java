/*
 * Shows history for two-team games only.
 */
package com.sellenor.darts.cricket.fragment;

public class GameHistoryTwoTeamsFragment extends GameHistoryFragment {
    @Override
    protected int getNumTeams() {
        return 2;
    }
}
