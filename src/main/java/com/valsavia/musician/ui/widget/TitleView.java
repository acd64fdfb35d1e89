package com.valsavia.musician.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.musician.R;

/**
 * 标题栏: a back image on the left and a centred title (layout view_title).
 * The back image shows once a listener is set, so screens without back keep it hidden.
 */
public class TitleView extends FrameLayout {

    private ImageView iv_left;
    private TextView tv_title;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        iv_left = findViewById(R.id.iv_title_left);
        tv_title = findViewById(R.id.tv_title_text);
    }

    /**
     * null clears the title.
     */
    public void setTitleText(String text) {
        tv_title.setText(text);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        iv_left.setOnClickListener(listener);
        iv_left.setVisibility(listener != null ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLeftImageRes(int resId) {
        iv_left.setImageResource(resId);
    }
}
