package com.valsavia.musician.ui.widget.tab;

import android.content.Context;

import com.valsavia.musician.R;

/**
 * 底部导航的大图标标签: a SpecialTab with a larger icon.
 */
public class SpecialTabRound extends SpecialTab {

    public SpecialTabRound(Context context) {
        super(context, R.layout.special_tab_round);
    }
}
