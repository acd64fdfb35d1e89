/* Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by Maven): only the members this app calls. */
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in keeps only its ComponentBase state. */
public class Description extends ComponentBase {
}
