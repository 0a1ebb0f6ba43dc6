package com.dev.audio.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void recordsPlaysBackAndSharesTheRecording() {
		final AltAudioRecorder screen = start(AltAudioRecorder.class, "Voice Record");
		assertTrue(!screen.findViewById(R.id.StartPlaybackButton).isEnabled());
		final int[] samples = { 0 };
		// the microphone hands out two buffers, then the user taps stop
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int reads;

			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				if (++reads == 2)
					screen.stopRecording();
				samples[0] += size;
				return size;
			}
		});
		screen.findViewById(R.id.StartRecordingButton).performClick();
		screen.findViewById(R.id.StartRecordingButton).performClick();
		idle();
		File recording = new File(Environment.getExternalStorageDirectory(), "audiorecordtest.3gp");
		assertEquals(2L * samples[0], recording.length());
		assertTrue(screen.findViewById(R.id.StartPlaybackButton).isEnabled());

		screen.findViewById(R.id.StartPlaybackButton).performClick();
		idle();
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, screen.audioTrack.getPlayState());

		screen.findViewById(R.id.button_send).performClick();
		Intent chooser = next(screen);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("audio/3gp", mail.getType());
		assertEquals(Uri.fromFile(recording), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
