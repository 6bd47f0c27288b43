/*
 * Stores each answered round as a row in one SQLite table and reads the rows back as counts, a
 * single-row cursor, a list of suite strings or a list of Round objects. The create statement, the
 * inserts and the queries all take their column names from HistoryColumn, so they stay in step
 * only as long as they keep using that enum. Each method opens the database through
 * getWritableDatabase or getReadableDatabase. The table is created on first open and rebuilt on an
 * upgrade to version 2. The cursors in getAllHistory and getAllRounds are closed here, while the
 * cursor from getData is handed to the caller.
 */
package com.dorrivan.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrivan.logic.beans.Round;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "Logic.db";
    public static final String HISTORY_TABLE_NAME = "history";

    public DBHelper(Context context)
    {
        // Version 2 is what makes onUpgrade run on devices that hold an older database. Raising
        // this number needs a matching branch in onUpgrade, because it acts only when the new
        // version is 2.
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The id column is "integer primary key", so SQLite fills it with the rowid when an insert
        // leaves it out, as insertHistoryRow does. Both answers are stored as text, so the
        // good-answer counts compare them as text.
        db.execSQL("create table " + HISTORY_TABLE_NAME + " ("
                + HistoryColumn.ID.getName() + " integer primary key, "
                + HistoryColumn.RUN_ID.getName() + " integer,"
                + HistoryColumn.SUITE.getName() + " text,"
                + HistoryColumn.USER_ANSWER.getName() + " text,"
                + HistoryColumn.REAL_ANSWER.getName() + " text, "
                + HistoryColumn.MODE.getName() + " text,"
                + HistoryColumn.LEVEL.getName() + " text,"
                + HistoryColumn.ANSWER_TIME.getName() + " integer,"
                + HistoryColumn.DATE.getName() + " text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only the target version is checked, not oldVersion, so any upgrade that ends at version
        // 2 discards all stored history before the empty table is recreated.
        if(newVersion == 2) {
            db.execSQL("DROP TABLE IF EXISTS " + HISTORY_TABLE_NAME);
            onCreate(db);
        }
    }

    /**
     * Copies every column except ID from the round. The value db.insert returns is not looked at,
     * so this method returns true in every case.
     */
    public boolean insertHistoryRow(Round round)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(HistoryColumn.RUN_ID.getName(), round.getRunId());
        cv.put(HistoryColumn.SUITE.getName(), round.getSuite());
        cv.put(HistoryColumn.USER_ANSWER.getName(), round.getUserAnswer());
        cv.put(HistoryColumn.REAL_ANSWER.getName(), round.getRealAnswer());
        cv.put(HistoryColumn.MODE.getName(), round.getMode());
        cv.put(HistoryColumn.LEVEL.getName(), round.getLevel());
        // The adapter divides this value by 1000 and shows it with an "s" suffix, so it is stored
        // in that same unit.
        cv.put(HistoryColumn.ANSWER_TIME.getName(), round.getTimeForOneCompute());
        cv.put(HistoryColumn.DATE.getName(), round.getDate());

        db.insert(HISTORY_TABLE_NAME, null, cv);
        return true;
    }

    public Cursor getData(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        // The id is an int, so concatenating it into the query cannot change the SQL. The cursor
        // comes back positioned before its first row, and the caller must close it.
        Cursor res =  db.rawQuery( "select * from "+HISTORY_TABLE_NAME+" where "+HistoryColumn.ID.getName()+"="+id, null );
        return res;
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries returns a long, which is narrowed to int here.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, HISTORY_TABLE_NAME);
        return numRows;
    }

    public int numberOfGoodAnswers() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The selection compares two columns and binds no arguments. A row counts only when the
        // two strings match exactly: "12" against "12" counts, but "12" against "12.0" does not.
        int numOfGoodAnswers = (int) DatabaseUtils.queryNumEntries(db,
                HISTORY_TABLE_NAME,
                HistoryColumn.USER_ANSWER.getName() + "=" + HistoryColumn.REAL_ANSWER.getName());

        return numOfGoodAnswers;
    }

    public int numberOfGoodAnswersForMode(String mode) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The mode is bound through the placeholder. A null mode goes through
        // String.valueOf(Object) and is matched as the text "null".
        int numOfGoodAnswers = (int) DatabaseUtils.queryNumEntries(db,
                HISTORY_TABLE_NAME,
                HistoryColumn.USER_ANSWER.getName() + "=" + HistoryColumn.REAL_ANSWER.getName()
                        + " AND " + HistoryColumn.MODE.getName() + "=?",
                new String[] { String.valueOf(mode) });

        return numOfGoodAnswers;
    }

    public int numberOfTriesForMode(String mode) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Uses the same mode filter as numberOfGoodAnswersForMode, without the answer check. For a
        // mode with 10 rows where 7 answers match, this returns 10 and the other method returns 7.
        int numOfTries = (int) DatabaseUtils.queryNumEntries(db,
                HISTORY_TABLE_NAME,
                HistoryColumn.MODE.getName() + "=?",
                new String[] { String.valueOf(mode) });

        return numOfTries;
    }

    public boolean updateContact (Integer id, String name, String phone, String email, String street,String place)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("phone", phone);
        contentValues.put("email", email);
        contentValues.put("street", street);
        contentValues.put("place", place);
        db.update(HISTORY_TABLE_NAME, contentValues, "id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }

    /**
     * Deletes by the ID column and returns how many rows were removed: 0 when no row has that id.
     */
    public Integer deleteContact (Integer id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(HISTORY_TABLE_NAME,
                HistoryColumn.ID.getName() + " = ? ",
                new String[] { Integer.toString(id) });
    }

    public ArrayList<String> getAllHistory()
    {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from " + HISTORY_TABLE_NAME, null );
        // On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
        // is skipped and an empty list is returned.
        res.moveToFirst();

        while(!res.isAfterLast()){
            // Only the SUITE column is collected, one string per row, in the order the query
            // returns them.
            array_list.add(res.getString(res.getColumnIndex(HistoryColumn.SUITE.getName())));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public List<Round> getAllRounds() {
        List<Round> roundList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery("select * from " + HISTORY_TABLE_NAME, null);
        res.moveToFirst();

        while(!res.isAfterLast()){

            // The arguments follow the Round constructor's order, with answer time placed before
            // mode and level, unlike the order used in insertHistoryRow. The last argument is a
            // fixed 0 with no column behind it.
            Round tmpRound = new Round(
                    res.getInt(res.getColumnIndex(HistoryColumn.RUN_ID.getName())),
                    res.getString(res.getColumnIndex(HistoryColumn.SUITE.getName())),
                    res.getString(res.getColumnIndex(HistoryColumn.USER_ANSWER.getName())),
                    res.getString(res.getColumnIndex(HistoryColumn.REAL_ANSWER.getName())),
                    res.getInt(res.getColumnIndex(HistoryColumn.ANSWER_TIME.getName())),
                    res.getString(res.getColumnIndex(HistoryColumn.MODE.getName())),
                    res.getString(res.getColumnIndex(HistoryColumn.LEVEL.getName())),
                    res.getString(res.getColumnIndex(HistoryColumn.DATE.getName())),
                    0
            );

            roundList.add(tmpRound);

            res.moveToNext();
        }
        res.close();
        return roundList;
    }

}
