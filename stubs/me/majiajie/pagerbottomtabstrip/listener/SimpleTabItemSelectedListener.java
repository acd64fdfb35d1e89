/* Stand-in for the PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip, not served by Maven): only the members this app calls. */
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {

    void onSelected(int index, int old);
}
