package com.sellenor.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small store kept in the app's SharedPreferences file of the given name. Subclasses read their
 * values in doRead and stage them in doWrite; write saves the staged values at once.
 */
public abstract class AbstractLocalDb {

    private SharedPreferences mPreferences;

    protected AbstractLocalDb(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected abstract void doRead(SharedPreferences preferences);

    protected abstract void doWrite(SharedPreferences.Editor editor);

    public void read() {
        doRead(mPreferences);
    }

    public void write() {
        SharedPreferences.Editor editor = mPreferences.edit();
        doWrite(editor);
        editor.commit();
    }

    /**
     * The preferences hold listeners weakly, so the caller must keep a reference to the listener.
     */
    public void registerOnSharedPreferencesListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
