/*
 * Shows a centered message dialog built from item_dialog, with an optional image and an option to
 * turn off background dimming. The two public constructors first run the theme constructor, which
 * inflates the layout and sets window attributes. They then store their arguments and call init to
 * bind the views and apply text, image and the dim choice. The dialog starts non-cancelable;
 * callers may turn cancel back on after construction.
 */
package com.braneza.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordadex.differprice.R;

public class SplashDialog extends Dialog implements
        View.OnClickListener {


    public void setClickListener(Listener listener) {
        mListener = listener;
    }

    private Listener mListener;

    private TextView textView;
    private  ImageView imageView;
    Context context;
    String  text;
    String  title;
    Drawable img;
    boolean dis;
    public SplashDialog(Context context, String text, String title,boolean dis) {
        // This chained call inflates the layout and sets window attributes. It runs before text,
        // title, dis and img are assigned below, so the constructor sees them unset. init()
        // applies text, image and dis afterwards.
        this(context, R.style.dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.text = text;
        this.title = title;
        this.dis = dis;
        init();
    }

    public SplashDialog(Context context, String text, String title,boolean dis,Drawable img) {
        this(context, R.style.dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.text = text;
        this.title = title;
        this.dis = dis;
        this.img = img;
        init();
    }

    /**
     * Inflates the layout and configures the window; cancel and outside-touch dismissal both start
     * off.
     */
    public SplashDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.item_dialog, null));
        if(text != null){
        	textView.setText(text);
        }
        if(img != null){
        	imageView.setBackgroundDrawable(img);
        }
        Window window = this.getWindow();
        window.getWindowManager().getDefaultDisplay();
        
        WindowManager.LayoutParams p = window.getAttributes();  
        // 17 is the value of Gravity.CENTER, so the dialog sits in the middle of the screen.
        p.gravity = 17;
        if(dis){
        	 p.dimAmount=0.0f; 
        }
        window.setAttributes(p);  
       
    }

    /**
     * Has to run after setContentView, since both lookups search the inflated layout; calling it
     * again rebinds the views and reapplies the same fields.
     */
    public void init(){
        textView = (TextView)this.findViewById(R.id.toast_text);
        imageView = (ImageView)this.findViewById(R.id.toast_img);
        
        if(img != null){
        	imageView.setImageDrawable(img);
        }
        if(text != null){
        	textView.setText(text);
        }
        if(dis){
        	// Example: dis true sets the dim to 0, so the screen behind stays at full brightness;
        	// dis false keeps the theme's dim.
        	getWindow().setDimAmount(0.0f);
        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    public interface Listener {
        void okDown();
        void closeDown();
    }


    @Override
    public void show() {
        // Any exception from super.show() is dropped, so a dialog that cannot be shown stays
        // hidden and the caller gets no signal.
        try {
            super.show();
        } catch (Exception s) {
            //错误
        }
    }


}
