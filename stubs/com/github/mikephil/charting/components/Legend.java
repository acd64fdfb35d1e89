/* Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by Maven): only the members this app calls. */
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in keeps its state only (the app hides it). */
public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, SQUARE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
