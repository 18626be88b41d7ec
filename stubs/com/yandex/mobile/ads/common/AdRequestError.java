// Stand-in for the Yandex Mobile Ads SDK, which is not served here: only the members the app calls.
package com.yandex.mobile.ads.common;

public class AdRequestError {

    private final String mDescription;

    public AdRequestError(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }
}
