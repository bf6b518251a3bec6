// Stand-in for the Mobile Ads SDK's internal error reporter: a(e, tag) logs the error and keeps it in reports.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class bf0 {
    private static final bf0 instance = new bf0();

    public final List<String> reports = new ArrayList<>();

    public static bf0 c(Context context) {
        return instance;
    }

    public void a(Throwable error, String tag) {
        Log.w("Ads", tag, error);
        reports.add(tag + ": " + error);
    }
}
