/* Stand-in for youth banner 1.4.x (com.youth.banner, not served by Maven): only the members this app calls. */
package com.youth.banner.listener;

public interface OnBannerClickListener {

    /** @param position the clicked page, counted from 1 */
    void OnBannerClick(int position);
}
