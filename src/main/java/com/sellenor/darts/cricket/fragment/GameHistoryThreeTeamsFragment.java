/*
 * Shows history for three-team games only.
 */
package com.sellenor.darts.cricket.fragment;

public class GameHistoryThreeTeamsFragment extends GameHistoryFragment {
    @Override
    protected int getNumTeams() {
        return 3;
    }
}
