/*
 * Checks the raw audio recorder with a scripted microphone. Recording writes two bytes per sample
 * to a file and releases the recorder. Playback runs to its end and releases the track. The file
 * is shared by mail as 16-bit audio at 11025 Hz, and back during recording stops it and finishes
 * the screen.
 */
package com.dev.audio.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class AltAudioRecorderTest extends AppTestCase {

	@After
	public void clearMicrophone() {
		// Removes the scripted source so the next test does not inherit it.
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void recordsPlaysBackAndSharesTheRecording() {
		final AltAudioRecorder screen = start(AltAudioRecorder.class, "Voice Record");
		// Playback stays off until something has been recorded.
		assertTrue(!screen.findViewById(R.id.StartPlaybackButton).isEnabled());
		// One-element arrays let the anonymous source and the lambda change values the test reads
		// afterwards.
		final int[] samples = { 0 };
		final AudioRecord[] microphone = { null };
		// the microphone hands out two buffers, then the user taps stop
		final ShadowAudioRecord.AudioRecordSource source = new ShadowAudioRecord.AudioRecordSource() {
			int reads;

			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// Stopping on the second read means exactly two full buffers are counted.
				if (++reads == 2)
					screen.stopRecording();
				samples[0] += size;
				return size;
			}
		};
		// Keeps the AudioRecord built for the screen so its state can be checked once recording
		// stops.
		ShadowAudioRecord.setSourceProvider(record -> {
			microphone[0] = record;
			return source;
		});
		screen.findViewById(R.id.StartRecordingButton).performClick();
		screen.findViewById(R.id.StartRecordingButton).performClick();
		idle();
		File recording = new File(Environment.getExternalStorageDirectory(), "audiorecordtest.pcm");
		// Each 16-bit sample takes two bytes, so the file holds twice the number of samples read.
		assertEquals(2L * samples[0], recording.length());
		// An uninitialized state shows the recorder was released.
		assertEquals(AudioRecord.STATE_UNINITIALIZED, microphone[0].getState());
		assertTrue(screen.findViewById(R.id.StartPlaybackButton).isEnabled());

		screen.findViewById(R.id.StartPlaybackButton).performClick();
		idle();
		// played to its end, then stopped and released
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, screen.audioTrack.getPlayState());
		assertEquals(AudioTrack.STATE_UNINITIALIZED, screen.audioTrack.getState());

		screen.findViewById(R.id.button_send).performClick();
		Intent chooser = next(screen);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The mail type names 16-bit linear audio at 11025 samples per second, with the recording
		// file's URI attached.
		assertEquals("audio/L16;rate=11025", mail.getType());
		assertEquals(Uri.fromFile(recording), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backWhileRecordingStopsTheRecording() {
		final AltAudioRecorder screen = start(AltAudioRecorder.class, "Voice Record");
		final int[] reads = { 0 };
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// Back on the second read should end the recording loop.
				if (++reads[0] == 2)
					screen.onBackPressed();
				else if (reads[0] == 10)
					screen.stopRecording(); // ends the test's run had back not stopped it
				return size;
			}
		});
		screen.findViewById(R.id.StartRecordingButton).performClick();
		// Checked right after the click with no idle, so a count of exactly two shows the loop
		// ended at back.
		assertEquals(2, reads[0]);
		assertTrue(screen.isFinishing());
	}
}
