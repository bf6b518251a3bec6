/*
 * Holds the debug options for a consent request, built through the nested Builder. The Builder
 * keeps a geography code, a manual debug flag and a list of test-device id hashes. build() merges
 * these into one debug flag, which is true when DeviceIds reports a test device, when this
 * device's id hash is in that list, or when the manual flag is set.
 */
package app.consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;
import java.util.List;

import consentimpl.DeviceIds;

public class DebugSettings {
    private final int geography;
    private final boolean debugEnabled;

    DebugSettings(boolean debugEnabled, Builder builder) {
        this.debugEnabled = debugEnabled;
        geography = Builder.getGeography(builder);
    }

    public int getGeography() {
        return geography;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static class Builder {
        private int geography = 0;
        private boolean debugEnabled;
        private final List testDeviceIds = new ArrayList();
        private final Context context;

        public Builder(@RecentlyNonNull Context context) {
            // Only the application context is stored, so the builder keeps no reference to an
            // Activity passed in.
            this.context = context.getApplicationContext();
        }
        static int getGeography(Builder builder) {
            return builder.geography;
        }

        @RecentlyNonNull
        public DebugSettings build() {
            boolean debugEnabled = DeviceIds.isTestDevice()
                    || testDeviceIds.contains(DeviceIds.getDeviceIdHash(context))
                    || this.debugEnabled;

            return new DebugSettings(debugEnabled, this);
        }

    }
}
