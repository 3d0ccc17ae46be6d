// Plain stand-in for the share business SDK com.ut.share.business (not rebuilt): only the members this app calls.
package com.ut.share.business;

public class ShareContent {

    public String businessId;
    public String title;
    public String description;
    public String imageUrl;
    public String url;
}
