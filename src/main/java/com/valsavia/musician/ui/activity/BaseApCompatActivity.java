package com.valsavia.musician.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;

/**
 * Base of the app's activities.
 */
public class BaseApCompatActivity extends AppCompatActivity {

    /** Content under a transparent status bar, as ISatFragment.fullScreenModel does. */
    public void fullScreenModel() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }
}
