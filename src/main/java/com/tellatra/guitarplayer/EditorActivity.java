/*
 * Lets the user build a song from a name and sixteen chord choices and returns them to the caller
 * as a result Intent. onCreate installs and opens the database through DataBaseHelper, fills one
 * adapter of chord names with "X" moved to the front, attaches it to all sixteen spinners, and
 * wires the button. A tap sends the name and each spinner's selected text as extras Name and
 * Chord1..Chord16 with RESULT_OK, then finishes. The chords go back as names, not ids, and nothing
 * is written to the database here; onDestroy closes the helper.
 */
package com.tellatra.guitarplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.IOException;
import java.util.Vector;

@SuppressLint("UseSparseArrays") public class EditorActivity extends Activity {
	private Button mButton;
	private EditText mName;
	private Spinner mSpinner1;
	private Spinner mSpinner2;
	private Spinner mSpinner3;
	private Spinner mSpinner4;
	private Spinner mSpinner5;
	private Spinner mSpinner6;
	private Spinner mSpinner7;
	private Spinner mSpinner8;
	private Spinner mSpinner9;
	private Spinner mSpinner10;
	private Spinner mSpinner11;
	private Spinner mSpinner12;
	private Spinner mSpinner13;
	private Spinner mSpinner14;
	private Spinner mSpinner15;
	private Spinner mSpinner16;
	/**
	 * Created and opened in onCreate, closed in onDestroy.
	 */
	private DataBaseHelper mDbHelper;
	private static String TAG = "EditorActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);        
		setContentView(R.layout.editor);
		
        // prepare the DB repository
        mDbHelper = new DataBaseHelper(this);

        try {
        	// Must come before openDataBase, which opens the file read-only and fails if the file
        	// has not been put in place.
        	mDbHelper.createDataBase();
        } catch (IOException ioe) {
        	throw new Error("Unable to create database");
        }
 
        try {
        	mDbHelper.openDataBase();
        } catch(SQLException sqle) {
        	throw sqle;
        }
        
        // Debug output only, but it has a side effect: getSongs replaces the helper's read-only
        // myDB handle with the writable one and closes it, so later queries open their own
        // handles.
        Log.d(TAG, "SONGS IN DB: " + mDbHelper.getSongs());
     
        // link to gui views
        mName = (EditText) findViewById(R.id.editText1);
        	
        mSpinner1 = (Spinner) findViewById(R.id.Spinner01);
        mSpinner2 = (Spinner) findViewById(R.id.Spinner02);
        mSpinner3 = (Spinner) findViewById(R.id.Spinner03);
        mSpinner4 = (Spinner) findViewById(R.id.Spinner04);
        mSpinner5 = (Spinner) findViewById(R.id.Spinner05);
        mSpinner6 = (Spinner) findViewById(R.id.Spinner06);
        mSpinner7 = (Spinner) findViewById(R.id.Spinner07);
        mSpinner8 = (Spinner) findViewById(R.id.Spinner08);
        mSpinner9 = (Spinner) findViewById(R.id.Spinner09);
        mSpinner10 = (Spinner) findViewById(R.id.Spinner10);
        mSpinner11 = (Spinner) findViewById(R.id.Spinner11);
        mSpinner12 = (Spinner) findViewById(R.id.Spinner12);
        mSpinner13 = (Spinner) findViewById(R.id.Spinner13);
        mSpinner14 = (Spinner) findViewById(R.id.Spinner14);
        mSpinner15 = (Spinner) findViewById(R.id.Spinner15);
        mSpinner16 = (Spinner) findViewById(R.id.Spinner16);
        
        // obtain vector chordNames:String from database
        Vector<String> chordNames = mDbHelper.getChords();
        
        // remove X from the list and add it as first option instead
        chordNames.remove("X");
        // remove(Object) drops only the first "X" and does nothing if there is none, so "X" is
        // always offered exactly once more at index 0; a Spinner starts on position 0, which makes
        // "X" every slot's default. Example: [A, C, X] becomes [X, A, C].
        chordNames.add(0,"X");
    
        Log.d(TAG, chordNames.toString()); // debugging
        
        // make a bind adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, chordNames);
        // All sixteen spinners share this one adapter; each keeps its own selection, but a change
        // to the vector would change every list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // attach adapter to the spinners
        mSpinner1.setAdapter(adapter);
        mSpinner2.setAdapter(adapter);
        mSpinner3.setAdapter(adapter);
        mSpinner4.setAdapter(adapter);
        mSpinner5.setAdapter(adapter);
        mSpinner6.setAdapter(adapter);
        mSpinner7.setAdapter(adapter);
        mSpinner8.setAdapter(adapter);
        mSpinner9.setAdapter(adapter);
        mSpinner10.setAdapter(adapter);
        mSpinner11.setAdapter(adapter);
        mSpinner12.setAdapter(adapter);
        mSpinner13.setAdapter(adapter);
        mSpinner14.setAdapter(adapter);
        mSpinner15.setAdapter(adapter);
        mSpinner16.setAdapter(adapter);
        	
        // connect button to gui
        mButton = (Button) findViewById(R.id.btn);
        mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	returnAndFinish();
                }
        });
}
	
	// button pushed
	private void returnAndFinish() {
        // Extras carry chord names, while insertSong takes ids, so a name-to-id map such as
        // getChordMap's is needed to store them. A spinner with no selection gives the text "null"
        // through String.valueOf.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Name", mName.getText().toString());
        returnIntent.putExtra("Chord1", String.valueOf(mSpinner1.getSelectedItem()));
        returnIntent.putExtra("Chord2", String.valueOf(mSpinner2.getSelectedItem()));
        returnIntent.putExtra("Chord3", String.valueOf(mSpinner3.getSelectedItem()));
        returnIntent.putExtra("Chord4", String.valueOf(mSpinner4.getSelectedItem()));
        returnIntent.putExtra("Chord5", String.valueOf(mSpinner5.getSelectedItem()));
        returnIntent.putExtra("Chord6", String.valueOf(mSpinner6.getSelectedItem()));
        returnIntent.putExtra("Chord7", String.valueOf(mSpinner7.getSelectedItem()));
        returnIntent.putExtra("Chord8", String.valueOf(mSpinner8.getSelectedItem()));
        returnIntent.putExtra("Chord9", String.valueOf(mSpinner9.getSelectedItem()));
        returnIntent.putExtra("Chord10", String.valueOf(mSpinner10.getSelectedItem()));
        returnIntent.putExtra("Chord11", String.valueOf(mSpinner11.getSelectedItem()));
        returnIntent.putExtra("Chord12", String.valueOf(mSpinner12.getSelectedItem()));
        returnIntent.putExtra("Chord13", String.valueOf(mSpinner13.getSelectedItem()));
        returnIntent.putExtra("Chord14", String.valueOf(mSpinner14.getSelectedItem()));
        returnIntent.putExtra("Chord15", String.valueOf(mSpinner15.getSelectedItem()));
        returnIntent.putExtra("Chord16", String.valueOf(mSpinner16.getSelectedItem()));
        // The caller receives this result only if it started the activity for a result.
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper and any handle still held in its myDB field, including the read-only
		// one if no query replaced it.
		mDbHelper.close();
	}
}
