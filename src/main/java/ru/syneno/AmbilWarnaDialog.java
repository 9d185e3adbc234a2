/*
 * Builds an alert dialog with three 0 to 255 bars, and moving any bar recolours the swatch. OK
 * passes the bars' colour to the listener, while Cancel only notifies it.
 */
package ru.syneno;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

// The colour picker: red, green and blue bars over a swatch of the colour
public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	private final AlertDialog dialog;
	private final SeekBar[] bars = new SeekBar[3];
	private final View swatch;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		// The height of 80 is in pixels, since LayoutParams take pixel sizes.
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 80);
		SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				swatch.setBackgroundColor(getColor());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		for (int i = 0; i < 3; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			// Shifts of 16, 8 and 0 pick red, green and blue: for 0xFF336699 the bars start at
			// 0x33, 0x66 and 0x99, and alpha is dropped.
			bars[i].setProgress(color >> (16 - 8 * i) & 0xFF);
			// The listener is attached only after setProgress, so no callback reads a bar that is
			// still null while later bars are built.
			bars[i].setOnSeekBarChangeListener(update);
			layout.addView(bars[i]);
		}
		// No callback fired during setup, so the swatch gets its first colour here.
		swatch.setBackgroundColor(getColor());
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, getColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
	}

	/**
	 * The result is always opaque, since Color.rgb sets alpha to 255.
	 */
	private int getColor() {
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}

	public void show() {
		dialog.show();
	}
}
