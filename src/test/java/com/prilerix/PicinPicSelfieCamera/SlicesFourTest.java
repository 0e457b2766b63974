/*
 * Tests SlicesFour, the editor, under Robolectric. Before each test an editor is opened through
 * MainActivityTest.openEditor on a red and blue picked photo, then driven by clicks, touches,
 * dialogs and activity results while the views it exposes are checked. The later tests call its
 * helpers directly with small worked inputs: fastblur, resize, masking, compositeDrawableWithMask,
 * CropBitmapTransparency, getRealPathFromURI and getOutputMediaFile. assertFrame rebuilds the
 * expected frame and background from the same resources and blur radius, so those checks compare
 * whole bitmaps with sameAs.
 */
package com.prilerix.PicinPicSelfieCamera;

import static com.prilerix.PicinPicSelfieCamera.MainActivityTest.bitmapOf;
import static com.prilerix.PicinPicSelfieCamera.MainActivityTest.galleryPhoto;
import static com.prilerix.PicinPicSelfieCamera.MainActivityTest.halves;
import static com.prilerix.PicinPicSelfieCamera.MainActivityTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The editor's jobs, each as a user runs it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SlicesFourTest {
	/**
	 * Kept so that recreateKeepsTheFileUri can recreate this same activity.
	 */
	ActivityController<SlicesFour> controller;
	SlicesFour editor;

	@Before
	public void open() throws IOException {
		controller = openEditor(galleryPhoto("picked", Color.RED, Color.BLUE));
		editor = controller.get();
	}

	Bitmap drawable(int id) {
		// Expected frames and masks go through editor.resize because sameAs only matches bitmaps
		// of equal size.
		return editor.resize(BitmapFactory.decodeResource(editor.getResources(), id));
	}

	void click(int id) {
		assertTrue(editor.findViewById(id).performClick());
		// Idling the main looper lets any work the click posted finish before the test checks its
		// effects.
		ShadowLooper.idleMainLooper();
	}

	/** a finger put down at x, y from view's top left corner, moved by dx, dy, then lifted */
	void touch(View view, float x, float y, float dx, float dy) {
		int[] at = new int[2];
		// Events dispatched to the decor view use window coordinates, so the view's offset in the
		// window is added to x and y.
		view.getLocationInWindow(at);
		x += at[0];
		y += at[1];
		long t = SystemClock.uptimeMillis();
		View window = editor.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** frame and blurred background are entry i of the frames and masks, the background made from photo */
	void assertFrame(int i, Bitmap photo) {
		assertTrue(bitmapOf(SlicesFour.frame).sameAs(drawable(SlicesFour.frames[i])));
		// Radius 24 is the blur the test expects behind the frame.
		Bitmap blurred = Blur.fastblur(editor, editor.resize(photo), 24);
		assertTrue(bitmapOf(SlicesFour.backgroundimage).sameAs(editor.compositeDrawableWithMask(blurred, drawable(SlicesFour.shape[i]))));
	}

	@Test
	public void editorOpensWithFrameOneAndTheBlurredPhotoCutToMaskOne() {
		assertFrame(0, MainActivity.photo);
		Bitmap background = bitmapOf(SlicesFour.backgroundimage);
		// A pixel at mid-width on the top edge lies where red meets blue, so after blurring both
		// channels must be above 40.
		int edge = background.getPixel(background.getWidth() / 2, 2);
		assertTrue(Color.red(edge) > 40 && Color.blue(edge) > 40);
	}

	@Test
	public void frameIconsChangeFrameMaskAndBackground() {
		// Opening the stickers bar first shows that the background button then swaps it out for
		// the frames bar.
		click(R.id.stickers);
		click(R.id.background);
		assertEquals(View.VISIBLE, editor.backgroundhorizontal.getVisibility());
		assertEquals(View.GONE, editor.stickerhorizontal.getVisibility());
		assertEquals(View.GONE, editor.textstylehorizontal.getVisibility());
		// The test expects icon background5 to select entry 4 and icon background0 to select entry
		// 25.
		click(R.id.background5);
		assertFrame(4, MainActivity.photo);
		click(R.id.background0);
		assertFrame(25, MainActivity.photo);
	}

	@Test
	public void galleryInTheEditorReplacesThePhoto() throws IOException {
		click(R.id.gallery);
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Bitmap before = bitmapOf(SlicesFour.backimage);
		// A cancelled pick and an empty file must both leave the shown bitmap and
		// MainActivity.photo untouched; assertSame checks that they are the same objects.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertSame(before, bitmapOf(SlicesFour.backimage));
		File empty = new File(Environment.getExternalStorageDirectory(), "empty.jpg");
		assertTrue(empty.createNewFile());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
		assertSame(before, bitmapOf(SlicesFour.backimage));
		assertSame(before, MainActivity.photo);

		File file = galleryPhoto("second", Color.GREEN, Color.YELLOW);
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Bitmap photo = bitmapOf(SlicesFour.backimage);
		// The 200x150 green and yellow photo is expected to be shown 100 pixels wide.
		assertEquals(100, photo.getWidth());
		assertEquals(Color.GREEN, photo.getPixel(2, 2));
		// After the replacement, frame 0 and then frame 2 must both be built from the new photo.
		assertFrame(0, photo);
		click(R.id.background3);
		assertFrame(2, photo);
	}

	@Test
	public void stickersArePlacedSelectedMovedAndHidden() {
		click(R.id.stickers);
		assertEquals(View.VISIBLE, editor.stickerhorizontal.getVisibility());
		// Two sticker icons fill slots 0 and 1 in order, with the selection box only on the
		// newest, slot 1; icon 11 is then expected in slot 0.
		click(R.id.iconsticker1);
		click(R.id.iconsticker2);
		assertEquals(View.VISIBLE, editor.stickerlayout[0].getVisibility());
		assertTrue(bitmapOf(editor.sticker[1]).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker2)));
		assertTrue(shown(editor.squaresticker[1]));
		assertFalse(shown(editor.squaresticker[0]));
		click(R.id.iconsticker11);
		assertTrue(bitmapOf(editor.sticker[0]).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker11)));

		// Pressing at 32, 32 inside sticker 0 and dragging by 70, 50 must select it, take the box
		// off sticker 1 and leave a translation of 70, 50.
		touch(editor.stickerlayout[0], 32, 32, 70, 50);
		assertTrue(shown(editor.squaresticker[0]));
		assertTrue(shown(editor.stickercross[0]));
		assertFalse(shown(editor.squaresticker[1]));
		assertEquals(70f, editor.stickerlayout[0].getTranslationX(), 0.5f);
		assertEquals(50f, editor.stickerlayout[0].getTranslationY(), 0.5f);
		// The cross hides the whole sticker layout, not just its image.
		editor.stickercross[0].performClick();
		assertEquals(View.GONE, editor.stickerlayout[0].getVisibility());

		touch(editor.stickerlayout[1], 32, 32, 0, 0);
		assertTrue(shown(editor.stickercross[1]));
		View back = editor.findViewById(R.id.back);
		// A tap just right of the back button lands on no sticker and must clear every box and
		// cross in all ten slots.
		touch(back, back.getWidth() + 10, 5, 0, 0);
		for (int i = 0; i < 10; i++) {
			assertFalse(shown(editor.squaresticker[i]));
			assertFalse(shown(editor.stickercross[i]));
		}
	}

	static boolean shown(ImageView view) {
		// A null drawable and one with no width both count as not shown.
		return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0;
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the button's handler and any work it posts finish.
		ShadowLooper.idleMainLooper();
	}

	void enterText(String typed) {
		click(R.id.textenter);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(typed);
		ok(dialog);
	}

	@Test
	public void textIsEnteredStyledColouredAndCleared() {
		click(R.id.textclick);
		assertEquals(View.VISIBLE, editor.textlayout.getVisibility());
		// With no text yet, style, colour and cancel must each only raise the notext toast;
		// resetting the toast log each time stops an earlier toast from passing the check.
		for (int id : new int[] {R.id.textstyle, R.id.textcolor, R.id.textcancel}) {
			ShadowToast.reset();
			click(id);
			assertEquals(editor.getString(R.string.notext), ShadowToast.getTextOfLatestToast());
		}

		enterText("Hello");
		assertEquals(View.VISIBLE, editor.textmainlayout.getVisibility());
		assertEquals("Hello", editor.text.getText().toString());
		// Entered text is expected to start red at 30 pixels.
		assertEquals(Color.RED, editor.text.getCurrentTextColor());
		assertEquals(30f, editor.text.getTextSize(), 0.01f);

		click(R.id.textstyle);
		assertEquals(View.VISIBLE, editor.textstylehorizontal.getVisibility());
		click(R.id.style3);
		// Style button 3 maps to typeface index 2, and picking a style closes the style bar.
		assertSame(editor.typeface[2], editor.text.getTypeface());
		assertEquals(View.GONE, editor.textstylehorizontal.getVisibility());

		click(R.id.textcolor);
		// Accepting the colour dialog unchanged is expected to turn the text blue.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Color.BLUE, editor.text.getCurrentTextColor());

		click(R.id.textcancel);
		// Cancel both hides and empties the text, and entering text again must make it visible.
		assertEquals(View.GONE, editor.text.getVisibility());
		assertEquals("", editor.text.getText().toString());
		enterText("Again");
		assertEquals(View.VISIBLE, editor.text.getVisibility());
	}

	@Test
	public void saveWritesTheComposedPictureAndAMediaStoreRow() throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "Photo_Collage");
		// A plain file named Photo_Collage stops the folder from being made, so the first save
		// must fail with a toast and no MediaStore insert; deleting the file lets the second save
		// succeed.
		assertTrue(folder.createNewFile());
		click(R.id.save);
		assertEquals("not saved", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().isEmpty());
		assertTrue(folder.delete());
		click(R.id.save);
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		// Exactly one file, named Image followed by digits, must be written at the size of
		// relativemain, and the MediaStore row's DATA must hold its path.
		assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(editor.relativemain.getWidth(), picture.getWidth());
		assertEquals(editor.relativemain.getHeight(), picture.getHeight());
		assertEquals("saved" + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		assertEquals(saved[0].getPath(), shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void shareOffersTheWrittenPicture() throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "Photo_Collage");
		// The same blocking file makes sharing fail without starting any activity.
		assertTrue(folder.createNewFile());
		click(R.id.share);
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertEquals("not shared", ShadowToast.getTextOfLatestToast());
		assertTrue(folder.delete());
		click(R.id.share);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the real send intent in EXTRA_INTENT, and that intent's stream URI
		// must point at a file that decodes.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertNotNull(BitmapFactory.decodeFile(stream.getPath()));
	}

	@Test
	public void backClosesTheEditor() {
		click(R.id.back);
		// Back must finish the editor.
		assertTrue(editor.isFinishing());
	}

	@Test
	public void recreateKeepsTheFileUri() {
		Uri uri = Uri.parse("file:///sdcard/Pictures/Hello%20Camera/IMG_1.jpg");
		editor.fileUri = uri;
		// recreate builds a new instance, so fileUri matching afterwards shows the editor saves
		// and restores it; the photo sits in a static field and must stay the same object.
		SlicesFour again = controller.recreate().get();
		assertNotSame(editor, again);
		assertEquals(uri, again.fileUri);
		assertSame(MainActivity.photo, bitmapOf(SlicesFour.backimage));
	}

	@Test
	public void fastblurKeepsTheSizeAndFlatColoursAndSmoothsEdges() {
		Bitmap flat = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		flat.eraseColor(Color.GREEN);
		// A flat colour averages to itself in every window, so the blurred copy equals the input.
		assertTrue(Blur.fastblur(editor, flat, 5).sameAs(flat));
		// Black left, white right, radius 5, boxes of 11 pixels. One row pass changes only pixels
		// 15 to 24, and pixel 20 gets 6 white of 11, red 1530 / 11 = 139. The second pass widens
		// the change to pixels 10 to 29, so pixels 2 and 37 stay pure and pixel 17 stays darker
		// than pixel 20.
		Bitmap blurred = Blur.fastblur(editor, halves(40, 30, Color.BLACK, Color.WHITE), 5);
		assertEquals(40, blurred.getWidth());
		assertEquals(30, blurred.getHeight());
		assertEquals(Color.BLACK, blurred.getPixel(2, 15));
		assertEquals(Color.WHITE, blurred.getPixel(37, 15));
		int middle = Color.red(blurred.getPixel(20, 15));
		assertTrue(middle > 60 && middle < 200);
		assertTrue(Color.red(blurred.getPixel(17, 15)) < middle);
	}

	static void assertSize(int width, int height, Bitmap bitmap) {
		assertEquals(width, bitmap.getWidth());
		assertEquals(height, bitmap.getHeight());
	}

	@Test
	public void resizeFitsTooWideByWidthTooTallByHeightAndScalesSmallUp() {
		// With a 720x1280 screen, 1440x960 is too wide and halves to 720x480, 600x1500 is too tall
		// and scales by the same 0.773 to 464x1160, and 400x300 scales up by 1.8 to 720x540.
		editor.width = 720;
		editor.height = 1280;
		assertSize(720, 480, editor.resize(Bitmap.createBitmap(1440, 960, Bitmap.Config.ARGB_8888)));
		assertSize(464, 1160, editor.resize(Bitmap.createBitmap(600, 1500, Bitmap.Config.ARGB_8888)));
		assertSize(720, 540, editor.resize(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void maskingKeepsTheColourOfTheFirstAndTheAlphaAndSizeOfTheMask() {
		Bitmap colour = halves(20, 20, Color.GREEN, Color.BLUE);
		Bitmap mask = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
		// Mask columns 0 to 4 are opaque and 5 to 8 have alpha 128; column 9 is never set and
		// stays transparent, as a new ARGB_8888 bitmap starts all zero.
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 8; y++) {
				mask.setPixel(x, y, x < 5 ? Color.RED : Color.argb(128, 255, 0, 0));
			}
		}
		// compositeDrawableWithMask stretches the first to the mask's size; masking lays it on as it is
		Bitmap composite = editor.compositeDrawableWithMask(colour, mask);
		Bitmap masked = editor.masking(colour, mask);
		for (Bitmap b : new Bitmap[] {composite, masked}) {
			assertSize(10, 8, b);
			// Pixel 7 shows the difference: stretched, it maps to source column 14, blue; laid on
			// unscaled, it is source column 7, green.
			assertEquals(Color.GREEN, b.getPixel(1, 4));
			assertEquals(128, Color.alpha(b.getPixel(7, 4)), 1);
			assertEquals(0, Color.alpha(b.getPixel(9, 4)));
		}
		assertTrue(Color.blue(composite.getPixel(7, 4)) > 250);
		assertTrue(Color.green(masked.getPixel(7, 4)) > 250);
	}

	@Test
	public void cropBitmapTransparencyCutsToTheVisiblePixels() {
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// An all-transparent bitmap is expected to give null. With red at 10, 20 and 59, 79 the
		// bounds are inclusive, so the crop is 59 - 10 + 1 = 50 wide and 79 - 20 + 1 = 60 tall.
		assertNull(editor.CropBitmapTransparency(bitmap));
		bitmap.setPixel(10, 20, Color.RED);
		bitmap.setPixel(59, 79, Color.RED);
		Bitmap cropped = editor.CropBitmapTransparency(bitmap);
		assertSize(50, 60, cropped);
		assertEquals(Color.RED, cropped.getPixel(0, 0));
		assertEquals(Color.RED, cropped.getPixel(49, 59));
	}

	@Test
	public void realPathComesFromTheDataColumnOrTheUriItself() {
		// A file URI is expected to give back its own path.
		assertEquals("/sdcard/DCIM/a.jpg", editor.getRealPathFromURI(Uri.parse("file:///sdcard/DCIM/a.jpg")));
		Uri content = Uri.parse("content://media/external/images/media/5");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns.DATA));
		cursor.setResults(new Object[][] {{"/sdcard/DCIM/b.jpg"}});
		shadowOf(editor.getContentResolver()).setCursor(content, cursor);
		// A content URI whose cursor has a DATA column gives that column's value.
		assertEquals("/sdcard/DCIM/b.jpg", editor.getRealPathFromURI(content));
		// no row, or no DATA column: the URI's own path
		cursor.setResults(new Object[0][]);
		assertEquals(content.getPath(), editor.getRealPathFromURI(content));
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns._ID));
		cursor.setResults(new Object[][] {{5}});
		assertEquals(content.getPath(), editor.getRealPathFromURI(content));
	}

	@Test
	public void outputMediaFileIsAStampedJpegInHelloCamera() {
		File file = SlicesFour.getOutputMediaFile(SlicesFour.MEDIA_TYPE_IMAGE);
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Hello Camera");
		assertEquals(dir, file.getParentFile());
		assertTrue(dir.isDirectory());
		// The name must carry a stamp of eight digits, an underscore and six digits; the URI
		// helper need only agree on the scheme.
		assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		assertEquals(Uri.fromFile(file).getScheme(), editor.getOutputMediaFileUri(SlicesFour.MEDIA_TYPE_IMAGE).getScheme());
		// Type 0 is expected to give null.
		assertNull(SlicesFour.getOutputMediaFile(0));
	}
}
