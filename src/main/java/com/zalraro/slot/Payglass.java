package com.zalraro.slot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ViewFlipper;

/**
 * The pay table: pages payglass1 to payglassN in a flipper; the arrows page through them and X
 * closes it.
 */
public class Payglass extends Activity implements View.OnClickListener {
	ViewFlipper flipper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payglass);
		flipper = (ViewFlipper) findViewById(R.id.flipper);

		// The layout holds the first page; the others are added after it.
		ImageView page = (ImageView) findViewById(R.id.payglass);
		int count = getIntent().getIntExtra("payglassCount", 1);
		for (int i = 1; i <= count; i++) {
			if (i > 1) {
				page = new ImageView(this);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				flipper.addView(page);
			}
			page.setImageResource(getResources().getIdentifier("payglass" + i, "drawable", getPackageName()));
		}

		findViewById(R.id.back_arrow).setOnClickListener(this);
		findViewById(R.id.forward_arrow).setOnClickListener(this);
		findViewById(R.id.x_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back_arrow) {
			flipper.showPrevious();
		} else if (view.getId() == R.id.forward_arrow) {
			flipper.showNext();
		} else {
			finish();
		}
	}
}
