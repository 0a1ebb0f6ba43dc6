/*
 * Keeps a list of short notes in the app's private "NoteData" preferences as one JSON array string
 * under "notes". onCreate loads that array into the list adapter; add_note_listener appends to the
 * same in-memory array, rewrites the whole string and then adds to the adapter, so list and
 * storage stay in step.
 */
package note;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;

import org.json.JSONArray;
import org.json.JSONException;

public class NoteList extends SherlockActivity {
	final String note_pref = "NoteData";

	SharedPreferences shared_preferences;
	JSONArray notes;
	ArrayAdapter<String> adapter;
	EditText noteEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_list);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		noteEditText = (EditText) findViewById(R.id.noteEditText);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.noteList)).setAdapter(adapter);

		shared_preferences = getSharedPreferences(note_pref, MODE_PRIVATE);
		try {
			// A missing key falls back to "[]", so the first run shows an empty list.
			notes = new JSONArray(shared_preferences.getString("notes", "[]"));
			for (int i = 0; i < notes.length(); i++) {
				adapter.add(notes.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void add_note_listener(View v) {
		// Trimmed, so whitespace-only input counts as empty and is rejected with an error on the
		// field.
		String note = noteEditText.getText().toString().trim();
		if (TextUtils.isEmpty(note)) {
			noteEditText.setError("Note required");
			return;
		}
		// Duplicates are kept; each add rewrites the full array, and commit writes it before the
		// list updates.
		notes.put(note);
		SharedPreferences.Editor edit = shared_preferences.edit();
		edit.putString("notes", notes.toString());
		edit.commit();
		adapter.add(note);
		noteEditText.setText("");
	}
}
