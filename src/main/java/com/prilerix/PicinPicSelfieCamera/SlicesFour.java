/*
 * Builds a single-photo collage screen. The photo in MainActivity.photo is shown as a foreground
 * image in backimage, and a blurred copy cut to a shape mask sits behind a decorative frame in
 * backgroundimage. The user can swap frame-and-mask pairs from a strip of 26 icons, place up to
 * ten stickers chosen from fifteen pictures, add one caption with a font and colour, or replace
 * the photo from the gallery. onCreate looks up every view and fills the sticker, style and
 * typeface arrays before it wires the click and touch listeners, so those lookups must stay ahead
 * of the wiring. Each background change runs resize on the frame, the mask and the photo, then
 * compositeDrawableWithMask; saving and sharing both capture relativemain as drawn and write it as
 * a JPEG under Photo_Collage on external storage.
 */
package com.prilerix.PicinPicSelfieCamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * The listeners created in onCreate share their state through fields. selectedFrame, frameimage
 * and mask describe the background last drawn, and galleryImage reuses selectedFrame so that a new
 * photo keeps the chosen design.
 */
@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SlicesFour extends Activity {
    /** for storing photo  */
	private FileOutputStream out;
	/**
	 * out, file and fotoname are shared by storeImage and shareImage, and savedPath is set only by
	 * storeImage. Each call overwrites them with its own output file, so they describe only the
	 * most recent save or share.
	 */
	private File file;
	private  String savedPath;
	private String fotoname;  /** name of saved image */
	Uri fileUri;   // file url to store image
	static final int IMAGE_CAPTURE= 208;	
	private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
	public static final int MEDIA_TYPE_IMAGE = 101;
	Uri selectedImage;
	/**
	 * newDir and root are recomputed on every save or share from the external storage root plus
	 * /Photo_Collage.
	 */
	private File newDir;
	private String root;
	String pathnew;
	/** for activity result of pick from gallery */
	public static final int pick_gallery = 188;
	private static final int CROP_FROM_CAMERA = 3;
	/** height and width of screen */
	int height;
	/**
	 * width and height are the display size in pixels, read in onCreate. resize depends on both,
	 * so it gives sensible sizes only after onCreate has filled them.
	 */
	int width;
	int hlayout,wlayout;
	int check;
	DisplayMetrics displaymetrics;
	int initialColor;
	/**
	 * mSelectedColor holds the last colour accepted in the picker. edit() still resets the caption
	 * to red whenever new text is entered.
	 */
	int mSelectedColor;
	
	/**
	 * frames and shape are parallel tables. Entry i of frames is drawn over the photo, and entry i
	 * of shape is the mask that cuts the blurred background, so both must keep the same length and
	 * order: 26 entries, indices 0 to 25.
	 */
	static Integer[] frames = {
		R.drawable.big1, R.drawable.big2,
		R.drawable.big3, R.drawable.big4,
		R.drawable.big5, R.drawable.big6,
		R.drawable.big7, R.drawable.big8,
		R.drawable.big9, R.drawable.big10,
		R.drawable.big11, R.drawable.big12,
		R.drawable.big13, R.drawable.big14,
		R.drawable.big15, R.drawable.big16,
		R.drawable.big17, R.drawable.big18,
		R.drawable.big19, R.drawable.big20,
		R.drawable.big21, R.drawable.big22,
		R.drawable.big23, R.drawable.big24,
		R.drawable.big25, R.drawable.big26
		};


	
	
	/**
	 * Where these drawables are used as masks, only their alpha matters. compositeDrawableWithMask
	 * keeps the photo where a mask pixel is opaque and drops it where the pixel is transparent.
	 */
	static Integer[] shape = {
		R.drawable.b1, R.drawable.b2,
		R.drawable.b3, R.drawable.b4,
		R.drawable.b5, R.drawable.b6,
		R.drawable.b7, R.drawable.b8,
		R.drawable.b9, R.drawable.b10,
		R.drawable.b11, R.drawable.b12,
		R.drawable.b13, R.drawable.b14,
		R.drawable.b15, R.drawable.b16,
		R.drawable.b17, R.drawable.b18,
		R.drawable.b19, R.drawable.b20,
		R.drawable.b21, R.drawable.b22,
		R.drawable.b23, R.drawable.b24,
		R.drawable.b25,R.drawable.b26
		};
	/** sticker images */
	int[] stickers = {
		R.drawable.sticker1, R.drawable.sticker2,
		R.drawable.sticker3, R.drawable.sticker4,
		R.drawable.sticker5, R.drawable.sticker6,
		R.drawable.sticker7, R.drawable.sticker8,
		R.drawable.sticker9, R.drawable.sticker10,
		R.drawable.sticker11, R.drawable.sticker12,
		R.drawable.sticker13, R.drawable.sticker14,
		R.drawable.sticker15
		};
	/** initializing id's of views */
	static ImageView backgroundimage;
	/**
	 * backgroundimage, frame, backimage and selFrame are static, so every instance of this
	 * activity shares them and they hold whatever views were assigned last.
	 */
	static ImageView frame;
	static ImageView backimage;
	static ImageView selFrame;
	/**
	 * frameimage and mask are the resized frame and mask for selectedFrame. changebackground and
	 * galleryImage always replace them together.
	 */
	Bitmap frameimage;
	Bitmap mask;
	/** id of back and save button */
	ImageView back,save,share;
	/** id of camera gallery pencil sticker etc icons */
    LinearLayout gallery;
    LinearLayout backgroundclick;
    LinearLayout stickerclick;
    LinearLayout textclick;
    /** id of main layout */
    RelativeLayout relativemain;
    /** index of the chosen frame and its mask */
    int selectedFrame=0;
    ImageView stickericon;
    LinearLayout twophoto;
    LinearLayout twoimage2;
    /** id for changing background image */
    ImageView[] backgroundicon=new ImageView[25];
    /**
     * backgroundicon[k] selects frame k for k from 0 to 24, and background0 selects frame 25.
     * Together the 26 icons reach every entry of frames and shape.
     */
    ImageView background0;
    /** id for changing text style */
    TextView style[];
    /**
     * style and typeface are index-aligned and hold ten entries each. style[i] is drawn in
     * typeface[i], and clicking it applies typeface[i] to the caption.
     */
    Typeface typeface[]; 
    /** stickers of the layout */
    RelativeLayout[] stickerlayout;
    /**
     * The sticker arrays describe ten slots by index. stickerlayout[i] is the movable container,
     * sticker[i] shows the picture, squaresticker[i] draws the selection square and
     * stickercross[i] is the button that hides that slot.
     */
    ImageView[] sticker;
    ImageView[] squaresticker;
    /** icon for stickers in horizontal view */
    ImageView[] iconsticker;
    /**
     * iconsticker has fifteen entries, one per picture in stickers, but there are only ten slots.
     * The icon listeners in onCreate decide which slot each picture goes into.
     */
    ImageView[] stickercross;
    /** horizontal scroll id's for stickers,backgroung and text style */
    RelativeLayout backgroundhorizontal;
    /**
     * horizontalvisibility hides all three strips before the background and sticker handlers show
     * theirs, so after those clicks at most one strip is visible.
     */
    RelativeLayout stickerhorizontal;
    RelativeLayout textstylehorizontal;
    /** id of text styles */
    LinearLayout textlayout;
    RelativeLayout textmainlayout;
    ImageView textenter;
    ImageView textstyle;
    ImageView textcancel;
    ImageView textcolor;
    
    ImageView textimage;
    RelativeLayout type1layout;
    LinearLayout type2layout,type3layout;
    RelativeLayout layoutphoto,layoutphoto0,layoutphoto1,layoutphoto2;
    RelativeLayout layoutphoto3,layoutphoto4,layoutphoto5;
    RelativeLayout layoutimage2,layoutimage3,layoutimage4;
    RelativeLayout layoutimage5,layoutimage6,layoutimage7;
    RelativeLayout layoutimage8,layoutimage9;
    RelativeLayout parentlayout;
    RelativeLayout testlayout;
    /**
     * text is the single caption. edit fills it, the style and colour buttons change it, and
     * textcancel empties and hides it.
     */
    TextView text;
    int h,w;
    
    @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every findViewById below depends on this layout being set first.
		setContentView(R.layout.slice4_1);
		
		backimage=(ImageView)findViewById(R.id.backimage);
		// Touch gestures on the foreground photo go to MultiTouchListener, separately from the
		// frame and blurred layers beneath it.
		backimage.setOnTouchListener(new MultiTouchListener());
		// MainActivity.photo must be non-null here, because resize reads its width and height a
		// few lines below.
		backimage.setImageBitmap(MainActivity.photo);
		frame=(ImageView)findViewById(R.id.frame);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// The screen size must be read before any call to resize. For example, a 1080x1920 screen
		// gives resize a target box of 1080 by 1800.
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
		backgroundimage=(ImageView)findViewById(R.id.backgroundimage);
		// selectedFrame is 0 at this point, so the first frame and mask are shown until the user
		// picks another background.
		frameimage=resize(BitmapFactory.decodeResource(getResources(), frames[selectedFrame]));
		mask=resize(BitmapFactory.decodeResource(getResources(), shape[selectedFrame]));
		frame.setImageBitmap(frameimage);
		Bitmap resizedPhoto=resize(MainActivity.photo);
		// The background layer is the photo scaled by resize, passed through Blur.fastblur and
		// then cut to the mask's alpha. The result takes the mask's size, not the photo's.
		backgroundimage.setImageBitmap(compositeDrawableWithMask(Blur.fastblur(getApplicationContext(), resizedPhoto, 24), mask));
		AdView adView=(AdView)findViewById(R.id.adView);
		// The banner is requested at startup, with the emulator registered as a test device in the
		// ad request.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
		.build();
		adView.loadAd(adRequest);
		check = getIntent().getIntExtra("intVariableName", 0);
		text=(TextView)findViewById(R.id.text);
		// relativemain is the area that storeImage and shareImage capture as the output image.
		relativemain=(RelativeLayout)findViewById(R.id.mainlayout);
		// These arrays must be allocated before layoutdefinition and imageviewdefinitions, which
		// fill them by index. Their sizes match the ids looked up there: 15 icons, and ten each
		// for slots, styles and typefaces.
		iconsticker=new ImageView[15];
		sticker=new ImageView[10];
		squaresticker=new ImageView[10];
		stickerlayout=new RelativeLayout[10];
		style=new TextView[10]; 
		typeface=new Typeface[10];
		stickercross=new ImageView[10];
		textstylehorizontal=(RelativeLayout)findViewById(R.id.textstylehorizontal);
		stickerhorizontal=(RelativeLayout)findViewById(R.id.stickerhorizontal);
		textmainlayout=(RelativeLayout)findViewById(R.id.textmainlayout);
		/** initializing layouts and calling the function to make stickers touchable */
		layoutdefinition();
		
		// imageviewdefinitions must run before the listeners below, which read sticker,
		// squaresticker, style, iconsticker and stickercross. layoutdefinition, just above, has
		// already filled stickerlayout and backgroundicon and given each sticker container its
		// touch handler.
		imageviewdefinitions();
		// typefacedefinitions sets the typeface of the style views, so it has to run after
		// imageviewdefinitions has filled style.
		typefacedefinitions();
		// parentlayout must be found before its own touch listener is set below, and before
		// setsticker or the square listeners call invalidate on it.
		parentlayout=(RelativeLayout)findViewById(R.id.parentlayout);
		
		textlayout=(LinearLayout)findViewById(R.id.textlayout);
		
		// background0 maps to the last entry, index 25, because backgroundicon only holds indices
		// 0 to 24. Each handler stores the index before redrawing, so galleryImage later rebuilds
		// the same design.
		background0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=25;
				changebackground(selectedFrame);
			}
		});
		
		// Each of the following handlers sets selectedFrame to its icon's index before calling
		// changebackground, which keeps selectedFrame in step with what is shown.
		backgroundicon[0].setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				selectedFrame=0;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[1].setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				selectedFrame=1;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[2].setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				selectedFrame=2;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[3].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=3;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[4].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=4;	
				changebackground(selectedFrame);
			}
		});
		backgroundicon[5].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=5;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[6].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=6;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[7].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=7;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[8].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=8;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[9].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=9;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[10].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=10;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[11].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=11;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[12].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=12;		
				changebackground(selectedFrame);
			}
		});
		backgroundicon[13].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=13;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[14].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=14;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[15].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=15;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[16].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=16;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[17].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=17;		
				changebackground(selectedFrame);
			}
		});
		backgroundicon[18].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=18;		
				changebackground(selectedFrame);
			}
		});
		backgroundicon[19].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=19;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[20].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=20;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[21].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=21;
				changebackground(selectedFrame);        
			}
		});
		backgroundicon[22].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=22;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[23].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=23;
				changebackground(selectedFrame);
			}
		});
		backgroundicon[24].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedFrame=24;
				changebackground(selectedFrame);
			}
		});
		
		// Any touch on the parent clears every selection square and remove button. Returning false
		// leaves the event unconsumed, so it continues to the view's own handling.
		parentlayout.setOnTouchListener(new OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				return false;
			}
		});
		
		// Icons 0 to 9 each fill the slot with the same index.
		iconsticker[0].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(0,0);
			}
		});
		iconsticker[1].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(1,1);
			}
		});
		iconsticker[2].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(2,2);
			}
		});
		iconsticker[3].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(3,3);
			}
		});
		iconsticker[4].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(4,4);
			}
		});
		iconsticker[5].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(5,5);
			}
		});
		iconsticker[6].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(6,6);
			}
		});
		iconsticker[7].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(7,7);
			}
		});
		iconsticker[8].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(8,8);
			}
		});
		iconsticker[9].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(9,9);
			}
		});
		// Icons 10 to 14 have no slots of their own and reuse slots 0 to 4. For example,
		// setsticker(0,10) shows stickers[10] in slot 0, replacing whatever picture slot 0 held.
		iconsticker[10].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(0,10);
			}
		});
		iconsticker[11].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(1,11);
			}
		});
		iconsticker[12].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(2,12);
			}
		});
		iconsticker[13].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(3,13);
			}
		});
		iconsticker[14].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setsticker(4,14);
			}
		});
		// Each style button applies its matching typeface to the caption and then closes all three
		// strips.
		style[0].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				text.setTypeface(typeface[0]);
				horizontalvisibility();
			}
		});
		style[1].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				text.setTypeface(typeface[1]);
				horizontalvisibility();
			}
		});
		style[2].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text.setTypeface(typeface[2]);
				horizontalvisibility();
			}
		});
		style[3].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text.setTypeface(typeface[3]);
				horizontalvisibility();
			}
		});
		style[4].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text.setTypeface(typeface[4]);
				horizontalvisibility();
			}
		});
		style[5].setOnClickListener(new OnClickListener() {
			
		
			@Override
			public void onClick(View v) {
				text.setTypeface(typeface[5]);
				horizontalvisibility();
			}
		});
		style[6].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text.setTypeface(typeface[6]);
				horizontalvisibility();
			}
		});
		style[7].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text.setTypeface(typeface[7]);
				horizontalvisibility();
			}
		});
		style[8].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text.setTypeface(typeface[8]);
				horizontalvisibility();
			}
		});
		style[9].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text.setTypeface(typeface[9]);
				horizontalvisibility();
			}
		});
		// Each remove button hides only its own slot's container. The picture stays set in
		// sticker[i], and a later setsticker on that slot shows the container again with a new
		// picture.
		stickercross[0].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(0);
				
			}
		});
		stickercross[1].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(1);
				
			}
		});
		stickercross[2].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(2);
				
			}
		});
		stickercross[3].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(3);
				
			}
		});
		stickercross[4].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(4);
				
			}
		});
		stickercross[5].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(5);
				
			}
		});
		stickercross[6].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(6);
				
			}
		});
		stickercross[7].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(7);
			
			}
		});
		stickercross[8].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(8);
			
			}
		});
		stickercross[9].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stickergone(9);
				
			}
		});
		// Touching a sticker first clears every slot's square and remove button, then sets them on
		// this slot only; reversing that order would clear the slot just selected. The container
		// is then raised above its siblings and the parent is redrawn.
		squaresticker[0].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[0].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[0].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[0].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		// Touching the caption raises textlayout above its siblings. Returning false leaves the
		// touch for further handling.
		text.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				textlayout.bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		// This repeats the slot 0 pattern for slot 1; the listeners for slots 2 to 9 below repeat
		// it again.
		squaresticker[1].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[1].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[1].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[1].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		
		squaresticker[2].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[2].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[2].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[2].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		
		squaresticker[3].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[3].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[3].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[3].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		
		squaresticker[4].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[4].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[4].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[4].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		
		squaresticker[5].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[5].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[5].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[5].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		
		squaresticker[6].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[6].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[6].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[6].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		
		squaresticker[7].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[7].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[7].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[7].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		
		squaresticker[8].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[8].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[8].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[8].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		
		squaresticker[9].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[9].setImageDrawable(getResources().getDrawable(R.drawable.square));
				stickercross[9].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
				stickerlayout[9].bringToFront();
				parentlayout.invalidate();
				return false;
			}
		});
		// Closes the strips and opens the text entry dialog. The caption only becomes visible if
		// OK is pressed in that dialog.
		textenter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalvisibility();
				edit();
					
			}
		});

		textstyle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalvisibility();
				// matches("") is true only for an empty string, so a caption made of spaces counts
				// as text. With no text, a toast is shown instead of the font strip.
				if(text.getText().toString().matches("")){
		         	Toast.makeText(getApplicationContext(), getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
				
				}else{
				
				textstylehorizontal.setVisibility(View.VISIBLE);
				}
					
				
			}
		});
		textcolor.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				horizontalvisibility();
				
				if(text.getText().toString().matches("")){
		         	Toast.makeText(getApplicationContext(), getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
				
				}	
				else{
				// The picker opens on blue every time, not on the caption's current colour. OK
				// stores and applies the chosen colour; cancel leaves the caption unchanged.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(SlicesFour.this, Color.BLUE, new OnAmbilWarnaListener() {
		        @Override
		        public void onOk(AmbilWarnaDialog dialog, int color) {
		                mSelectedColor = color;
		                text.setTextColor(mSelectedColor);
		                
		        }
		                               
		        @Override
		        public void onCancel(AmbilWarnaDialog dialog) {
		                // cancel was selected by the user
		        }       
		    });
		    dialog.show();
				
				}
				
			}
		});
		// Clearing requires existing text. It hides and empties the caption, but textmainlayout
		// keeps its visibility.
		textcancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalvisibility();
				if(text.getText().toString().matches("")){
		         	Toast.makeText(getApplicationContext(), getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
				
				}	
                else{
				
				text.setVisibility(View.GONE);
				text.setText("");
                }
			}
		});
		
		
		gallery=(LinearLayout)findViewById(R.id.gallery);
		 backgroundclick=(LinearLayout)findViewById(R.id.background);
		 stickerclick=(LinearLayout)findViewById(R.id.stickers);
		 textclick=(LinearLayout)findViewById(R.id.textclick);
		gallery.setOnClickListener(new OnClickListener() {
			 
			 @Override
			public void onClick(View v) {
					// The picker lists the shared images collection on external storage. The
					// content URI it returns is turned into a file path later, in galleryImage.
					Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// the picked image is handled in onActivityResult
					startActivityForResult(i, pick_gallery);

			}
		});
		 // The background strip is shown on its own: the other strips and the text buttons are
		 // hidden first.
		 backgroundclick.setOnClickListener(new OnClickListener() {
			 
			 @Override
			public void onClick(View v) {
				horizontalvisibility();
				textlayout.setVisibility(View.GONE);
				backgroundhorizontal.setVisibility(View.VISIBLE);
			}
		});
		 stickerclick.setOnClickListener(new OnClickListener() {
			 
			 @Override
			public void onClick(View v) {
				textlayout.setVisibility(View.GONE);
					horizontalvisibility();
					stickerhorizontal.setVisibility(View.VISIBLE);
				
				
				
			}
		});
		 // Closes all strips and then shows the text buttons. textlayout stays visible until the
		 // background or sticker button hides it.
		 textclick.setOnClickListener(new OnClickListener() {
			 
			 @Override
			public void onClick(View v) {

				horizontalvisibility();
				textlayout.setVisibility(View.VISIBLE);

			}
		});
		 save=(ImageView)findViewById(R.id.save);
		 share=(ImageView)findViewById(R.id.share);
		 back=(ImageView)findViewById(R.id.back);
		// Save and share each take a fresh snapshot of relativemain, so whatever it shows at that
		// moment is what gets written.
		save.setOnClickListener(new OnClickListener() {
			 
			 @Override
			public void onClick(View v) {
                
				storeImage();
				
				
			}
		});
		
		share.setOnClickListener(new OnClickListener() {
			 
			 @Override
			public void onClick(View v) {

				shareImage();
			}
		});
		// Back closes this screen without saving.
		back.setOnClickListener(new OnClickListener() {
			 
			 @Override
			public void onClick(View v) {
				finish();
		     
			}
		});
    }
		/**
		 * Finds the smallest rectangle that holds every pixel with non-zero alpha and returns that
		 * region as a new bitmap, or null if there is none. It calls getPixel once for every
		 * pixel, so its cost grows with width times height. Example: in a 10x10 bitmap whose only
		 * visible pixels are at (2,3) and (5,7), the result starts at (2,3) and is 4 wide and 5
		 * high.
		 */
		public Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
		{
		    int minX = sourceBitmap.getWidth();
		    int minY = sourceBitmap.getHeight();
		    // The minimums start at the far edge and the maximums at -1, so the first visible
		    // pixel sets all four bounds. If no such pixel is found, the bounds stay crossed,
		    // which the check below detects; a 0x0 bitmap also ends with crossed bounds.
		    int maxX = -1;
		    int maxY = -1;
		    for(int y = 0; y < sourceBitmap.getHeight(); y++)
		    {
		        for(int x = 0; x < sourceBitmap.getWidth(); x++)
		        {
		            // Shifting right by 24 and masking with 255 extracts the alpha byte of the
		            // ARGB colour. The mask also drops the sign bits that the arithmetic shift
		            // carries in.
		            int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
		            if(alpha > 0)   // pixel is not 100% transparent
		            {
		                if(x < minX)
		                    minX = x;
		                if(x > maxX)
		                    maxX = x;
		                if(y < minY)
		                    minY = y;
		                if(y > maxY)
		                    maxY = y;
		            }
		        }
		    }
		    // The +1 in the widths passed to createBitmap makes the bounds inclusive; for example,
		    // columns 2 to 5 make four pixels.
		    if((maxX < minX) || (maxY < minY))
		        return null; // Bitmap is entirely transparent

		    // crop bitmap to non-transparent area and return:
		    return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
		}
		/**
		 * Cuts original to the alpha of white, like compositeDrawableWithMask but without scaling.
		 * original is drawn unscaled at the top-left, so a larger original is clipped to white's
		 * size and a smaller one leaves transparent space.
		 */
		Bitmap masking(Bitmap original, Bitmap white) {
		    Bitmap result = Bitmap.createBitmap(white.getWidth(), white.getHeight(),Bitmap.Config.ARGB_8888);
		    Canvas mCanvas = new Canvas(result);
		    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		    // DST_IN keeps what is already on the canvas only where the incoming bitmap has alpha,
		    // scaled by that alpha. So original must be drawn first without the paint, then white
		    // with it.
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		    mCanvas.drawBitmap(original, 0, 0, null);
		    mCanvas.drawBitmap(white, 0, 0, paint);
		    // Clearing the mode after drawing does not change result; it only resets this local
		    // paint.
		    paint.setXfermode(null);
		    return result;
		}
		/**
		 * Only passes the call to the superclass; nothing on this screen is refreshed on resume.
		 */
		@Override
		  protected void onResume() {
		    super.onResume();
		        
		  }
		/**
		 * Shows a dialog with a text field. On OK, the entered string replaces the caption, which
		 * is made visible in red at size 30, and the caption area gets a touch gesture listener.
		 * An empty entry still makes the caption visible, just with no text. The quit button does
		 * nothing beyond closing the dialog.
		 */
		public void edit(){
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			final EditText input = new EditText(this);

			
			// Set up the message for the dialog
			alert.setMessage(getResources().getString(R.string.message));
			
			alert.setView(input);
			
			alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)
			{
			     String value = input.getText().toString();
			     text.setText(value);
			     textmainlayout.setVisibility(View.VISIBLE);
			     text.setVisibility(View.VISIBLE);
			     // Every OK resets the colour to red, so a colour picked earlier is lost when new
			     // text is entered. The typeface set on text is kept.
			     text.setTextColor(Color.RED);
			     // setTextSize with a single float argument uses scaled pixels, so 30 follows the
			     // user's font size setting.
			     text.setTextSize(30);
			     // Each OK attaches a fresh listener, replacing the one set on the previous OK.
			     textmainlayout.setOnTouchListener(new MultiTouchListener()); 
			        
			  }
			}) ;

			alert.setNegativeButton(getResources().getString(R.string.quit), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				  }
				});
				alert.show();
			
			
				
		}
		/**
		 * Hides the font, sticker and background strips. backgroundhorizontal is looked up in
		 * layoutdefinition, so this method must not run before onCreate has called it.
		 */
		public void horizontalvisibility(){
			textstylehorizontal.setVisibility(View.GONE);
			stickerhorizontal.setVisibility(View.GONE);
			backgroundhorizontal.setVisibility(View.GONE);
		}
		/**
		 * Fills the sticker, square, style, icon and cross arrays, plus the four text buttons,
		 * from layout ids numbered from 1. Array index i takes id number i+1; for example,
		 * sticker[0] is R.id.sticker1. The arrays must already be allocated, and
		 * typefacedefinitions and the listeners in onCreate read them afterwards.
		 */
		public void imageviewdefinitions(){
			sticker[0]=(ImageView)findViewById(R.id.sticker1);
			sticker[1]=(ImageView)findViewById(R.id.sticker2);
			sticker[2]=(ImageView)findViewById(R.id.sticker3);
			sticker[3]=(ImageView)findViewById(R.id.sticker4);
			sticker[4]=(ImageView)findViewById(R.id.sticker5);
			sticker[5]=(ImageView)findViewById(R.id.sticker6);
			sticker[6]=(ImageView)findViewById(R.id.sticker7);
			sticker[7]=(ImageView)findViewById(R.id.sticker8);
			sticker[8]=(ImageView)findViewById(R.id.sticker9);
			sticker[9]=(ImageView)findViewById(R.id.sticker10);
			
			squaresticker[0]=(ImageView)findViewById(R.id.stickersquare1);
			squaresticker[1]=(ImageView)findViewById(R.id.stickersquare2);
			squaresticker[2]=(ImageView)findViewById(R.id.stickersquare3);
			squaresticker[3]=(ImageView)findViewById(R.id.stickersquare4);
			squaresticker[4]=(ImageView)findViewById(R.id.stickersquare5);
			squaresticker[5]=(ImageView)findViewById(R.id.stickersquare6);
			squaresticker[6]=(ImageView)findViewById(R.id.stickersquare7);
			squaresticker[7]=(ImageView)findViewById(R.id.stickersquare8);
			squaresticker[8]=(ImageView)findViewById(R.id.stickersquare9);
			squaresticker[9]=(ImageView)findViewById(R.id.stickersquare10);
			
			textstyle=(ImageView)findViewById(R.id.textstyle);
			textenter=(ImageView)findViewById(R.id.textenter);
			textcolor=(ImageView)findViewById(R.id.textcolor);
			textcancel=(ImageView)findViewById(R.id.textcancel);
			style[0]=(TextView)findViewById(R.id.style1);
			style[1]=(TextView)findViewById(R.id.style2);
			style[2]=(TextView)findViewById(R.id.style3);
			style[3]=(TextView)findViewById(R.id.style4);
			style[4]=(TextView)findViewById(R.id.style5);
			style[5]=(TextView)findViewById(R.id.style6);
			style[6]=(TextView)findViewById(R.id.style7);
			style[7]=(TextView)findViewById(R.id.style8);
			style[8]=(TextView)findViewById(R.id.style9);
			style[9]=(TextView)findViewById(R.id.style10);
			iconsticker[0]=(ImageView)findViewById(R.id.iconsticker1);
			iconsticker[1]=(ImageView)findViewById(R.id.iconsticker2);
			iconsticker[2]=(ImageView)findViewById(R.id.iconsticker3);
			iconsticker[3]=(ImageView)findViewById(R.id.iconsticker4);
			iconsticker[4]=(ImageView)findViewById(R.id.iconsticker5);
			iconsticker[5]=(ImageView)findViewById(R.id.iconsticker6);
			iconsticker[6]=(ImageView)findViewById(R.id.iconsticker7);
			iconsticker[7]=(ImageView)findViewById(R.id.iconsticker8);
			iconsticker[8]=(ImageView)findViewById(R.id.iconsticker9);
			iconsticker[9]=(ImageView)findViewById(R.id.iconsticker10);
			iconsticker[10]=(ImageView)findViewById(R.id.iconsticker11);
			iconsticker[11]=(ImageView)findViewById(R.id.iconsticker12);
			iconsticker[12]=(ImageView)findViewById(R.id.iconsticker13);
			iconsticker[13]=(ImageView)findViewById(R.id.iconsticker14);
			iconsticker[14]=(ImageView)findViewById(R.id.iconsticker15);
			stickercross[0]=(ImageView)findViewById(R.id.stickercross1);
			stickercross[1]=(ImageView)findViewById(R.id.stickercross2);
			stickercross[2]=(ImageView)findViewById(R.id.stickercross3);
			stickercross[3]=(ImageView)findViewById(R.id.stickercross4);
			stickercross[4]=(ImageView)findViewById(R.id.stickercross5);
			stickercross[5]=(ImageView)findViewById(R.id.stickercross6);
			stickercross[6]=(ImageView)findViewById(R.id.stickercross7);
			stickercross[7]=(ImageView)findViewById(R.id.stickercross8);
			stickercross[8]=(ImageView)findViewById(R.id.stickercross9);
			stickercross[9]=(ImageView)findViewById(R.id.stickercross10);
		}
		/**
		 * Clears the selection square and remove button of every slot by setting no image; the
		 * containers and pictures stay. The indices are not in order, but 0 to 9 each appear once
		 * in both groups.
		 */
		public void removesquare(){
			
		squaresticker[0].setImageBitmap(null);
		squaresticker[1].setImageBitmap(null);
		squaresticker[3].setImageBitmap(null);
		squaresticker[4].setImageBitmap(null);
		squaresticker[5].setImageBitmap(null);
		squaresticker[6].setImageBitmap(null);
		squaresticker[7].setImageBitmap(null);
		squaresticker[8].setImageBitmap(null);
		squaresticker[9].setImageBitmap(null);
		squaresticker[2].setImageBitmap(null);
		stickercross[0].setImageBitmap(null);
		stickercross[1].setImageBitmap(null);
		stickercross[2].setImageBitmap(null);
		stickercross[3].setImageBitmap(null);
		stickercross[4].setImageBitmap(null);
		stickercross[5].setImageBitmap(null);
		stickercross[6].setImageBitmap(null);
		stickercross[7].setImageBitmap(null);
		stickercross[8].setImageBitmap(null);
		stickercross[9].setImageBitmap(null);
		
		}
		/**
		 * Looks up the ten sticker containers, the background strip and the 26 background icons,
		 * then calls stickertouch, which needs stickerlayout to be filled. background0 is kept
		 * apart from backgroundicon because it selects the last frame.
		 */
		public void layoutdefinition(){
			stickerlayout[0]=(RelativeLayout)findViewById(R.id.layoutsticker1);
			stickerlayout[1]=(RelativeLayout)findViewById(R.id.layoutsticker2);
			stickerlayout[2]=(RelativeLayout)findViewById(R.id.layoutsticker3);
			stickerlayout[3]=(RelativeLayout)findViewById(R.id.layoutsticker4);
			stickerlayout[4]=(RelativeLayout)findViewById(R.id.layoutsticker5);
			stickerlayout[5]=(RelativeLayout)findViewById(R.id.layoutsticker6);
			stickerlayout[6]=(RelativeLayout)findViewById(R.id.layoutsticker7);
			stickerlayout[7]=(RelativeLayout)findViewById(R.id.layoutsticker8);
			stickerlayout[8]=(RelativeLayout)findViewById(R.id.layoutsticker9);
			stickerlayout[9]=(RelativeLayout)findViewById(R.id.layoutsticker10);
			backgroundhorizontal=(RelativeLayout)findViewById(R.id.backgroundhorizontal);
			background0=(ImageView)findViewById(R.id.background0);
			
			backgroundicon[0]=(ImageView)findViewById(R.id.background1);
			backgroundicon[1]=(ImageView)findViewById(R.id.background2);
			backgroundicon[2]=(ImageView)findViewById(R.id.background3);
			backgroundicon[3]=(ImageView)findViewById(R.id.background4);
			backgroundicon[4]=(ImageView)findViewById(R.id.background5);
			backgroundicon[5]=(ImageView)findViewById(R.id.background6);
			backgroundicon[6]=(ImageView)findViewById(R.id.background7);
			backgroundicon[7]=(ImageView)findViewById(R.id.background8);
			backgroundicon[8]=(ImageView)findViewById(R.id.background9);
			backgroundicon[9]=(ImageView)findViewById(R.id.background10);
			backgroundicon[10]=(ImageView)findViewById(R.id.background11);
			backgroundicon[11]=(ImageView)findViewById(R.id.background12);
			backgroundicon[12]=(ImageView)findViewById(R.id.background13);
			backgroundicon[13]=(ImageView)findViewById(R.id.background14);
			backgroundicon[14]=(ImageView)findViewById(R.id.background15);
			backgroundicon[15]=(ImageView)findViewById(R.id.background16);
			backgroundicon[16]=(ImageView)findViewById(R.id.background17);
			backgroundicon[17]=(ImageView)findViewById(R.id.background18);
			backgroundicon[18]=(ImageView)findViewById(R.id.background19);
			backgroundicon[19]=(ImageView)findViewById(R.id.background20);
			backgroundicon[20]=(ImageView)findViewById(R.id.background21);
			backgroundicon[21]=(ImageView)findViewById(R.id.background22);
			backgroundicon[22]=(ImageView)findViewById(R.id.background23);
			backgroundicon[23]=(ImageView)findViewById(R.id.background24);
			backgroundicon[24]=(ImageView)findViewById(R.id.background25);
			stickertouch();	
		}
	/**
	 * Loads ten fonts from the app's assets and shows each style button in its own font. Asset
	 * lookup is case-sensitive, so these paths must match the files under assets/fonts exactly,
	 * including the case of each extension.
	 */
	private void typefacedefinitions() {
		typeface[0]=Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
		typeface[1]=Typeface.createFromAsset(getAssets(), "fonts/ANGEL.ttf");
		typeface[2]=Typeface.createFromAsset(getAssets(), "fonts/ARIAL.TTF");
		typeface[3]=Typeface.createFromAsset(getAssets(), "fonts/BAUHS93.TTF");
		typeface[4]=Typeface.createFromAsset(getAssets(), "fonts/BERNHC.TTF");
		typeface[5]=Typeface.createFromAsset(getAssets(), "fonts/BRITANIC.TTF");
		typeface[6]=Typeface.createFromAsset(getAssets(), "fonts/BRUSHSCI.TTF");
		typeface[7]=Typeface.createFromAsset(getAssets(), "fonts/CALIBRI.TTF");
		typeface[8]=Typeface.createFromAsset(getAssets(), "fonts/CFMidnight.ttf");
		typeface[9]=Typeface.createFromAsset(getAssets(), "fonts/COMIC.TTF");
		style[0].setTypeface(typeface[0]);
		style[1].setTypeface(typeface[1]);
		style[2].setTypeface(typeface[2]);
		style[3].setTypeface(typeface[3]);
		style[4].setTypeface(typeface[4]);
		style[5].setTypeface(typeface[5]);
		style[6].setTypeface(typeface[6]);
		style[7].setTypeface(typeface[7]);
		style[8].setTypeface(typeface[8]);
		style[9].setTypeface(typeface[9]);
	
	}
/** function to make stickers gone */
	@SuppressWarnings("deprecation")
	public void stickergone(int a){
		  
			// a must be 0 to 9. Only the container is hidden, so the square and cross inside it
			// disappear with it.
			stickerlayout[a].setVisibility(View.GONE);
		
	}
	/** function to set stickers */
	public void setsticker(int a,int b) {
		// Places picture b (0 to 14 in stickers) into slot a (0 to 9). Other selections are
		// cleared first, then the slot is shown with its square, the picture is decoded from its
		// resource, and the container is raised. Picking again into a visible slot replaces its
		// picture. Only the square is set here; the remove button appears once the slot is
		// touched.
		removesquare();
		stickerlayout[a].setVisibility(View.VISIBLE);
		squaresticker[a].setImageDrawable(getResources().getDrawable(R.drawable.square));
		Bitmap icon = BitmapFactory.decodeResource(getResources(),stickers[b]);
		sticker[a].setImageBitmap(icon);
		stickerlayout[a].bringToFront();
		parentlayout.invalidate();
	}
	/**
	 * Snapshots relativemain and writes it as a JPEG at quality 90 into Photo_Collage on external
	 * storage. The file name is "Image", the current time in milliseconds, then ".jpg". On any
	 * exception, a toast reports failure and the method returns before the media store insert. On
	 * success, the path is shown in a toast and the file is registered.
	 */
	public void storeImage(){
        	Bitmap photo1;
        	// Enabling the cache lets getDrawingCache render the layout as it currently looks; the
        	// cache is turned off again once photo1 has been built from it.
        	relativemain.setDrawingCacheEnabled(true);
    		photo1=Bitmap.createBitmap(relativemain.getDrawingCache());
            relativemain.setDrawingCacheEnabled(false);
            root = Environment.getExternalStorageDirectory().toString();
			newDir = new File(root + "/Photo_Collage");
	        if (!newDir.exists()) {
	        	// mkdir creates only the last folder level, and its result is not checked. If the
	        	// folder still does not exist, the FileOutputStream below throws and the catch
	        	// shows "not saved".
	        	newDir.mkdir();
	        }
			  fotoname = "Image"+System.currentTimeMillis()+".jpg";
			  file = new File(newDir, fotoname);
			   savedPath=file.getAbsolutePath();

		out = null;
		try {

			out = new FileOutputStream(file);

			// A false result from compress is turned into an exception, so the same catch handles
			// both a failed open and a failed write.
			if (!photo1.compress(Bitmap.CompressFormat.JPEG, 90,
			out)) throw new IOException("not written");

			out.flush();
			out.close();
			Toast.makeText(getApplicationContext(), "saved" + savedPath,Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "not saved", Toast.LENGTH_LONG).show();
			return;
			}

		// The media store entry is inserted only once the file is written.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		// DATE_TAKEN is given the file's modification time in milliseconds, read right after the
		// write.
		values.put(MediaStore.Images.Media.DATE_TAKEN,
		file.lastModified());
		getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// notifyChange tells observers registered for this file URI that its content changed.
		getApplication().getContentResolver().notifyChange(Uri.parse("file://" +
		file.getPath()), null);
	
	}
	

	public void shareImage(){
        	Bitmap photo1;
        	relativemain.setDrawingCacheEnabled(true);
    		photo1=Bitmap.createBitmap(relativemain.getDrawingCache());
            relativemain.setDrawingCacheEnabled(false);
            root =Environment.getExternalStorageDirectory().toString();
		newDir = new File(root + "/Photo_Collage");
	        if (!newDir.exists()) {
	        	newDir.mkdir();
	        }
			 
			  fotoname = "Image"+System.currentTimeMillis()+".jpg";
			  file = new File(newDir, fotoname);
			// The URI depends only on the file's path, so it can be built before the file is
			// written.
			Uri imageUri = Uri.fromFile(file);
		out = null;
		try {

			out = new FileOutputStream(file);

			if (!photo1.compress(Bitmap.CompressFormat.JPEG, 90,
			out)) throw new IOException("not written");
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(shareIntent, "Share with"));

			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "not shared", Toast.LENGTH_LONG).show();
		}

		
	
	}
	/**
	 * Gives each of the ten sticker containers its own MultiTouchListener instance. It is called
	 * from layoutdefinition once stickerlayout is filled.
	 */
	public void stickertouch() {
		stickerlayout[0].setOnTouchListener(new MultiTouchListener());
		stickerlayout[1].setOnTouchListener(new MultiTouchListener());
		stickerlayout[2].setOnTouchListener(new MultiTouchListener());
		stickerlayout[3].setOnTouchListener(new MultiTouchListener());
		stickerlayout[4].setOnTouchListener(new MultiTouchListener());
		stickerlayout[5].setOnTouchListener(new MultiTouchListener());
		stickerlayout[6].setOnTouchListener(new MultiTouchListener());
		stickerlayout[7].setOnTouchListener(new MultiTouchListener());
		stickerlayout[8].setOnTouchListener(new MultiTouchListener());
		stickerlayout[9].setOnTouchListener(new MultiTouchListener());
		
	}
	/** called on activity results */
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only successful results are handled, so a cancelled pick leaves the current photo and
	    // background as they are. pick_gallery is the only request code acted on; any other code
	    // falls through the switch.
	    if (resultCode == RESULT_OK) {
	        switch(requestCode) {
	        case pick_gallery:
                  	        try{
				// An IOException from galleryImage is only printed, and the screen keeps its
				// previous images.
				galleryImage(resultCode,data);
				
			            	} catch (IOException e) {
                     	            e.printStackTrace();
			            	}
                  	    break;
	        }
	        super.onActivityResult(requestCode, resultCode, data);
	    }

	  }
	/**
	 * Loads the picked gallery image at half size in each dimension (inSampleSize 2) and rebuilds
	 * the frame and blurred background from it. It also becomes MainActivity.photo, which
	 * changebackground blurs for later backgrounds.
	 */
	public void galleryImage(int resultCode, Intent data) throws IOException {
		
		 // data.getData() is the picked image's URI. It is turned into a file path because
		 // decodeFile needs a path.
		 selectedImage = data.getData();
		  String path = getRealPathFromURI(selectedImage);
		  BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inSampleSize = 2;
		  Bitmap photo1=BitmapFactory.decodeFile(path , options);
		  if (photo1 == null) return; // no local file, or not an image: the current photo stays
		  MainActivity.photo=photo1;
		 // backimage shows the decoded bitmap without resize, while the background below uses a
		 // resized copy. For example, a 4000x3000 file decodes at 2000x1500 before either use.
		 backimage.setImageBitmap(photo1);
		  // The frame and mask are rebuilt from the current selectedFrame, and the new photo is
		  // then blurred and cut the same way changebackground does it.
		  frameimage=resize(BitmapFactory.decodeResource(getResources(), frames[selectedFrame]));
			mask=resize(BitmapFactory.decodeResource(getResources(), shape[selectedFrame]));
			frame.setImageBitmap(frameimage);
			Bitmap resizedPhoto=resize(photo1);
			backgroundimage.setImageBitmap(compositeDrawableWithMask(Blur.fastblur(getApplicationContext(), resizedPhoto, 24), mask));
	}
	/**
	 * Looks up the file path for a content URI through the DATA column. When the query gives no
	 * cursor, row or column, the URI's own path is used instead.
	 */
	public String getRealPathFromURI(Uri contentURI) {
	    // A query with a null projection returns all columns, which is why DATA is looked up by
	    // name below.
	    Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
	    String result;
	    if (cursor == null) { // no provider row, fall back to the URI's own path
	        result = contentURI.getPath();
	    } else { 
	        // This reads only the first row; with no row or no DATA column, the URI's own path.
	        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	        result = cursor.moveToFirst() && idx != -1 ? cursor.getString(idx) : contentURI.getPath(); 
	        // The cursor is closed after the value is read, on both the found path and the
	        // fall-back path in this branch.
	        cursor.close();
	    }
	    return result;
	}

	/*
	 * returning image file
	 */
	public static File getOutputMediaFile(int type) {

		// Builds a file path in the public Pictures folder under IMAGE_DIRECTORY_NAME, first
		// creating that folder and any missing parents. If creation fails, a debug log is written
		// and null is returned. Only MEDIA_TYPE_IMAGE gives a file, named "IMG_" plus the local
		// time as year, month and day, an underscore, hours, minutes and seconds, then ".jpg". Any
		// other type returns null, and the file itself is never created here.
		File mediaFile = null;
		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! "
						+ "Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}

		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
				.format(new Date());
		// Names have one-second resolution, so two calls within the same second return the same
		// path.
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} 
		return mediaFile;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// fileUri is stored in the bundle under "file_uri" so that onRestoreInstanceState can read
		// it back after the activity is recreated. Both methods must use the same key.
		super.onSaveInstanceState(outState);
		// save file url in bundle
		outState.putParcelable("file_uri", fileUri);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The bundle here is the one filled by onSaveInstanceState, so fileUri gets back the value
		// it had before recreation.
		super.onRestoreInstanceState(savedInstanceState);
		// get the file url
		fileUri = savedInstanceState.getParcelable("file_uri");
	}
	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}
	/**
	 * Returns a copy of original cut to the shape of white: it keeps the colour of the
	 * first bitmap and the alpha of the second. The result has the mask's size, so the mask
	 * decides the final dimensions.
	 */
	public Bitmap compositeDrawableWithMask( Bitmap original,Bitmap white) {
		 // Scaling original to the mask's exact size first lines up each photo pixel with the mask
		 // pixel that cuts it. Filtering is on, so the scaled photo is smoothed.
		 original=Bitmap.createScaledBitmap(original, white.getWidth(),white.getHeight(),true);
		 Bitmap result = Bitmap.createBitmap(white.getWidth(), white.getHeight(),Bitmap.Config.ARGB_8888);
		 Canvas mCanvas = new Canvas(result);

		 final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		 // With DST_IN, the mask drawn second keeps the photo only where the mask has alpha. An
		 // opaque mask pixel keeps the photo pixel whole, a half-transparent one halves its alpha,
		 // and a transparent one removes it.
		 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		 // The photo must be drawn first, without the paint, so that it is the destination the
		 // mask is applied to.
		 mCanvas.drawBitmap(original, 0, 0, null);
		 mCanvas.drawBitmap(white, 0, 0, paint);
		 paint.setXfermode(null);

		 return result;
		}

	/**
	 * Scales a bitmap to fit a box that is the screen width wide and the screen height minus 120
	 * pixels tall. The aspect ratio is kept, and each case applies only one of the two bounds.
	 */
	public Bitmap resize(Bitmap bitmap) {
		float wd = bitmap.getWidth();
		float he = bitmap.getHeight();
		float wr = width;
		float hr = height - 120;
		float rat1 = wd / he;
		float rat2 = he / wd;
		// A bitmap wider than the screen is fitted to the width, and its height is not checked
		// again. On a 1080x1920 screen, a 2160x1440 bitmap becomes 1080x720.
		if (wd > wr) {
		
			wd = wr;
			he = wd * rat2;
		} else if (he > hr) {
			
			// A bitmap that is not too wide but taller than the box is fitted to its height. On
			// the same screen, 800x2400 becomes 600x1800.
			he = hr;
			wd = he * rat1;
		} else {
			
			// A bitmap that fits inside the box is scaled up to the screen width. On the same
			// screen, 500x400 becomes 1080x864.
			wd = wr;
			he = wd * rat2;
		}
		// The int casts drop fractions, and filtering is off, so scaling picks the nearest pixels
		// instead of smoothing them.
		return Bitmap.createScaledBitmap(bitmap, (int) wd, (int) he, false);
	}
	/**
	 * Sets the frame and mask to entry a of the two drawable tables, then redraws the blurred
	 * background from MainActivity.photo cut to the new mask. The parameter a must be a valid
	 * index into both frames and shape; both tables hold 26 entries, so 0 to 25 are allowed.
	 */
	public void changebackground(int a){
		// frames[a] and shape[a] go through the same resize, so frame and mask drawables of equal
		// size end up the same size and line up.
		frameimage=resize(BitmapFactory.decodeResource(getResources(), frames[a]));
		mask=resize(BitmapFactory.decodeResource(getResources(), shape[a]));
		frame.setImageBitmap(frameimage);
		// The photo is resized and blurred again on every call, and the mask then sets the size of
		// the resulting background.
		Bitmap resizedPhoto=resize(MainActivity.photo);
		backgroundimage.setImageBitmap(compositeDrawableWithMask(Blur.fastblur(getApplicationContext(), resizedPhoto, 24), mask));	
		
	}

}
