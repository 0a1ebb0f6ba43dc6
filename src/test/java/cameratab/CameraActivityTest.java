/*
 * Checks the camera screens. A picture picked from the gallery is previewed and then sent by mail.
 * Taking a photo saves a file under the name the toast reports, and it still works after the
 * screen is paused and resumed.
 */
package cameratab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class CameraActivityTest extends AppTestCase {

	@Test
	public void showsThePhotoChosenAndMailsItToTheMerchant() throws Exception {
		CameraActivity screen = start(CameraActivity.class, "Camera");
		screen.findViewById(R.id.camera_choose_from_gallery).performClick();
		Intent pick = next(screen);
		// The gallery pick is a GET_CONTENT intent for any image type.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// the gallery hands back a 400x300 picture
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", png);
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver serves the PNG bytes for this URI, so the screen can decode
		// the picked picture.
		shadowOf(screen.getContentResolver()).registerInputStreamSupplier(photo,
				() -> new ByteArrayInputStream(png.toByteArray()));
		// Delivers the pick as if the gallery had returned it.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

		assertEquals(View.GONE, screen.findViewById(R.id.relativeLayout1).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.image_preview_layout).getVisibility());
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.camera_image_view)).getDrawable()).getBitmap();
		// The 400-pixel-wide source is shown 200 pixels wide.
		assertEquals(200, shown.getWidth());

		screen.findViewById(R.id.send_us_photo_button).performClick();
		Intent chooser = next(screen);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a SEND intent whose first recipient is the merchant address, with the
		// picked URI attached as the stream.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("photos@xianggang.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(photo, mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void makePhotoSavesThePictureTaken() {
		// Reports a camera so the screen's camera check passes.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA,
				true);
		ActivityController<MakePhotoActivity> controller = Robolectric.buildActivity(MakePhotoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MakePhotoActivity.class)).setup();
		MakePhotoActivity screen = controller.get();
		screen.findViewById(R.id.take_picture).performClick();
		String saved = ShadowToast.getTextOfLatestToast();
		assertTrue(saved, saved.startsWith("New Image saved:Picture_"));
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The file name is the toast text after its prefix, and the file is looked for in the
		// public pictures folder where PhotoHandler writes.
		assertTrue(new File(pictures, saved.substring("New Image saved:".length())).exists());

		// after a screen lock the camera takes pictures again
		ShadowToast.reset();
		// Pausing and resuming must give the camera back; after the reset, a second tap must show
		// exactly one new toast.
		controller.pause().resume();
		screen.findViewById(R.id.take_picture).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
