/*
 * Builds one list row per stored game result, showing each placing's team name and score in that
 * team's color, plus the date and time the game was played. A new LinearLayout is inflated only
 * when no recycled view is passed in. A ViewHolder cached in the row's tag saves the view lookups
 * on later binds. getTeamColor turns the team keys held by each record into color values, and the
 * third placing is hidden for two-team games.
 */
package com.sellenor.darts.cricket.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellenor.adapter.RefillableBaseAdapter;
import com.sellenor.darts.cricket.R;
import com.sellenor.darts.cricket.model.GameHistory;

import java.text.SimpleDateFormat;
import java.util.List;

public class GameHistoryAdapter extends RefillableBaseAdapter<GameHistory> {

    public GameHistoryAdapter(Context context, List<GameHistory> records) {
        super(context, records);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LinearLayout v;

        // Only a fresh row needs inflating. The layout is inflated into a new LinearLayout, so
        // when this row is recycled on a later call it can be cast back to LinearLayout.
        if (view == null) {
            v = new LinearLayout(mContext);
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater li = (LayoutInflater)mContext.getSystemService(inflater);
            li.inflate(R.layout.game_history_item, v);
        } else {
            v = (LinearLayout) view;
        }

        // get the view holder
        ViewHolder holder = (ViewHolder)v.getTag();
        // A recycled row already carries its holder in the tag. A new row gets one built once
        // here, so later binds skip the findViewById calls.
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }

        // get the game history object and update
        // the view.
        GameHistory history = getItem(i);
        Log.i("GameHistoryAdapter", String.format("%s", history));

        // determine the color of the winner, second place and third place
        String first = history.getWinner();
        String second = history.getSecondPlace();
        String third = history.getThirdPlace();

        // set the winner info
        holder.winnerName.setText(history.getWinnerName());
        // Scores go through %s so they reach setText as text, because a bare int passed to setText
        // would be read as a string resource id.
        holder.winnerScore.setText(String.format("%s", history.getWinnerScore()));
        // Name and score share one color, chosen from the winner's team key.
        holder.winnerName.setTextColor(getTeamColor(first));
        holder.winnerScore.setTextColor(getTeamColor(first));

        holder.secondName.setText(history.getSecondPlaceName());
        holder.secondScore.setText(String.format("%s", history.getSecondPlaceScore()));
        holder.secondName.setTextColor(getTeamColor(second));
        holder.secondScore.setTextColor(getTeamColor(second));

        // Two-team games have no third placing, so its views are set to GONE, which also frees
        // their space. The else branch must set them back to VISIBLE, because a recycled row may
        // have been hidden by an earlier two-team record.
        if (history.getNumTeams() == 2) {
            holder.thirdName.setVisibility(View.GONE);
            holder.thirdScore.setVisibility(View.GONE);
        } else {
            holder.thirdName.setText(history.getThirdPlaceName());
            holder.thirdScore.setText(String.format("%s", history.getThirdPlaceScore()));
            holder.thirdName.setVisibility(View.VISIBLE);
            holder.thirdScore.setVisibility(View.VISIBLE);
            holder.thirdName.setTextColor(getTeamColor(third));
            holder.thirdScore.setTextColor(getTeamColor(third));
        }

        // set the date and time
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        holder.playedAtDate.setText(format.format(history.getPlayedAt()));
        // hh gives a 12-hour clock, so a game at 21:05 shows as 09:05 followed by the locale's PM
        // marker.
        format = new SimpleDateFormat("hh:mm a");
        holder.playedAtTime.setText(format.format(history.getPlayedAt()));

        return v;
    }

    /**
     * The literals call equals, so a null team is handled. Null, or any key other than red, blue
     * or green, falls back to the platform's primary text color for dark themes.
     */
    private int getTeamColor(String team) {
        if ("red".equals(team)) {
            return mContext.getResources().getColor(R.color.red_team_default);
        } else if ("blue".equals(team)) {
            return mContext.getResources().getColor(R.color.blue_team_default);
        } else if ("green".equals(team)) {
            return mContext.getResources().getColor(R.color.green_team_default);
        }
        return mContext.getResources().getColor(android.R.color.primary_text_dark);
    }

    /**
     * Caches the eight TextViews of one row, so only the first bind of a row pays for the lookups.
     */
    private static class ViewHolder {
        public TextView winnerName;
        public TextView winnerScore;
        public TextView secondName;
        public TextView secondScore;
        public TextView thirdName;
        public TextView thirdScore;
        public TextView playedAtDate;
        public TextView playedAtTime;

        /**
         * Expects v to hold the game_history_item layout. Any id missing from it leaves that field
         * null.
         */
        public ViewHolder(View v) {
            winnerName = (TextView)v.findViewById(R.id.winner_name);
            winnerScore = (TextView)v.findViewById(R.id.winner_score);
            secondName = (TextView)v.findViewById(R.id.second_name);
            secondScore = (TextView)v.findViewById(R.id.second_score);
            thirdName = (TextView)v.findViewById(R.id.third_name);
            thirdScore = (TextView)v.findViewById(R.id.third_score);
            playedAtDate = (TextView)v.findViewById(R.id.played_at_date);
            playedAtTime = (TextView)v.findViewById(R.id.played_at_time);
        }
    }

}
