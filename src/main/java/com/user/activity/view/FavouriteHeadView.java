/*
 * Tab-style header strip whose items are inflated into an inner horizontal layout and tagged with
 * their index. Tapping an item calls setSelectItem, and refreshSelectItem then recolours the text
 * and underline of every child by comparing its tag with the selected index.
 */
package com.user.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordadex.differprice.R;

public class FavouriteHeadView extends LinearLayout{

    private  Context context;
    private  View headview;
    private LinearLayout linearLayout;
    /**
     * One zero-width, weight-1 LayoutParams is shared by every item, so N items split the width
     * equally.
     */
    private LayoutParams layoutParams;
     private  int itemsize = 1;
     private  int selectItem = 0;
    public FavouriteHeadView(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        headview =  LayoutInflater.from(context).inflate(R.layout.favourite_head_layout,this,true);
        linearLayout = (LinearLayout)headview.findViewById(R.id.favourite_head);
        layoutParams = new LayoutParams(0,LayoutParams.MATCH_PARENT,1.0f);

    }

    /**
     * Clears and rebuilds items tagged 0 to itemsize-1, and 0 leaves the strip empty; selection
     * colours are not reapplied here, so call setSelectItem afterwards.
     */
    public void setItemsize(int itemsize){
        this.itemsize = itemsize;
        linearLayout.removeAllViews();
        for (int i = 1 ;i<=itemsize;i++){
            addItem(i-1);
        }

    }

    public void setSelectItem(int selectItem){
        this.selectItem = selectItem;
        refreshSelectItem(selectItem);

    }
    /**
     * An index that matches no tag leaves every item in the unselected colours.
     */
    public void refreshSelectItem(int selectItem){
       int childCount =  linearLayout.getChildCount();
        System.out.println("tag 00000 ------------->"+selectItem);
        for(int i = 0;i<childCount;i++){
            View view = linearLayout.getChildAt(i);
            int tag =  Integer.parseInt(view.getTag()+"");
            System.out.println("tag 44444 ----------->"+tag);
            TextView textView = (TextView)view.findViewById(R.id.top_name);
            View line = view.findViewById(R.id.top_line);
            if(tag == selectItem ){
                System.out.println("tag 111111111111111");
                textView.setTextColor(Color.parseColor("#ff6633"));
                line.setBackgroundColor(Color.parseColor("#ff6633"));
            }else{
                System.out.println("tag 22222222222222");
                textView.setTextColor(Color.parseColor("#333333"));
                line.setBackgroundColor(Color.parseColor("#c4c4c4c4"));
            }
        }
    }

    private void addItem(int index){
        View itemView =  LayoutInflater.from(context).inflate(R.layout.favourite_head_item,null);
        // The tag holds the item index as an Integer; readers turn it into a string and parse it
        // back to an int.
        itemView.setTag(index);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectItem(Integer.parseInt(view.getTag()+""));
            }
        });
        linearLayout.addView(itemView,layoutParams);
    }
}
