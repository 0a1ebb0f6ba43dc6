/*
 * Saves the JPEG bytes a camera delivers as a new file in the shared pictures folder and reports
 * the result in a long toast.
 */
package cameratab;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Writes the JPEG bytes of a picture taken to a file in the pictures folder. */
public class PhotoHandler implements Camera.PictureCallback {

	private final Context context;

	public PhotoHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Creates the folder when it is absent; if it cannot be made, opening the file below
		// throws and the catch shows the failure toast.
		dir.mkdirs();
		// The name carries the time to the second, giving Picture_ plus fourteen digits plus .jpg.
		File photo = new File(dir, "Picture_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
		// Try-with-resources closes the stream on every path; any exception while opening or
		// writing ends in the failure toast.
		try (FileOutputStream fos = new FileOutputStream(photo)) {
			fos.write(data);
			Toast.makeText(context, "New Image saved:" + photo.getName(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(context, "Image could not be saved.", Toast.LENGTH_LONG).show();
		}
	}
}
