/*
 * Keeps per-team integer game state in a map whose keys join team and key as "team_key". The map
 * is loaded from and saved to the SharedPreferences store named CurrentGameDb through the
 * AbstractLocalDb read and write hooks.
 */
package com.sellenor.darts.cricket.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellenor.db.AbstractLocalDb;

import java.util.HashMap;
import java.util.Map;

public class CurrentGameDb extends AbstractLocalDb {

    private Map<String, Object> mMap = new HashMap<String, Object>();

    public CurrentGameDb(Context context) {
        super(context, "CurrentGameDb");
    }

    @Override
    protected void doRead(SharedPreferences preferences) {
        // Replaces the whole map with the stored values, dropping any sets not yet written.
        mMap = (Map<String, Object>)preferences.getAll();
    }

    @Override
    protected void doWrite(SharedPreferences.Editor editor) {
        for (Map.Entry<String, Object> entry : mMap.entrySet())  {
            editor.putInt(entry.getKey(), (Integer)entry.getValue());
        }
    }

    public int get(String team, Object key) {
        // For example, team "red" with key 20 looks up "red_20". A missing entry reads as 0.
        return mMap.containsKey(getKey(team, key)) ? (Integer)mMap.get(getKey(team, key)) : 0;
    }

    public void set(String team, Object key, Integer value) {
        mMap.put(getKey(team, key), value);
    }

    private String getKey(String team, Object key) {
        return String.format("%s_%s", team, key);
    }
}
