/*
 * Carries four WebView option flags across a Parcel: cache, progress display, cookies and
 * JavaScript. writeToParcel writes each flag as an int, 1 or 0, and the Parcel constructor reads
 * them back in the same order, so the two must change together. By default cache, cookies and
 * JavaScript are on and progress is off.
 */
package com.dallazo.android.windvane.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamsParcelable implements android.os.Parcelable {

    /**
     * CREATOR is the static field the Parcelable mechanism looks up; its raw-typed overrides
     * delegate to the typed helpers parseParcel and newArray2.
     */
    public static final Parcelable.Creator<ParamsParcelable> CREATOR = new Parcelable.Creator() {

        public ParamsParcelable parseParcel(Parcel parcel) {
            return new ParamsParcelable(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        public ParamsParcelable[] newArray2(int size) {
            return new ParamsParcelable[size];
        }

        @Override
        public Object[] newArray(int size) {
            return newArray2(size);
        }
    };

    private boolean enableCache = true;
    private boolean showProgress = false;
    private boolean enableCookie = true;
    private boolean enableJs = true;

    public ParamsParcelable(){

    }

    public ParamsParcelable(Parcel p) {
        // Any int other than 1 reads as false, so a 0 written by writeToParcel restores false.
        this.enableCache = p.readInt() == 1;
        this.showProgress = p.readInt() == 1;
        this.enableCookie = p.readInt() == 1;
        this.enableJs = p.readInt() == 1;
    }

    public boolean getEnableCache() {
        return this.enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean getShowProgress() {
        return this.showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean getEnableCookie() {
        return this.enableCookie;
    }

    public void setEnableCookie(boolean enableCookie) {
        this.enableCookie = enableCookie;
    }

    public boolean getEnableJs() {
        return this.enableJs;
    }

    public void setEnableJs(boolean enableJs) {
        this.enableJs = enableJs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        p.writeInt(this.enableCache ? 1 : 0);
        p.writeInt(this.showProgress ? 1 : 0);
        p.writeInt(this.enableCookie ? 1 : 0);
        p.writeInt(this.enableJs ? 1 : 0);
    }
}
