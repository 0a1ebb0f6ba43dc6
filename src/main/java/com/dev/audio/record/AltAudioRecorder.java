/*
 * Records microphone audio as raw mono 16-bit PCM at 11025 Hz into one file on external storage,
 * plays that file back, and offers it through a send chooser. RecordAudio and PlayAudio run on
 * AsyncTask worker threads and loop while the volatile flags isRecording and isPlaying stay true.
 * stopRecording and stopPlaying only clear those flags, so each loop ends on its next pass. Both
 * tasks and the share listener use the same file path and the same rate, channel and encoding
 * fields.
 */
package com.dev.audio.record;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AltAudioRecorder extends SherlockActivity {

	Button startRecordingButton;
	Button startPlaybackButton;
	/**
	 * Static, so each constructor call rewrites it; it names the file that recording overwrites
	 * and playback reads.
	 */
	private static String mFileName = null;
	SavedPreferences sp;
	/**
	 * Volatile because the UI thread clears these flags while the worker loops read them.
	 */
	volatile boolean isRecording = false;
	volatile boolean isPlaying = false;
	/**
	 * A raw PCM file carries no header, so playback and the share MIME type rely on these same
	 * three values.
	 */
	int frequency = 11025;
	int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	PlayAudio playTask;
	RecordAudio recordTask;
	Button share_button;
	/**
	 * True means the next click on the record button starts recording; it is flipped after every
	 * click.
	 */
	boolean mStartRecording = true;

	public AltAudioRecorder() {

		mFileName = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		mFileName += "/audiorecordtest.pcm";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alt_audio_recorder);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		startRecordingButton = (Button) findViewById(R.id.StartRecordingButton);
		startPlaybackButton = (Button) findViewById(R.id.StartPlaybackButton);
		share_button = (Button) findViewById(R.id.button_send);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		startRecordingButton.setOnClickListener(start_recording_listener);
		startPlaybackButton.setOnClickListener(start_playing_listener);
		startPlaybackButton.setEnabled(false);
		share_button.setOnClickListener(share_voice_listener);
		startPlaybackButton.setEnabled(false);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Start the analytics tracking
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_HOME) {
			audioTrack.stop();
			stopPlaying();
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Only flags are cleared, and the worker tasks finish on their own after the activity
		// ends.
		stopPlaying();
		stopRecording();
		// Clear the image memory cache before leaving
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	OnClickListener start_recording_listener = new OnClickListener() {
		public void onClick(View v) {
			if (mStartRecording) {
				record();
				startRecordingButton.setBackgroundResource(R.drawable.record);
				startPlaybackButton.setEnabled(false);
			} else {
				stopRecording();
				startRecordingButton
						.setBackgroundResource(R.drawable.record_stop);
				startPlaybackButton.setEnabled(true);
			}
			mStartRecording = !mStartRecording;
		}
	};

	public void record() {
		startPlaybackButton.setEnabled(true);
		recordTask = new RecordAudio();
		recordTask.execute();

	}

	/**
	 * The record loop sees the cleared flag after its current read, then stops and releases the
	 * recorder.
	 */
	public void stopRecording() {
		isRecording = false;
	}

	boolean mStartPlaying = true;

	public Uri mFileUri = null;

	OnClickListener start_playing_listener = new OnClickListener() {
		public void onClick(View v) {
			if (mStartPlaying) {
				play();
				startPlaybackButton.setBackgroundResource(R.drawable.pause);
			} else {
				stopPlaying();
				startPlaybackButton.setBackgroundResource(R.drawable.play);
			}
			mStartPlaying = !mStartPlaying;
		}
	};

	OnClickListener share_voice_listener = new OnClickListener() {
		public void onClick(View v) {

			File my_audio = new File(Environment.getExternalStorageDirectory(),
					"audiorecordtest.pcm");
			mFileUri = Uri.fromFile(my_audio);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			// Declares raw 16-bit linear PCM at the recording rate, giving "audio/L16;rate=11025".
			sendIntent.setType("audio/L16;rate=" + frequency);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My Audio");
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					"Please find my audio in attachment");
			sendIntent.putExtra(Intent.EXTRA_STREAM, mFileUri);
			startActivity(Intent.createChooser(sendIntent, "Email:"));
		}
	};

	ProgressBar progress_bar;

	public void play() {

		startPlaybackButton.setEnabled(true);
		playTask = new PlayAudio();
		playTask.execute();

	}

	AudioTrack audioTrack;

	public void stopPlaying() {
		isPlaying = false;
	}

	private class RecordAudio extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Set on the worker thread, so the loop below runs until stopRecording clears it.
			isRecording = true;
			AudioRecord audioRecord = null;
			// FileOutputStream without append replaces any earlier recording, and
			// try-with-resources closes the stream on every exit.
			try (DataOutputStream dos = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(
							mFileName)))) {
				// getMinBufferSize gives a size in bytes, and the same number is used below as a
				// count of shorts.
				int bufferSize = AudioRecord.getMinBufferSize(frequency,
						channelConfiguration, audioEncoding);
				audioRecord = new AudioRecord(
						MediaRecorder.AudioSource.MIC, frequency,
						channelConfiguration, audioEncoding, bufferSize);

				short[] buffer = new short[bufferSize];
				audioRecord.startRecording();
				int r = 0;
				while (isRecording) {
					// read blocks until samples arrive and returns how many shorts it filled; a
					// negative error code leaves the for loop with nothing to do.
					int bufferReadResult = audioRecord.read(buffer, 0,
							bufferSize);
					for (int i = 0; i < bufferReadResult; i++) {
						progress_bar.setProgress(0);

						// writeShort stores each sample as two big-endian bytes, which PlayAudio
						// reads back with readShort.
						dos.writeShort(buffer[i]);

						// Squaring one sample, dividing by the read count and taking the root
						// gives |sample|/sqrt(n): sample 1000 with 1024 read gives 976.5625, root
						// 31.25. The int product fits, since 32768 squared is 1073741824.
						double sum = buffer[i] * buffer[i];
						double amplitude = sum / bufferReadResult;

						progress_bar.setProgress((int) Math.sqrt(amplitude));
					}
					publishProgress(new Integer(r));
					r++;
				}
				audioRecord.stop();
			} catch (Throwable t) {
				Log.e("AudioRecord", "Recording Failed");
			} finally {
				if (audioRecord != null)
					audioRecord.release();
			}
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(Void result) {
			startRecordingButton.setEnabled(true);
			startPlaybackButton.setEnabled(true);

		}
	}

	private class PlayAudio extends AsyncTask<Void, Integer, Void> {
		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(Void... params) {
			isPlaying = true;

			// audiodata holds a quarter of the byte count as shorts, which is half the track
			// buffer: 4096 bytes gives 1024 shorts, or 2048 bytes per write.
			int bufferSize = AudioTrack.getMinBufferSize(frequency,
					channelConfiguration, audioEncoding);
			short[] audiodata = new short[bufferSize / 4];

			try (DataInputStream dis = new DataInputStream(
					new BufferedInputStream(new FileInputStream(mFileName)))) {

				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
						frequency, channelConfiguration, audioEncoding,
						bufferSize, AudioTrack.MODE_STREAM);

				audioTrack.play();
				// Stops once stopPlaying clears the flag or the file has no bytes left.
				while (isPlaying && dis.available() > 0) {
					int i = 0;
					while (dis.available() > 0 && i < audiodata.length) {
						audiodata[i] = dis.readShort();

						i++;
					}
					// In MODE_STREAM this write blocks until the data is queued, which paces the
					// loop to the playback rate.
					audioTrack.write(audiodata, 0, audiodata.length);
				}

			} catch (Throwable t) {
				Log.e("AudioTrack", "Playback Failed");
			} finally {
				if (audioTrack != null)
					audioTrack.release();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			startPlaybackButton.setBackgroundResource(R.drawable.play);
		}
	}
}
