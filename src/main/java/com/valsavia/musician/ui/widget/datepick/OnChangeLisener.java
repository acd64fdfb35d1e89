package com.valsavia.musician.ui.widget.datepick;

import java.util.Date;

/**
 * DatePickDialog: a picker moved to this date.
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
