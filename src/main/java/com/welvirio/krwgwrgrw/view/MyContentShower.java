/*
 * Tracks whether the pane shows an image or a video and toggles its one image view to match. Only
 * setType changes that visibility, so the default IMAGE type and what is shown agree only after
 * setType has run.
 */
package com.welvirio.krwgwrgrw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welvirio.krwgwrgrw.R;
import com.welvirio.krwgwrgrw.ui.base.BaseView;

public class MyContentShower extends BaseView {
    private ContentType type = ContentType.IMAGE;
    public ImageView imageView;

    public MyContentShower(Context context) {
        super(context);
        initViews();
    }

    public MyContentShower(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MyContentShower(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        inflateLayout(R.layout.view_content_shower);
        imageView = findViewById(R.id.image);
    }

    public ContentType getType() {
        return type;
    }

    public void setType(ContentType type) {
        // The field is assigned before the check, so a null type is stored, the image is hidden,
        // and equals then throws NullPointerException.
        this.type = type;
        imageView.setVisibility(View.GONE);
        if (type.equals(ContentType.IMAGE)) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public enum ContentType {
        IMAGE, VIDEO
    }
}
