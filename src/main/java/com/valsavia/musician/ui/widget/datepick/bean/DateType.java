package com.valsavia.musician.ui.widget.datepick.bean;

/**
 * Fields a DatePickDialog offers. TYPE_YMD: year, month, day.
 */
public enum DateType {
    TYPE_YMD
}
