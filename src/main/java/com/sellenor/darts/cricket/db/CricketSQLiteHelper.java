/*
 * Opens the app's SQLite database and builds or migrates its schema by running SQL scripts stored
 * in the app's assets. A new database runs the initial script in onCreate. An older one runs the
 * update scripts for its version in onUpgrade. Both go through executeSQLScript, which reads a
 * whole asset into memory, splits it on semicolons and executes each statement in order.
 */
package com.sellenor.darts.cricket.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class CricketSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on devices that hold an older database, so each new
     * value needs a matching case below.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "cricket.db";

    private Context mContext;

    public CricketSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        executeSQLScript(db, "original_db.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //upgrade sql db from version to version
        if (newVersion > oldVersion) {
            // A version-1 database runs the v2 script. The cases carry no break, so any case added
            // below would also run for it, in order.
            switch (oldVersion) {
                case 1: //upgrade from version 1 to version 2 and onward
                    executeSQLScript(db, "update_v2.sql");
            }
        }
    }

    private void executeSQLScript(SQLiteDatabase db, String filename) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        InputStream inputStream;
        try {
            inputStream = mContext.getAssets().open(filename);
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
            //we have buffered the whole file, time to split and execute the statements
            String[] statements = outputStream.toString().split(";");
            for (String statement : statements) {
                String trimmed = statement.trim();
                if(trimmed.length() > 0) {
                    // The split drops the semicolons, so one is added back. Blank pieces, such as
                    // the text after the last semicolon, are skipped.
                    db.execSQL(trimmed+";");
                }
            }
        }
        catch (Exception e) {
            // Any failure, whether reading the asset or running SQL, is only logged, so the caller
            // sees no error.
            Log.e("CricketSQLiteHelper", e.getMessage(), e);
        }
    }
}
