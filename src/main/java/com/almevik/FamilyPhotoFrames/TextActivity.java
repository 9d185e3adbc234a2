/*
 * Turns typed text into a black bitmap just large enough to hold it. The bitmap goes back through
 * the static btmobject field, with RESULT_OK as the signal to read it.
 */
package com.almevik.FamilyPhotoFrames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class TextActivity extends Activity implements View.OnClickListener {

	public static Bitmap btmobject;
	private EditText textInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		textInput = (EditText) findViewById(R.id.text_input);
		findViewById(R.id.done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String text = textInput.getText().toString();
		// Blank or whitespace-only text shows a toast and leaves the screen open.
		if (text.trim().length() == 0) {
			Toast.makeText(this, R.string.empty_text, Toast.LENGTH_SHORT).show();
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(48);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// Height is bottom minus a negative top: with top -45 and bottom 12 the bitmap is 57
		// pixels high.
		btmobject = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
				metrics.bottom - metrics.top, Bitmap.Config.ARGB_8888);
		// The baseline sits at -top, 45 in that example, so the tallest glyphs start at row 0.
		new Canvas(btmobject).drawText(text, 0, -metrics.top, paint);
		setResult(RESULT_OK);
		finish();
	}
}
