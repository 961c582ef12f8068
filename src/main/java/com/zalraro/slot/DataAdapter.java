/*
 * Keeps the game's state in the SQLite database slot.db, schema version 1. It holds a credits
 * table that onCreate seeds with one row of STARTING_CREDITS, achievement progress keyed by id,
 * and tournament scores appended on each submission. Reads use DatabaseUtils.longForQuery on the
 * readable database, and writes use execSQL on the writable one.
 */
package com.zalraro.slot;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database: the player's credit balance, achievement progress and tournament scores.
 */
public class DataAdapter extends SQLiteOpenHelper {
	static final int STARTING_CREDITS = 1000;

	public DataAdapter(Context context) {
		super(context, "slot.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE credits (balance INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE achievements (id INTEGER PRIMARY KEY, progress INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE tournament_scores (tournament_id INTEGER NOT NULL, score INTEGER NOT NULL)");
		db.execSQL("INSERT INTO credits (balance) VALUES (?)", new Object[] {STARTING_CREDITS});
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public int getDisplayCredits() {
		// Reads the first row's balance; the table holds the one row that onCreate inserted.
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT balance FROM credits", null);
	}

	/**
	 * Stores the balance.
	 */
	public void depositCredits(int credits) {
		// With no WHERE clause the UPDATE rewrites every row, which here is the single balance
		// row.
		getWritableDatabase().execSQL("UPDATE credits SET balance = ?", new Object[] {credits});
	}

	public void submitTournamentScore(int tournamentId, int score) {
		getWritableDatabase().execSQL("INSERT INTO tournament_scores (tournament_id, score) VALUES (?, ?)",
				new Object[] {tournamentId, score});
	}

	public int getAchievementProgress(int id) {
		// MAX over no rows is NULL, so COALESCE gives 0 for an id that was never incremented.
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
				"SELECT COALESCE(MAX(progress), 0) FROM achievements WHERE id = ?",
				new String[] {Integer.toString(id)});
	}

	public void incrementAchievementProgress(int id) {
		SQLiteDatabase db = getWritableDatabase();
		// Creates the row at 0 only when the id is absent, since id is the primary key, so the
		// UPDATE always has a row to raise; a first call leaves progress at 1.
		db.execSQL("INSERT OR IGNORE INTO achievements (id, progress) VALUES (?, 0)", new Object[] {id});
		db.execSQL("UPDATE achievements SET progress = progress + 1 WHERE id = ?", new Object[] {id});
	}
}
