/*
 * Checks the note screen: a note typed into the edit box and added with the add button is still
 * listed when the screen is started again, and a note of only spaces is refused with an error on
 * the edit box and is not kept.
 */
package note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class NoteListTest extends AppTestCase {

	@Test
	public void keepsANoteAcrossTwoStarts() {
		NoteList screen = start(NoteList.class, "Notepad");
		assertEquals("Notepad", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		add(screen, "Book a table for Friday");
		assertEquals(1, notes(screen).getCount());

		// A fresh screen has to read the notes back, so a count of 1 here shows the note was
		// stored and not only shown.
		NoteList again = start(NoteList.class, "Notepad");
		assertEquals(1, notes(again).getCount());
		assertEquals("Book a table for Friday", notes(again).getItemAtPosition(0));
	}

	@Test
	public void anEmptyNoteIsNotAdded() {
		NoteList screen = start(NoteList.class, "Notepad");
		// Spaces only count as empty, so nothing joins the list.
		add(screen, "   ");
		assertEquals(0, notes(screen).getCount());
		assertNotNull(((EditText) screen.findViewById(R.id.noteEditText)).getError());
		// A new start also lists nothing, so the refused note was never stored.
		assertEquals(0, notes(start(NoteList.class, "Notepad")).getCount());
	}

	private static void add(NoteList screen, String note) {
		((EditText) screen.findViewById(R.id.noteEditText)).setText(note);
		screen.findViewById(R.id.addNoteButton).performClick();
	}

	private static ListView notes(NoteList screen) {
		return (ListView) screen.findViewById(R.id.noteList);
	}
}
