package com.prilerix.PicinPicSelfieCamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.FileNotFoundException;

/** The start: takes a photo with the camera or picks one from the gallery, then opens the editor. */
public class MainActivity extends Activity {
	/** the photo that SlicesFour edits */
	public static Bitmap photo;
	/** file the camera writes the photo to */
	Uri fileUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.camera).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera sends its photo to this file and may return no data, so the result is
				// read back through fileUri.
				fileUri = Uri.fromFile(SlicesFour.getOutputMediaFile(SlicesFour.MEDIA_TYPE_IMAGE));
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(i, SlicesFour.IMAGE_CAPTURE);
			}
		});
		findViewById(R.id.gallery).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, SlicesFour.pick_gallery);
			}
		});
	}

	/** decodes the taken or picked photo and opens the editor with it; a cancelled result or no image does nothing */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result may carry null data, so it returns before reading it.
		if (resultCode != RESULT_OK) {
			return;
		}
		Uri uri = requestCode == SlicesFour.IMAGE_CAPTURE ? fileUri : data.getData();
		try {
			// decodeStream gives null for a file that holds no image, such as an empty one.
			photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		if (photo == null) {
			return; // not an image: the editor needs a photo
		}
		// The editor reads the static photo field, not an extra on this intent.
		startActivity(new Intent(this, SlicesFour.class));
	}
}
