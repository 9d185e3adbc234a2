/*
 * A drawing screen copies the base photo held by PhotoActivity, scales it to fit the display, and
 * lets the user paint freehand strokes over it in the inner view. Each finished stroke is recorded
 * as a Path and its Paint in two parallel lists that the activity and the view share. Undo moves
 * the last pair onto a second pair of redo lists, and redo moves it back. Toolbar buttons change
 * the colour, alpha, width or eraser state of the current paint. Save, share and save-as each
 * render the background plus every recorded stroke onto a new bitmap and write it as a PNG under a
 * folder read from shared preferences.
 */
package ru.syneno;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.almevik.Familyframe.R;
import com.google.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import junit.framework.Assert;

public class PictureActivity extends GraphicsActivity{

	/**
	 * Looks up a drawable resource id by its name in this app's package; Resources.getIdentifier
	 * returns 0 when no such drawable exists, and the asserts throw on a null context or name.
	 */
	public static int getDrawable(Context context, String name) {
		Assert.assertNotNull(context);
		Assert.assertNotNull(name);

		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	MyView drawView;
	Button save,clear,share,settingsButton,penButton,back,forwardButton,paletteButton,intensButton,strokeButton;
	RelativeLayout rootLayout;
	public static Bitmap bmp;
	int color=0xFFFF0000;
	boolean erase=false;
	int cleanColor=0xFFFFFF;
	int bgColor=0xFFFFFF;
	boolean photoart=false;
	private Paint mPaint;
	private MaskFilter mEmboss;
	private MaskFilter  mBlur;
	boolean delMode=false;
	int stroke=12;
	/**
	 * Opacity setting taken from a SeekBar whose default range is 0 to 100; paints use 2*intens as
	 * alpha, so 100 gives alpha 200 and 50 gives 100.
	 */
	int intens=100;
	private InterstitialAd interstitial;
	private static final int IDD_ALERT=1; 
	Bitmap backgroundBitmap;
	int count=0;
	/**
	 * Undo history: paths.get(i) is always drawn with paints.get(i), so both lists must grow and
	 * shrink together.
	 */
	private final ArrayList<Path> paths = new ArrayList<Path>();
	private final ArrayList<Paint> paints = new ArrayList<Paint>();
	/**
	 * Redo history, filled by backAction and drained by forwardAction with the same index pairing
	 * as paths and paints.
	 */
	private final ArrayList<Path> pathsf = new ArrayList<Path>();
	private final ArrayList<Paint> paintsf = new ArrayList<Paint>();
String name;
	
	
	/**
	 * Cleared by touch_up after every new stroke and set by showSave after a write, so it tells
	 * whether the picture changed since the last save-as.
	 */
	boolean lastSaved=false;
	boolean needClose=false;
	
Display display;

/**
 * Appends dirName to the external storage root; mkdirs also creates missing parents, and its
 * result is ignored.
 */
public void checkAndCreateDirectory(String dirName){
    File new_dir = new File( Environment.getExternalStorageDirectory() + dirName  );
    if( !new_dir.exists() ){
        new_dir.mkdirs();
    }
  
    
}



@Override
public void onConfigurationChanged(Configuration arg0) {
	super.onConfigurationChanged(arg0);
	
	
	
}

Context context;
	int num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		rootLayout=(RelativeLayout)findViewById(R.id.main);
		save=(Button)findViewById(R.id.button_save);
		share=(Button)findViewById(R.id.button_share);
		
		
		
		
		back=(Button)findViewById(R.id.button_back);
		forwardButton=(Button)findViewById(R.id.button_forward);
		settingsButton=(Button)findViewById(R.id.button_settings);
		clear=(Button)findViewById(R.id.button_Clear);
		paletteButton=(Button)findViewById(R.id.button_palette);
		intensButton=(Button)findViewById(R.id.button_intens);
		strokeButton=(Button)findViewById(R.id.button_stroke);
		context=this;
		// Writes the background and strokes to temp.png, returns RESULT_FIRST_USER to the caller
		// and closes the screen; a failed write is only printed, so the result is still sent.
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				needClose=false;
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PictureActivity.this);
			
				// The default folder here is /PhotoEditor/, unlike share and showSave, which fall
				// back to /PhotoArt/.
				File file = new File(Environment.getExternalStorageDirectory()+prefs.getString("folder", "/PhotoEditor/"), 
						"temp.png");
				try {
					OutputStream fout = new FileOutputStream(file);
					// Sizes the export from the view bitmap, which onSizeChanged replaces with one
					// of the view's own size, not the scaled photo's.
					Bitmap bitmap = Bitmap.createBitmap(drawView.mBitmap.getWidth(),drawView.mBitmap.getHeight(), Bitmap.Config.ARGB_8888);                       
                    Canvas canvas = new Canvas(bitmap);
                    // Unlike share and showSave, no bgColor fill is drawn first, and the photo is
                    // always placed vertically centred using lendH.
                    canvas.drawBitmap(backgroundBitmap, 0, (canvas.getHeight()-lendH)/2, null);
                        for(int i=0;i<paths.size();i++)
                        	canvas.drawPath( paths.get(i),  paints.get(i));
                   
                   
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
					
					fout.flush();
				    fout.close();
				} catch (Exception e) {
				    e.printStackTrace();
				}
				
				setResult(RESULT_FIRST_USER);
				finish();
			}
		});

	clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles eraser mode on the current paint only; later strokes pick up the same
				// state through generatePaint.
				if(!erase)
				{
					erase=true;
					mPaint.setColor(cleanColor);
					// setColor also replaces the alpha, so the alpha from intens has to be set
					// again after it.
					mPaint.setAlpha(2*intens);
					clear.setBackgroundResource(R.drawable.eraser_on);
				}
				else
				{
					erase=false;
					mPaint.setColor(color);
					clear.setBackgroundResource(R.drawable.eraser_off);
				}
				
				
			}
		});
	share.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			share();
			
		}
	});	
	
	



settingsButton.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {
		startActivity(new Intent(PictureActivity.this, SettingsActivity.class));
		
	}
});

paletteButton.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {
		 // On OK, the chosen colour becomes both the stored colour and the current paint colour,
		 // and eraser mode is switched off; the alpha is reapplied because setColor overwrote it.
		 AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
		    	
			  @Override
		            public void onOk(AmbilWarnaDialog dialog, int col) 
			  {
		            	PictureActivity.this.color=col;
		               mPaint.setColor(PictureActivity.this.color);
		               mPaint.setAlpha(2*intens);
		               erase=false;
		                
		            }
		                
		            @Override
		            public void onCancel(AmbilWarnaDialog dialog) 
		            {
		               
		            }
		        });
		        
		        dialog.show();
		        
		 
	
		        
		
		
	}
});
		display = getWindowManager().getDefaultDisplay();
		 // Works on a mutable copy, so the static source bitmap in PhotoActivity is not changed.
		 Bitmap b=PhotoActivity.baseBmp.copy(PhotoActivity.baseBmp.getConfig(),true );
		 
		 // scale the photo to fit the display, keeping its aspect ratio
		 float kw=(float)display.getWidth()/(float)b.getWidth();
		 float kh=(float)display.getHeight()/(float)b.getHeight();
		 // Uses the smaller of the two ratios so that both sides fit; for a 1080x1920 display and
		 // a 2000x1000 photo, kw=0.54 and kh=1.92, so koof=0.54 and the result is 1080x540.
		 float koof=kw;
		 if(kw>kh)
		 {
			 koof=kh;
			
		 }
		 float w=koof*b.getWidth();
		 float h=koof*b.getHeight();
		 landImage=true;
		 // Stores the scaled height, which every renderer uses to centre the photo vertically: for
		 // example, (1920-540)/2 = 690.
		 lendH=(int)h;
		 backgroundBitmap=Bitmap.createScaledBitmap(b, (int)w, (int)h, true);
       drawView= new MyView(this,backgroundBitmap);
       
       
		intensButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				setIntens();
							}
		});	

		strokeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				setStroke();
				
			}
		});	
		
		
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// backAction needs at least one stroke, so the click does nothing when the history
				// is empty; afterwards the icons show whether more undo is possible.
				if(paths.size()>0){
				drawView.backAction();
				drawView.invalidate();
				if(paths.size()>0)
					back.setBackgroundResource(R.drawable.back_on);
				else{
					back.setBackgroundResource(R.drawable.back_off);
					save.setBackgroundResource(R.drawable.bgmain);
					}
				}
				
			}
		});
		
		forwardButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// forwardAction needs a non-empty redo list, so the click does nothing when that
				// list is empty.
				if(pathsf.size()>0){
				
				drawView.forwardAction();
				drawView.invalidate();
				if(pathsf.size()>0)
					forwardButton.setBackgroundResource(R.drawable.forward_on);
				else
					forwardButton.setBackgroundResource(R.drawable.forward_off);
				}
			}
		});
		
        // The view is added before mPaint exists; this works because touch events cannot be
        // delivered until onCreate has returned.
        rootLayout.addView(drawView);
        rootLayout.setBackgroundColor(bgColor);
        checkAndCreateDirectory("/PhotoArt");
        mPaint = new Paint() ;
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(stroke);

        mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);

       mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		
	}
	
	/**
	 * Shows a SeekBar dialog preset to the current intens; OK stores the new value and applies it
	 * as alpha 2*intens to the current paint, and Cancel changes nothing.
	 */
	public  void  setIntens()
	{
		 AlertDialog.Builder  ad=new AlertDialog.Builder(this);
	     ad.setTitle(this.getString(R.string.intensity));
	     LinearLayout ll=new LinearLayout(this);
	     ll.setOrientation(LinearLayout.VERTICAL);
final SeekBar  seek=new SeekBar (this);
seek.setProgress(this.intens);
ll.addView(seek);
	     
	     
	     ad.setView(ll);  
	     
	     ad.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
  	   	 public void onClick(DialogInterface dialog, int id) {
  	   		
  	   		intens=seek.getProgress();
     mPaint.setAlpha(2*intens);
      
  	   
		}});
	     
	     ad.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
	    	   	 public void onClick(DialogInterface dialog, int id) {
	    	   		 

	    	 }});
	     ad.show();
}
	/**
	 * Same dialog pattern for the stroke width; the SeekBar's default maximum caps the width at
	 * 100, and a width of 0 gives Paint's hairline stroke.
	 */
	public  void  setStroke()
	{
		 AlertDialog.Builder  ad=new AlertDialog.Builder(this);
	     ad.setTitle(this.getString(R.string.stroke_width));
	     LinearLayout ll=new LinearLayout(this);
	     ll.setOrientation(LinearLayout.VERTICAL);
final SeekBar  seek=new SeekBar (this);
seek.setProgress(this.stroke);
ll.addView(seek);
	     
	     
	     ad.setView(ll);  
	     
	     ad.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
  	   	 public void onClick(DialogInterface dialog, int id) {
  	   		
  	   		stroke=seek.getProgress();
     mPaint.setStrokeWidth(seek.getProgress());
  	   
		}});
	     
	     ad.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
	    	   	 public void onClick(DialogInterface dialog, int id) {
	    	   		 

	    	 }});
	     ad.show();
}
	/**
	 * Renders the picture to MyPhotoArt.png, then offers it to other apps through an ACTION_SEND
	 * chooser with a file Uri.
	 */
	public void share() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		File file = new File(Environment.getExternalStorageDirectory()
				+ prefs.getString("folder", "/PhotoArt/"), "MyPhotoArt.png");
		// Any failure while writing is swallowed, and the share intent is still sent with whatever
		// file exists.
		try {
			OutputStream fout = new FileOutputStream(file);
			Bitmap bitmap = Bitmap.createBitmap(drawView.mBitmap.getWidth(),
					drawView.mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Fills with bgColor first, so transparent areas outside the scaled photo get that
			// colour.
			canvas.drawColor(bgColor);
			if (!photoart)
				if (landImage)
					canvas.drawBitmap(backgroundBitmap, 0,
							(canvas.getHeight() - lendH) / 2, null);
				else
					canvas.drawBitmap(backgroundBitmap, 0, 0, null);
			for (int i = 0; i < paths.size(); i++)
				canvas.drawPath(paths.get(i), paints.get(i));

			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fout);
			fout.flush();
			fout.close();

		} catch (Exception e) {
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		share.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(file));

		startActivity(Intent.createChooser(share, "Share Using"));
	}

	/**
	 * Builds the confirm-clear dialog for IDD_ALERT; any other id yields null.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		switch(id) {
			case IDD_ALERT:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(this.getString(R.string.clear));
				builder.setMessage(this.getString(R.string.clear_all_strokes));
				// Confirming empties all four history lists, so neither undo nor redo can recover
				// the strokes, then repaints and resets both icons.
				builder.setPositiveButton(this.getString(R.string.app_name), new DialogInterface.OnClickListener() {
			    	   	 public void onClick(DialogInterface dialog, int id) {
			    	   		 paths.clear();
			    	   		 paints.clear();
			    	   		 pathsf.clear();
			    	   		 paintsf.clear();
			    	   			drawView.invalidate();
			    	   		if(paths.size()>0)
								 back.setBackgroundResource(R.drawable.back_on);
							 else
								 back.setBackgroundResource(R.drawable.back_off);
						if(pathsf.size()>0)
								forwardButton.setBackgroundResource(R.drawable.forward_on);
							else
								 forwardButton.setBackgroundResource(R.drawable.forward_off);
			    	   	
						    	   		 // Removing the dialog makes the next showDialog call
						    	   		 // build it again instead of reusing the cached one.
						    	   		 removeDialog(IDD_ALERT);
			    	 }});
				
				builder.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
								 removeDialog(IDD_ALERT);
				}});
				
				
								
								builder.setCancelable(true);
				dialog = builder.create();
				break;
		default:
			dialog = null;
		}
		return dialog;
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		if (keyCode == KeyEvent.KEYCODE_BACK) { // Обрабатываем нажатие кнопки
												// BACK
			finish(); // Закрываем активити
			result = true; // Возвращаем true, нажатие нами обработано
		} else // Иначе не обрабатываем нажатие
			result = super.onKeyDown(keyCode, event);
		return result;
	}
/**
 * Asks for a file name, prefilled with MyPhotoArt, and writes <name>.png to the preference folder;
 * needClose decides whether the screen closes afterwards, whether the user saves or cancels.
 */
public void showSave()
	
	{
	 AlertDialog.Builder  ad=new AlertDialog.Builder(this);
     ad.setTitle(this.getString(R.string.save_as));
     LinearLayout ll=new LinearLayout(this);
     ll.setOrientation(LinearLayout.VERTICAL);
final EditText et=new EditText(this);
ll.addView(et);
     
     
     ad.setView(ll);  
     et.setText("MyPhotoArt");
     
     ad.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
	   	 public void onClick(DialogInterface dialog, int id) {
	    // The typed text is used as given, so an empty name produces a file called .png.
	    File file = new File(Environment.getExternalStorageDirectory()+PreferenceManager.getDefaultSharedPreferences(PictureActivity.this).getString("folder", "/PhotoArt/"), et.getText().toString()+".png");
					try {
				OutputStream fout = new FileOutputStream(file);
				Bitmap bitmap = Bitmap.createBitmap(drawView.mBitmap.getWidth(),drawView.mBitmap.getHeight(), Bitmap.Config.ARGB_8888);                       
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(bgColor);
                if(!photoart)
                	if(landImage)
                		canvas.drawBitmap(backgroundBitmap, 0, (canvas.getHeight()-lendH)/2, null);
                	else
                		canvas.drawBitmap(backgroundBitmap, 0,0, null);
                    for(int i=0;i<paths.size();i++)
                    	canvas.drawPath( paths.get(i),  paints.get(i));
               
               
				bitmap.compress(Bitmap.CompressFormat.PNG, 85, fout);
				
				fout.flush();
			    fout.close();
			} catch (Exception e) {
			    e.printStackTrace();
			}
					
					// Set even when the write failed, because the exception is only printed.
					lastSaved=true;
					if(needClose)
						finish();
					
				
	 }});
     
     ad.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
    	   	 public void onClick(DialogInterface dialog, int id) {
    	   		if(needClose)
				    finish();
    	 }});
     ad.show();
		
	}
boolean landImage=false;
int lendH=0;
/**
 * Drawing surface: it collects touch points into mPath, commits finished strokes into the shared
 * lists, and repaints the photo with every stroke on each draw.
 */
public class MyView extends View {

	private static final float MINP = 0.25f;
	private static final float MAXP = 0.75f;
	/**
	 * Shadows the outer photoart field; the two-argument constructor sets it to false, so the
	 * photo is drawn.
	 */
	boolean photoart=true;
	boolean drawed=false;

	public Bitmap getBmp() {
		return mBitmap;
	}

	private Bitmap  mBitmap;
	private Bitmap  background;
	
	private Canvas  mCanvas;
	private Path    mPath;
	private final Paint    mBitmapPaint;

	
	public MyView(Context c) {
		super(c);

		mPath = new Path();
	
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
	
		
	}
	/**
	 * Keeps its own copy of the scaled photo as background, because onSizeChanged later replaces
	 * mBitmap.
	 */
	public MyView(Context c,Bitmap b) {
		super(c);
		mBitmap=b;
		background= b.copy(b.getConfig(),true );
		mPath = new Path();
		
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		photoart=false;
	
		
		
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Gives mCanvas a blank bitmap matching the view; the exports size their output from this
		// bitmap.
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Repaints from the stroke lists on every frame and then draws the stroke in progress, so
		// undo and redo show up after invalidate.
		if(!photoart)
			if(landImage)
        		canvas.drawBitmap(background, 0, (getHeight()-lendH)/2, null);
        	else
        		canvas.drawBitmap(background, 0,0, null);
		
		
		for(int i=0;i<paths.size();i++)
			canvas.drawPath( paths.get(i), paints.get(i));
		 canvas.drawPath( mPath,  mPaint);
		
		
	}

	/**
	 * Minimum movement in pixels on either axis before a new point is added to the path.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	private float mX, mY;

	private void touch_start(float x, float y) {
		
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	
	}

	/**
	 * Smooths the line with a quadratic curve through the midpoint: from (10,10) a move to (16,12)
	 * has dx=6 and adds a curve ending at (13,11), while a move to (12,11) is ignored.
	 */
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;

			

		}
	}

	/**
	 * Finishes the stroke at the last accepted point and records the path with the paint it used;
	 * the same objects go into the lists, so a fresh Paint and Path are created afterwards to keep
	 * later setting changes out of recorded strokes.
	 */
	private void touch_up() {
		mPath.lineTo(mX, mY);
		mCanvas.drawPath(mPath, mPaint);
		paths.add(mPath);
		paints.add(mPaint);
		
		
		 if(paths.size()>0)
			 back.setBackgroundResource(R.drawable.back_on);
		 else
			 back.setBackgroundResource(R.drawable.back_off);
		if(pathsf.size()>0)
				forwardButton.setBackgroundResource(R.drawable.forward_on);
			else
				 forwardButton.setBackgroundResource(R.drawable.forward_off);
		
		
		mPaint=generatePaint();
		mPath = new Path();
		
		lastSaved=false;
	
	}
	/**
	 * Builds a paint from the current erase, color, stroke and intens, with the alpha set after
	 * the colour because setColor resets it.
	 */
	public Paint  generatePaint()
	{Paint mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setDither(true);
	if(erase)
     mPaint.setColor(cleanColor);
	else
		 mPaint.setColor(color);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeJoin(Paint.Join.ROUND);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
    mPaint.setStrokeWidth(stroke);
    mPaint.setAlpha(2*intens);
    return mPaint;
	}
	
	/**
	 * Before switching to the eraser colour, saves the current paint colour into color so that
	 * toggling back restores it.
	 */
	public void eraseMode()
	{if(!erase)
	{
		color=mPaint.getColor();
		mPaint.setColor(cleanColor);
	erase=true;}
	else
	{
		erase=false;
		mPaint.setColor(color);
		} 
	
	}
	/**
	 * Precondition: paths is not empty. Moves the newest stroke onto the redo lists and swaps the
	 * save icon once nothing is left.
	 */
	public void backAction(){
		forwardButton.setBackgroundResource(R.drawable.forward_on);
			 paintsf.add(paints.get(paints.size()-1));
			   pathsf.add(paths.get(paths.size()-1));
				paths.remove(paths.size()-1);
				paints.remove(paints.size()-1);
				if(paths.size()==0)
			 save.setBackgroundResource(R.drawable.bgmain);
		
	}
/**
 * Precondition: pathsf is not empty. Restores the most recently undone stroke to the top of the
 * history.
 */
public void forwardAction(){
		back.setBackgroundResource(R.drawable.back_on);
		paths.add(pathsf.get(pathsf.size()-1));	
		 paints.add(paintsf.get(paintsf.size()-1));
				pathsf.remove(pathsf.size()-1);
				paintsf.remove(paintsf.size()-1);
			 if(paths.size()>0)
			 save.setBackgroundResource(R.drawable.bgstart);
				
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
		
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		// Returning true claims the gesture, so the view keeps receiving the MOVE and UP events
		// after DOWN.
		return true;
	}
}

}
