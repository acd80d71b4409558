/*
 * Toolbar view that inflates its own layout and fills the title, right text, close icon and close
 * text from XML attributes. By default a tap on the close button finishes the hosting activity.
 * Setters let callers change the texts and replace the click handlers afterwards.
 */
package com.elvalio.filemanager.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.ResourceIds;

public class MyToolbar extends FrameLayout {
    ImageView closeButton;
    TextView  titleView;
    TextView  rightTextView;
    ImageView rightIcon;

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.c5, this);
        closeButton = (ImageView) findViewById(R.id.g0);
        titleView = (TextView) findViewById(R.id.m2);
        rightTextView = (TextView) findViewById(R.id.lw);
        rightIcon = (ImageView) findViewById(R.id.gm);

        // Default close handling; setOnClickCloseListener replaces this listener, because a view
        // holds only one click listener.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        // styleable indices: 0 close icon, 1 right text, 2 title
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MyToolbar);

        // Each attribute is applied only when it is present and non-empty; otherwise the layout's
        // own text or image stays.
        String title = typedArray.getString(R.styleable.MyToolbar_myToolbarTitle);

        if (!TextUtils.isEmpty( title )){
            titleView.setText( title );
        }

        String right = typedArray.getString(R.styleable.MyToolbar_myToolbarRightText);

        if (!TextUtils.isEmpty( right )) {
            rightTextView.setText( right );
        }

        Drawable drawable = typedArray.getDrawable( R.styleable.MyToolbar_myToolbarCloseIcon );

        if (drawable != null){
            closeButton.setImageDrawable( drawable );
        }

        String closeText = typedArray.getString(R.styleable.MyToolbar_myToolbarCloseText);

        // The close text view is looked up here rather than kept in a field.
        if (!TextUtils.isEmpty( closeText )){
            ((TextView) findViewById(R.id.close_text)).setText( closeText );
        }

        // Recycled only after all four reads, since the array cannot be read once it is recycled.
        typedArray.recycle();
    }

    public void setOnRightClickListener(View.OnClickListener listener){
        // A null listener is ignored, so the earlier listener stays in place rather than being
        // cleared.
        if (listener != null){
            rightTextView.setOnClickListener( listener );
        }
    };

    public void setTitle(String myTitle){
        titleView.setText( myTitle );
    }

    public void setRightText(String myRightText){
        rightTextView.setText( myRightText );
    }

    public void setOnClickCloseListener(View.OnClickListener listener){
        if (listener != null){
            closeButton.setOnClickListener( listener );
        }
    }

    public void closeActivity(){
        Context context = getContext();
        // Finishing works only when the view's context is an Activity; with any other context the
        // tap does nothing.
        if (context instanceof Activity){
            ((Activity) context).finish();
        }
    }


}
