/*
 * Downloads one URL into the Download folder on external storage while a modal progress dialog is
 * shown, then hands the saved file to a viewer as a PDF. doInBackground returns true only after
 * the whole stream is copied. onPostExecute dismisses the dialog in both branches and, on success,
 * starts an ACTION_VIEW intent. The copy loop stops early if the dialog is no longer showing.
 */
package com.dev.xiang_gang.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFIle extends AsyncTask<Void, Void, Boolean> {

	String file_url;
	String filename;
	ProgressDialog progressDialog;
	String file_path;
	String abs_file_path;

	public Long produtc_id;
	View view;
	Context context;

	int brand_id;

	String user_id;
	Activity activity;

	public DownloadFIle(String file_url, Context context) {
		this.file_url = file_url;

		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please wait..");

		this.context = context;
		// The context must be an Activity, because runOnUiThread below needs one; any other
		// Context fails this cast.
		activity = (Activity) context;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		try {

			// Only the last path segment is encoded, so slashes and host stay intact while a name
			// such as "my file.pdf" becomes "my%20file.pdf".
			int index = file_url.lastIndexOf("/");
			String encodingPart = file_url.substring(index + 1);
			String link = file_url.substring(0, index + 1)
					+ Uri.encode(encodingPart);

			URL url = new URL(link);
			URLConnection connection = url.openConnection();
			connection.connect();
			// For HTTP, a missing resource raises FileNotFoundException here, which leads to the
			// "No file found" alert.
			connection.getInputStream();
			Log.i("Connection", " established");
			connection.getContentLength();

			Log.i("file name", url.getFile());

			filename = url.getFile();
			// url.getFile() keeps the encoded form, so the saved name is the encoded segment, for
			// example "my%20file.pdf".
			filename = filename.substring(filename.lastIndexOf("/") + 1);
			Log.i("file name", filename);

			File path = new File(Environment.getExternalStorageDirectory()
					+ "/Download");

			if (!path.exists()) {
				path.mkdirs();
			}
			Log.i("file name", "" + path);
			File downloadfile = new File(path, filename);
			file_path = downloadfile.getPath();
			abs_file_path = downloadfile.getAbsolutePath();
			InputStream input = new BufferedInputStream(
					connection.getInputStream());
			// Opening the stream replaces any existing file of the same name.
			OutputStream output = new FileOutputStream(downloadfile);

			byte data[] = new byte[1024];

			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {

				// The dialog serves as the abort signal: once it is not showing, the task returns
				// false.
				if (progressDialog.isShowing()) {

					total += count;

					output.write(data, 0, count);
				} else {
					System.out.println("is cancled called");
					return false;
				}
			}

			output.flush();

			output.close();
			input.close();

			return true;

		} catch (final MalformedURLException e) {

			e.printStackTrace();
		}

		catch (final FileNotFoundException e) {

			// Dialogs must be shown on the UI thread, so the alert is posted there from the
			// worker.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showAlertDialog("No file found");

				}
			});

			e.printStackTrace();
			return false;
		}

		catch (final IOException e) {

			e.printStackTrace();
		}

		catch (final Exception e) {

			e.printStackTrace();
			return false;

		}

		// MalformedURLException and IOException reach here after printing their trace.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result == true) {
			System.out.println(" file path " + file_path);
			System.out.println(" download complete ");

			try {

				File downloadfile = new File(abs_file_path);

				if (progressDialog != null) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				}

				Uri uri_path = Uri.fromFile(downloadfile);

				Intent intent = new Intent(Intent.ACTION_VIEW);

				// The MIME type is fixed to PDF whatever was downloaded; ActivityNotFoundException
				// below means no installed app handles it.
				intent.setDataAndType(uri_path, "application/pdf");

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				context.startActivity(intent);

			} catch (ActivityNotFoundException e) {

				showAlertDialog("No application found to open the PDF file, Please visit Play Store to download.");
			}

		} else {

			if (progressDialog != null) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}

			System.out.println(" File not downloded ");

		}

	}

	private void showAlertDialog(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setMessage(message);
		alert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int pos) {
						dialog.dismiss();

					}
				});

		alert.show();
	}
}
