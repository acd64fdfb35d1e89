package com.valsavia.musician.ui.widget.datepick;

import java.util.Date;

/**
 * DatePickDialog: the 确定 button was pressed with this date.
 */
public interface OnSureLisener {
    void onSure(Date date);
}
