/*
 * Installs a prebuilt SQLite file from the app's assets into its database folder and answers
 * queries about songs and chords. createDataBase must run before openDataBase: it probes for the
 * file with a read-only open and, if that fails, has SQLiteOpenHelper create an empty database
 * that the asset bytes then overwrite. Each query method takes the helper's writable handle into
 * the shared field myDB and closes it before returning, so myDB points at a closed database after
 * any call. A song row holds a name plus sixteen chord ids in ch1..ch16; a chord row holds a name
 * and six string columns s1..s6.
 */
package com.tellatra.guitarplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class DataBaseHelper extends SQLiteOpenHelper
{
	
	private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
    //destination path (location) of our database on device
    private static String DB_PATH = "/data/data/com.tellatra.guitarplayer/databases/"; 
    /**
     * Serves as the asset name, the on-device file name and the helper's database name, so all
     * three must match.
     */
    private static String DB_NAME = "guitar_player";// Database name
    /**
     * Shared handle: openDataBase sets it to a read-only connection, and every query method
     * replaces it with the helper's writable one.
     */
    private SQLiteDatabase myDB; 
    private final Context myContext;
 
    // Songs Table
 	static final String tableSongs = "songs";
 	/**
 	 * The songs table also has chord columns ch1..ch16, which appear only as string literals in
 	 * the query and insert methods.
 	 */
 	static final String colSongID = "_id";
	static final String colSongName = "name";
	
	// Strings Table
	static final String tableStrings = "strings";
	static final String colStringID = "_id";
	static final String colStringName = "name"; // 1(low E), 2(A), 3(D), 4(G), 5(B), 6(upper E)
	
	// Chords Table
	static final String tableChords = "chords";
	/**
	 * Song rows store values of this column in ch1..ch16.
	 */
	static final String colChordID = "_id"; 
	static final String colChordName = "name"; 
	static final String colChordS1 = "s1"; // 0 fret, 1 fret, etc. or "X" - non-playable string
	static final String colChordS2 = "s2";
	static final String colChordS3 = "s3";
	static final String colChordS4 = "s4";
	static final String colChordS5 = "s5";
	static final String colChordS6 = "s6";
	
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context, application context
     */
    public DataBaseHelper(Context context) 
    {
        // Version 1 with empty onCreate and onUpgrade: the helper never builds or migrates the
        // schema, because the copied asset already contains it.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // Uses the platform's database directory for this app, so the existence check, the copy
        // and openDataBase all use the same folder; the trailing slash lets DB_PATH + DB_NAME form
        // the full path. DB_PATH is static, so every instance shares the value.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }	
	
	/**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException
    {
    	// Existence is tested by opening the file, so a file that exists but cannot be opened as a
    	// database also counts as missing and is overwritten.
    	boolean dbExist = checkDataBase();
 
    	if(!dbExist)
    	{
    		//By calling this method an empty database will be created into the default system path
    	    //of your application so we are gonna be able to overwrite that database with our database.
        	this.close();
        	// Opening through the helper creates the database file in the target folder before
        	// copyDataBase writes to that path; close() first drops any handle the helper already
        	// held.
        	this.getReadableDatabase();
    		try 
    		{
    			copyDataBase();
    		} 
    		catch (IOException e) 
    		{
        		// Error is unchecked, so a failed copy passes through callers that catch only
        		// IOException.
        		throw new Error("Error copying database");
        	}
    	}
    }
 
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase()
    {
    	SQLiteDatabase checkDB = null;
    	try
    	{
    		String myPath = DB_PATH + DB_NAME;
    		// A missing file or one that is not a database throws SQLiteException, which leaves
    		// checkDB null.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    	}
    	catch(SQLiteException e)
    	{
    		//database does't exist yet.
    	}
    	if(checkDB != null)
    	{
    		// The probe handle is closed at once; only whether it opened matters.
    		checkDB.close();
    	}
    	return checkDB != null;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     * */
    private void copyDataBase() throws IOException
    {
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(DB_NAME);
    	
    	// Path to the just created empty db
    	String outFileName = DB_PATH + DB_NAME;
    	
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	// The loop ends when read returns -1 at the end of the asset; with a 1024-byte buffer a
    	// 5000-byte file takes five passes, the last writing 904 bytes.
    	int length;
    	
    	while ((length = myInput.read(buffer))>0)
    	{
    		myOutput.write(buffer, 0, length);
    	}
    	
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
    }
 
    /**
     * Opens the copied file read-only into myDB; if createDataBase has not put the file in place,
     * openDatabase throws.
     */
    public void openDataBase() throws SQLException{
    	
		//Open the database    	
    	String myPath = DB_PATH + DB_NAME;
    	myDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
    }

    /**
     * Only the myDB close depends on the null check; super.close() runs in every case and closes
     * the helper's own cached handle.
     */
    @Override
	public synchronized void close() {
    
    	    if(myDB != null)
    	    	myDB.close();
    	    	super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    
    
    /**
     * Returns song names sorted by name, or an empty vector for an empty table. The _id column is
     * selected but never read.
     */
    public Vector<String> getSongs()
    {    	
    	// This replaces whatever handle myDB held, including the read-only one from openDataBase.
    	myDB = this.getWritableDatabase();
    	
    	Cursor cur = 
    			myDB.rawQuery("SELECT " + colSongID + ", " + colSongName + " FROM " + tableSongs + " ORDER BY " + colSongName, new String[]{});
    		
	    Vector<String> l = new Vector<String>();
	    
	    // moveToFirst returns false on an empty result, which skips the do-while that would
	    // otherwise read a row that does not exist.
	    if (cur.moveToFirst()) {
		    do {
		    	l.add(cur.getString(cur.getColumnIndex(colSongName)));
		    } while (cur.moveToNext());
	    }
	    cur.close();
	    
	    // Closing the helper's handle means the next getWritableDatabase call reopens the file.
	    myDB.close();
    	
    	return l;
    }
    
    /**
     * Resolves a song's sixteen chord ids to chord names. The query joins the chords table sixteen
     * times, once per slot: alias cN is matched by _id against chN and its name is returned as
     * column chN. The result is sixteen names in slot order, an empty vector when nothing matches,
     * or null if any step throws. If even one of the ids has no row in chords, the inner join
     * yields no row at all.
     */
    public Vector<String> getChords(String songName) {
        try {
        	myDB = this.getWritableDatabase();
        	
        	
        	Cursor cur = 
    			myDB.rawQuery(
    			"SELECT  c1.name AS ch1, c2.name AS ch2, c3.name AS ch3, " +
    			"c4.name AS ch4, c5.name AS ch5, c6.name AS ch6," +
    			"c7.name AS ch7, c8.name AS ch8, c9.name AS ch9, " +
    			"c10.name AS ch10, c11.name AS ch11, c12.name AS ch12, " +
    			"c13.name AS ch13, c14.name AS ch14, c15.name AS ch15, " +
    			"c16.name AS ch16 " +
    			"FROM " + tableSongs + ",  " + 
        			tableChords + " as c1, " + 
        			tableChords + " as c2, " + 
        			tableChords + " as c3, " + 
        			tableChords + " as c4, " +
        			tableChords + " as c5, " + 
        			tableChords + " as c6, " + 
        			tableChords + " as c7, " + 
        			tableChords + " as c8, " +
        			tableChords + " as c9, " + 
        			tableChords + " as c10, " + 
        			tableChords + " as c11, " + 
        			tableChords + " as c12, " +
        			tableChords + " as c13, " + 
        			tableChords + " as c14, " + 
        			tableChords + " as c15, " + 
        			tableChords + " as c16 " +
    			"WHERE " + tableSongs + "." + colSongName + " = ?" + "  " +
    			"AND c1." + colChordID + " = ch1 " +
    			"AND c2." + colChordID + " = ch2 " +
    			"AND c3." + colChordID + " = ch3 " +
    			"AND c4." + colChordID + " = ch4 " +
    			"AND c5." + colChordID + " = ch5 " +
    			"AND c6." + colChordID + " = ch6 " +
    			"AND c7." + colChordID + " = ch7 " +
    			"AND c8." + colChordID + " = ch8 " +
    			"AND c9." + colChordID + " = ch9 " +
    			"AND c10." + colChordID + " = ch10 " +
    			"AND c11." + colChordID + " = ch11 " +
    			"AND c12." + colChordID + " = ch12 " +
    			"AND c13." + colChordID + " = ch13 " +
    			"AND c14." + colChordID + " = ch14 " +
    			"AND c15." + colChordID + " = ch15 " +
    			"AND c16." + colChordID + " = ch16"
    			,
    			new String[]{songName});
        	
        	
	    Vector<String> l = new Vector<String>();
	    	    
	    // Only the first row is read; songs that share a name give several rows and the rest are
	    // ignored.
	    if (cur.moveToFirst()) {
	    	l.add(cur.getString(cur.getColumnIndex("ch1")));
	    	l.add(cur.getString(cur.getColumnIndex("ch2")));
	       	l.add(cur.getString(cur.getColumnIndex("ch3")));
	    	l.add(cur.getString(cur.getColumnIndex("ch4")));
	    	l.add(cur.getString(cur.getColumnIndex("ch5")));
	    	l.add(cur.getString(cur.getColumnIndex("ch6")));
	    	l.add(cur.getString(cur.getColumnIndex("ch7")));
	    	l.add(cur.getString(cur.getColumnIndex("ch8")));
	    	l.add(cur.getString(cur.getColumnIndex("ch9")));
	    	l.add(cur.getString(cur.getColumnIndex("ch10")));
	    	l.add(cur.getString(cur.getColumnIndex("ch11")));
	    	l.add(cur.getString(cur.getColumnIndex("ch12")));
	    	l.add(cur.getString(cur.getColumnIndex("ch13")));
	    	l.add(cur.getString(cur.getColumnIndex("ch14")));
	    	l.add(cur.getString(cur.getColumnIndex("ch15")));
	    	l.add(cur.getString(cur.getColumnIndex("ch16")));	    	
	    } else {
	    	// An empty result still returns the empty vector, not null.
	    	Log.e(TAG, "cur() is EMPTY and should not be");
	    }
	    cur.close();
	    
	    // The raw song row is read again only to log its chord ids at debug level; the returned
	    // vector does not depend on it.
	    Cursor cur2 =
	    	myDB.rawQuery(
	    			" SELECT *  FROM " + tableSongs + " " +
	    			"WHERE " + tableSongs + "." + colSongName + " = ? ",
	    			new String[] {songName}
	    	);
	    
	    if (cur2.moveToFirst()) {
	    	Log.d(TAG, songName + ": ");	    	

	    	Log.d(" ...", cur2.getString(cur2.getColumnIndex("ch1")) + ", " +
	    			cur2.getString(cur2.getColumnIndex("ch2")) + ", " +
					cur2.getString(cur2.getColumnIndex("ch3")) +  ", " +
					cur2.getString(cur2.getColumnIndex("ch4")));

	    	Log.d(" ...", cur2.getString(cur2.getColumnIndex("ch5")) + ", " +
	    			cur2.getString(cur2.getColumnIndex("ch6")) + ", " +
					cur2.getString(cur2.getColumnIndex("ch7")) +  ", " +
					cur2.getString(cur2.getColumnIndex("ch8")));

	    	Log.d(" ...", cur2.getString(cur2.getColumnIndex("ch9")) + ", " +
	    			cur2.getString(cur2.getColumnIndex("ch10")) + ", " +
					cur2.getString(cur2.getColumnIndex("ch11")) +  ", " +
					cur2.getString(cur2.getColumnIndex("ch12")));

	    	Log.d(" ...", cur2.getString(cur2.getColumnIndex("ch13")) + ", " +
	    			cur2.getString(cur2.getColumnIndex("ch14")) + ", " +
					cur2.getString(cur2.getColumnIndex("ch15")) +  ", " +
					cur2.getString(cur2.getColumnIndex("ch16")));

	    	
	    }
	    cur2.close();
	    
	    myDB.close();
	    
	    return l;

        } catch (Exception e) {
                // Any exception, such as a missing column or table, is printed and becomes a null
                // return.
                e.printStackTrace();
        }

        return null;
	}
    
    /**
     * Returns the six string values s1..s6 of the chord with exactly this name, in string order as
     * described at colStringName. Like getChords(String), an unmatched name gives an empty vector
     * and an exception gives null.
     */
    public Vector<String> getStrings(String chord) {
        try {
        	myDB = this.getWritableDatabase();
        	
        	
        	// String.valueOf turns a null chord into the text "null", which then matches only a
        	// chord stored under that name.
        	Cursor cur = 
    			myDB.rawQuery(
    			" SELECT s1, s2, s3, s4, s5, s6  FROM " + tableChords + 
    			"  WHERE name=?",
    			new String[]{String.valueOf(chord)});
        	
	    Vector<String> l = new Vector<String>();
	    	    
	    // If several chords share the name, only the first row's values are returned.
	    if (cur.moveToFirst()) {
	    	l.add(cur.getString(cur.getColumnIndex("s1")));
	    	l.add(cur.getString(cur.getColumnIndex("s2")));
	    	l.add(cur.getString(cur.getColumnIndex("s3")));
	    	l.add(cur.getString(cur.getColumnIndex("s4")));
	    	l.add(cur.getString(cur.getColumnIndex("s5")));
	    	l.add(cur.getString(cur.getColumnIndex("s6")));	
	    } else {
	    	Log.e(TAG, "cur() is EMPTY and should not be");
	    }
	    cur.close();
	    
	    myDB.close();
	    
	    return l;
        } catch (Exception e) {
                e.printStackTrace();
        }

        return null;
	}
    
    /**
     * Returns all chord names sorted by name, or null on an exception.
     */
    public Vector<String> getChords() {
        Vector<String> v = null;
    	try {
        	myDB = this.getWritableDatabase();
        	
        	Cursor cur = 
    			myDB.rawQuery(
    			"SELECT " + colChordName + " FROM " + tableChords + " ORDER BY " + colChordName, 
    			new String[]{});
        	
	    v = new Vector<String>();
	    
	    // The do-while reads before testing, so with an empty chords table the first getString
	    // throws and the catch returns null.
	    cur.moveToFirst();
	    do {
	    	v.add(cur.getString(cur.getColumnIndex(colChordName)));
	    } while (cur.moveToNext());
	    cur.close();
	    
	    myDB.close();

        } catch (Exception e) {
                e.printStackTrace();
                v = null;
        }
	    
        return v;
	}
    
    /**
     * Maps each chord name to its id, or returns null on an exception or an empty table, through
     * the same do-while path as getChords(). The HashMap keeps no order; ORDER BY only decides
     * which id wins when two chords share a name, since the later put replaces the earlier one.
     */
    public Map<String, Integer> getChordMap() {
        Map<String, Integer> m = null;
    	try {
        	myDB = this.getWritableDatabase();
        	
        	Cursor cur = 
    			myDB.rawQuery(
    			"SELECT " + colChordID + ", " + colChordName + " FROM " + tableChords + " ORDER BY " + colChordName, 
    			new String[]{});
            	
    	    m = new HashMap<String, Integer>();
        	
    	    m.clear();
    	    
    	    cur.moveToFirst();
    	    do {
    	    	m.put(cur.getString(cur.getColumnIndex(colChordName)), cur.getInt(cur.getColumnIndex(colChordID)));
    	    } while (cur.moveToNext());
    	    cur.close();
    	    
    	    myDB.close();

        } catch (Exception e) {
                e.printStackTrace();
                m = null;
        }
	    
        return m;
	}

    /**
     * Inserts one song row with the name and chord ids ch1..ch16. A length other than 16 is only
     * logged: shorter arrays have their trailing slots filled, and elements past the sixteenth are
     * ignored. Example: {4, 7, 2} stores ch1=4, ch2=7, ch3=2 and ch4..ch16=1. A null array throws
     * NullPointerException at the length check.
     */
    public void insertSong (String name, int[] chords) {
		
    	if (chords.length != 16) {
    		Log.d(TAG, "Wrong array size in insertSong");
    	}

    	myDB = this.getWritableDatabase();
    	    	
    	// If the handle is not open, the row is not inserted and the only trace is the log line.
    	if (myDB.isOpen()) {
    		
    		ContentValues cv = new ContentValues();
        	cv.put(colSongName, name);
        	// missing chords are filled with chord id 1
        	if (chords.length >= 1) {
        		cv.put("ch1", chords[0]);
        	} else {
        		cv.put("ch1", 1);
        	}
        	if (chords.length >= 2) {
        		cv.put("ch2", chords[1]);
        	} else {
        		cv.put("ch2", 1);
        	}
        	if (chords.length >= 3) {
        		cv.put("ch3", chords[2]);
        	} else {
        		cv.put("ch3", 1);
        	}
        	if (chords.length >= 4) {
        		cv.put("ch4", chords[3]);
        	} else {
        		cv.put("ch4", 1);
        	}
        	if (chords.length >= 5) {
        		cv.put("ch5", chords[4]);
        	} else {
        		cv.put("ch5", 1);
        	}
        	if (chords.length >= 6) {
        		cv.put("ch6", chords[5]);
        	} else {
        		cv.put("ch6", 1);
        	}
        	if (chords.length >= 7) {
        		cv.put("ch7", chords[6]);
        	} else {
        		cv.put("ch7", 1);
        	}
        	if (chords.length >= 8) {
        		cv.put("ch8", chords[7]);
        	} else {
        		cv.put("ch8", 1);
        	}
        	if (chords.length >= 9) {
        		cv.put("ch9", chords[8]);
        	} else {
        		cv.put("ch9", 1);
        	}
        	if (chords.length >= 10) {
        		cv.put("ch10", chords[9]);
        	} else {
        		cv.put("ch10", 1);
        	}
        	if (chords.length >= 11) {
        		cv.put("ch11", chords[10]);
        	} else {
        		cv.put("ch11", 1);
        	}
        	if (chords.length >= 12) {
        		cv.put("ch12", chords[11]);
        	} else {
        		cv.put("ch12", 1);
        	}
        	if (chords.length >= 13) {
        		cv.put("ch13", chords[12]);
        	} else {
        		cv.put("ch13", 1);
        	}
        	if (chords.length >= 14) {
        		cv.put("ch14", chords[13]);
        	} else {
        		cv.put("ch14", 1);
        	}
        	if (chords.length >= 15) {
        		cv.put("ch15", chords[14]);
        	} else {
        		cv.put("ch15", 1);
        	}
        	if (chords.length >= 16) {
        		cv.put("ch16", chords[15]);
        	} else {
        		cv.put("ch16", 1);
        	}
        	
        	// SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
        	myDB.insert(tableSongs, null, cv);           
            
            myDB.close();
    		
    	} else {
    		Log.d(TAG, "DB should be open but it is not! (in insertSong)");
    	}

	}
    
    
    /**
     * Deletes every song row whose name equals the argument, so duplicates all go and an unknown
     * name deletes nothing; exceptions are printed and not rethrown.
     */
    public void deleteSong(String name) {
        try {
        	myDB = this.getWritableDatabase();
        	
        	// delete from table 'songs', where name = {name}
        	myDB.delete(tableSongs, colSongName + "=?", new String[] {name});
        	
        	myDB.close();

        } catch (Exception e) {
                e.printStackTrace();
        }
	}

	
}
