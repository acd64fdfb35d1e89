package com.valsavia.musician.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valsavia.musician.R;

/**
 * Page holder (id mLayout): its XML children are the content. Until the page has loaded, an
 * error covers the content with a message; a tap on it uncovers the content and calls the retry
 * listener.
 */
public class PageStateLayout extends FrameLayout {

    private boolean loaded;
    private TextView errorView;
    private View.OnClickListener errorClickListener;

    public PageStateLayout(Context context) {
        super(context);
    }

    public PageStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True while the error page is up: the fragment then builds a fresh view instead of reusing
     * the failed one.
     */
    public boolean showLoginButton() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        this.errorClickListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The page's data has arrived: the content stays up and later errors are left to the caller.
     */
    public void showContent() {
        loaded = true;
        showContentViews();
    }

    public void onError(String msg) {
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setGravity(Gravity.CENTER);
            errorView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            errorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContentViews();
                    if (errorClickListener != null) {
                        errorClickListener.onClick(v);
                    }
                }
            });
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        errorView.setText((msg == null ? "" : msg) + "\n点击重试");
        // Added last and opaque, so it covers the content and takes its touches.
        errorView.setVisibility(View.VISIBLE);
    }

    private void showContentViews() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
