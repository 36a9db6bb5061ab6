package com.tellatra.guitarplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuitarPlayerTest {
	private static final int[] BUTTONS = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
			R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12,
			R.id.btn13, R.id.btn14, R.id.btn15, R.id.btn16 };
	private static final int[] STRINGS = { R.id.txtE, R.id.txtA, R.id.txtD, R.id.txtG, R.id.txtB,
			R.id.txtE2 };

	private static String texts(Activity activity, int[] ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			s.append(((TextView) activity.findViewById(id)).getText()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void launcherShowsAdAndEachContinueStartsThePlayer() throws Exception {
		AdActivity ad = (AdActivity) Start.launch();
		WebView text = ad.findViewById(R.id.wvText);
		assertEquals(ad.getString(R.string.ad_text), shadowOf(text).getLastLoadData().data);
		assertEquals("text/html", shadowOf(text).getLastLoadData().mimeType);

		for (int i = 0; i < 2; i++) {
			ad.findViewById(R.id.btnContinue).performClick();
			assertEquals(GuitarPlayerActivity.class.getName(),
					shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		}
		assertFalse(ad.isFinishing());
	}

	@Test
	public void editorReturnsTheNameAndChordsPicked() {
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		Spinner first = editor.findViewById(R.id.Spinner01);
		assertEquals(10, first.getCount());
		assertEquals("X", first.getItemAtPosition(0));

		((EditText) editor.findViewById(R.id.editText1)).setText("Song");
		first.setSelection(3);
		editor.findViewById(R.id.btn).performClick();

		ShadowActivity shadow = shadowOf(editor);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("Song", shadow.getResultIntent().getStringExtra("Name"));
		assertEquals(first.getItemAtPosition(3), shadow.getResultIntent().getStringExtra("Chord1"));
		assertEquals("X", shadow.getResultIntent().getStringExtra("Chord16"));
	}

	@Test
	public void playerShowsChordsAndAddsSelectsAndDeletesSongs() throws Exception {
		AdActivity ad = (AdActivity) Start.launch();
		ad.findViewById(R.id.btnContinue).performClick();
		GuitarPlayerActivity player = Robolectric.buildActivity(GuitarPlayerActivity.class,
				shadowOf(ad).getNextStartedActivity()).setup().get();
		assertEquals("Campfire Blues", player.getTitle());
		assertEquals("G G C C G G D D C C G G D D G X", texts(player, BUTTONS));

		player.findViewById(R.id.btn3).performClick();
		assertEquals("X 3 2 0 1 0", texts(player, STRINGS));

		// add: the editor's own result comes back to the player
		ShadowActivity shadow = shadowOf(player);
		shadow.clickMenuItem(R.id.add);
		Intent toEditor = shadow.getNextStartedActivityForResult().intent;
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
		((EditText) editor.findViewById(R.id.editText1)).setText("All Em");
		Spinner first = editor.findViewById(R.id.Spinner01);
		for (int i = 0; i < first.getCount(); i++) {
			if ("Em".equals(first.getItemAtPosition(i))) {
				first.setSelection(i);
			}
		}
		editor.findViewById(R.id.btn).performClick();
		shadow.receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals(player.getString(R.string.new_song_created), ShadowToast.getTextOfLatestToast());
		assertEquals("All Em", player.getTitle());
		assertEquals("Em X X X X X X X X X X X X X X X", texts(player, BUTTONS));

		// select
		shadow.clickMenuItem(R.id.select);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Minor Waltz", dialog.getListView().getItemAtPosition(2));
		shadowOf(dialog).clickOnItem(2);
		assertEquals("Minor Waltz", player.getTitle());
		assertEquals("Am", ((Button) player.findViewById(R.id.btn1)).getText().toString());

		// delete the song shown until none is left, then once more
		for (String next : new String[] { "All Em", "Campfire Blues", "Guitar Player" }) {
			shadow.clickMenuItem(R.id.delete);
			assertEquals(player.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
			assertEquals(next, player.getTitle());
		}
		assertEquals("", texts(player, BUTTONS));
		shadow.clickMenuItem(R.id.delete);
		assertEquals("", texts(player, BUTTONS));
	}
}
