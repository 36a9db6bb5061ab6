package com.tellatra.guitarplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
	private DataBaseHelper open() throws Exception {
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		helper.createDataBase();
		helper.openDataBase();
		return helper;
	}

	@Test
	public void queriesReadTheShippedDatabase() throws Exception {
		DataBaseHelper helper = open();
		assertEquals(Arrays.asList("Campfire Blues", "Minor Waltz"), helper.getSongs());
		assertEquals(Arrays.asList("G", "G", "C", "C", "G", "G", "D", "D", "C", "C", "G", "G", "D",
				"D", "G", "X"), helper.getChords("Campfire Blues"));
		assertEquals(Arrays.asList("X", "3", "2", "0", "1", "0"), helper.getStrings("C"));
		Vector<String> chords = helper.getChords();
		assertEquals(10, chords.size());
		assertTrue(chords.contains("X") && chords.contains("Am"));
		Map<String, Integer> ids = helper.getChordMap();
		assertEquals(Integer.valueOf(1), ids.get("X"));
		assertEquals(Integer.valueOf(4), ids.get("C"));
		helper.close();
	}

	@Test
	public void unknownSongAndChordGiveEmptyLists() throws Exception {
		DataBaseHelper helper = open();
		assertTrue(helper.getChords("No such song").isEmpty());
		assertTrue(helper.getStrings("H7").isEmpty());
		helper.close();
	}

	@Test
	public void insertedSongFillsMissingChordsAndOutlivesTheNextCreate() throws Exception {
		DataBaseHelper first = open();
		first.insertSong("Two Chords", new int[] { 4, 10 });
		first.close();

		DataBaseHelper second = open();
		Vector<String> expected = new Vector<String>(Arrays.asList("C", "G"));
		expected.addAll(Collections.nCopies(14, "X"));
		assertEquals(expected, second.getChords("Two Chords"));

		second.deleteSong("Two Chords");
		assertFalse(second.getSongs().contains("Two Chords"));
		second.close();
	}
}
