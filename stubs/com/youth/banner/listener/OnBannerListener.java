// Small working replacement of youth banner 1.4 OnBannerListener: only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
