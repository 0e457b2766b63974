/*
 * Drives MainActivity under Robolectric as a user would, and holds the helpers SlicesFourTest
 * reuses to reach the editor. openEditor clicks the gallery button, checks the pick intent,
 * answers it with a file URI to a PNG written by writePhoto, then builds the SlicesFour that
 * MainActivity asked to start. assertShowsPhoto reads the editor's static image views. The single
 * test runs the gallery path first, then the camera path through a cancel, an empty file and a
 * real photo.
 */
package com.prilerix.PicinPicSelfieCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The start; its helpers open the editor as a user does for the other tests. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** a bitmap coloured left on its left half and right on its right half */
	static Bitmap halves(int width, int height, int left, int right) {
		// eraseColor paints the whole bitmap left first, so only the columns from width / 2 on are
		// repainted; for an odd width such as 5, right takes columns 2 to 4.
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(left);
		for (int x = width / 2; x < width; x++) {
			for (int y = 0; y < height; y++) {
				b.setPixel(x, y, right);
			}
		}
		return b;
	}

	/** writes a 200x150 photo, colour left on the left half and right on the right half */
	static File writePhoto(File file, int left, int right) throws IOException {
		// The parent folder may not exist yet, as with DCIM or the camera's output folder, and the
		// stream could not open without it.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the decoded photo keeps the exact colours that the equality
			// checks compare against.
			halves(200, 150, left, right).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static File galleryPhoto(String name, int left, int right) throws IOException {
		return writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".png"), left, right);
	}

	/** the editor as MainActivity opens it, or null when it opens none */
	static ActivityController<SlicesFour> editorFrom(ShadowActivity main) {
		Intent next = main.getNextStartedActivity();
		// Robolectric records a started activity instead of launching it, so the editor is built
		// from that intent; setup takes it through create, start and resume.
		return next == null ? null : Robolectric.buildActivity(SlicesFour.class, next).setup();
	}

	/** a user's run: start, gallery button, pick the photo, the editor opens */
	static ActivityController<SlicesFour> openEditor(File photo) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.gallery).performClick();
		ShadowActivity shadow = shadowOf(main);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// The result carries a file URI, which MainActivity opens through the content resolver
		// like any picked image.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		return editorFrom(shadow);
	}

	static Bitmap bitmapOf(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** backimage shows the photo; backgroundimage its blurred copy, see-through in the frame's window */
	static void assertShowsPhoto(int left, int right) {
		Bitmap photo = bitmapOf(SlicesFour.backimage);
		assertEquals(left, photo.getPixel(10, 10));
		assertEquals(right, photo.getPixel(photo.getWidth() - 10, 10));
		Bitmap background = bitmapOf(SlicesFour.backgroundimage);
		// The centre of the blurred background is expected to be fully transparent, while the
		// corner at 2, 2 keeps the pure left colour because the blur there averages only left-half
		// pixels.
		assertEquals(0, Color.alpha(background.getPixel(background.getWidth() / 2, background.getHeight() / 2)));
		assertEquals(left, background.getPixel(2, 2));
		System.out.println("reached the editor: photo " + photo.getWidth() + "x" + photo.getHeight()
				+ ", blurred background " + background.getWidth() + "x" + background.getHeight());
	}

	@Test
	public void galleryAndCameraPhotosOpenTheEditor() throws IOException {
		openEditor(galleryPhoto("picked", Color.RED, Color.BLUE));
		assertShowsPhoto(Color.RED, Color.BLUE);

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(main);
		main.findViewById(R.id.camera).performClick();
		Intent capture = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Each receiveResult replays the same capture request. A cancel opens no editor, an
		// existing but empty file decodes to null and still opens none, and only a written PNG
		// opens it.
		shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertNull(editorFrom(shadow));
		File taken = new File(output.getPath());
		assertTrue(taken.createNewFile());
		// Data is null because for a capture MainActivity reads the photo from its saved fileUri,
		// not from the result intent.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		assertNull(editorFrom(shadow));
		writePhoto(taken, Color.GREEN, Color.YELLOW);
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		assertNotNull(editorFrom(shadow));
		assertShowsPhoto(Color.GREEN, Color.YELLOW);
	}
}
