/*
 * Shows a centred tip dialog that cannot be cancelled, with an optional message and image and a
 * button that closes it. The theme constructor inflates item_tipdialog and sizes the window to a
 * share of the display. The longer constructors store the message, image and no-dim flag, then
 * call init. init binds these to the views and wires the close button.
 */
package com.braneza.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordadex.differprice.R;

public class OrderTipDialog extends Dialog implements View.OnClickListener {
	Context context;
	String text,title;
	Drawable img;
	/**
	 * When true, the screen behind the dialog is not dimmed.
	 */
	boolean dis;
	private TextView textView;
	private ImageView imageView;
	private TextView yesBt;
	private Listener mListener;

	public void setClickListener(Listener l) {
		mListener = l;
	}

	/**
	 * The fields are assigned after this(...) returns. The following init() call is what puts the
	 * text and image on the views and drops the dim for dis.
	 */
	public OrderTipDialog(Context context, String text, String title,boolean dis, Drawable tempImg) {
		this(context, R.style.dialog);
		// Touching outside does not dismiss. Together with setCancelable(false), the dialog closes
		// only through its button or a dismiss call from code.
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		this.text = text;
		this.title = title;
		this.dis = dis;
		this.img = tempImg;
		this.init();
	}

	public OrderTipDialog(Context context, String text, String title,boolean dis) {
		this(context, R.style.dialog);
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		this.text = text;
		this.title = title;
		this.dis = dis;
		this.init();
	}

	public OrderTipDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view =  inflater.inflate(R.layout.item_tipdialog, null);
		setContentView(view);

		setCancelable(false);
		setCanceledOnTouchOutside(false);
		if (text != null) {
			textView.setText(text);
		}

		if (img != null) {
			imageView.setBackgroundDrawable(img);
		}

		Window windowManager = getWindow();
		Display d = windowManager.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = windowManager.getAttributes();
		// Sets the window to 80% of display width and 20% of display height. On a 1080×1920
		// display this gives 864 by 384.
		lp.width = (int) (d.getWidth() * 0.8); // 设置宽度
		lp.height = (int) (d.getHeight() * 0.2); // 设置高度
		lp.gravity = Gravity.CENTER;
		if (dis) {
			lp.dimAmount  = 0.00f;
		}
		windowManager.setAttributes(lp);
	}

	/**
	 * Must run after setContentView, because the findViewById lookups search the inflated layout.
	 */
	public void init() {
		
		textView = (TextView) findViewById(R.id.toast_text);
		imageView = (ImageView) findViewById(R.id.toast_img);
		yesBt = (TextView) findViewById(R.id.toast_yesbt);

		if (img != null) {
			imageView.setImageDrawable(img);
		}

		if (text != null) {
			textView.setText(text);
		}
		if (dis) {
			getWindow().setDimAmount(0.00f);
		}
		
		yesBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	public interface Listener {
		public abstract void okDown();

		public abstract void closeDown();
	}


	@Override
	public void show() {
		// Any exception thrown by super.show() is caught and discarded, so show() itself never
		// throws.
		try {
			 super.show();
		}catch (Exception e){

		}
	}
}
