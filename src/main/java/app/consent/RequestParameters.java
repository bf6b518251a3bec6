package app.consent;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

/** Parameters for a consent information update request, created with a builder. */
public class RequestParameters {
    private final DebugSettings debugSettings;
    private final String tagString;
    private final boolean tagForUnderAge;

    /**
     * Copies the builder's values once, so later changes to the builder do not reach an instance
     * already built.
     */
    RequestParameters(Builder builder) {
        tagForUnderAge = Builder.isTagForUnderAge(builder);
        tagString = Builder.getTagString(builder);
        debugSettings = Builder.getDebugSettings(builder);
    }

    /**
     * Null unless debug settings were put on the builder.
     */
    @RecentlyNullable
    public DebugSettings getDebugSettings() {
        return debugSettings;
    }

    /**
     * Returns true if the request is tagged for users under the age of consent.
     */
    public boolean isTagForUnderAge() {
        return tagForUnderAge;
    }

    /**
     * Returns the tag string, or null if unset.
     */
    @RecentlyNullable
    public final String getTagString() {
        return tagString;
    }

    /** A builder for {@link RequestParameters}. */
    public static final class Builder {

        private boolean tagForUnderAge;
        private String tagString;
        private DebugSettings debugSettings;

        static DebugSettings getDebugSettings(Builder builder) {
            return builder.debugSettings;
        }

        static String getTagString(Builder builder) {
            return builder.tagString;
        }

        static boolean isTagForUnderAge(Builder builder) {
            return builder.tagForUnderAge;
        }


        /** Constructs a new instance of RequestParameters with the values provided to the {@link Builder}. */
        @RecentlyNonNull
        public RequestParameters build() {
            // Each call returns a new instance, so one builder can be reused. Only tagForUnderAge
            // has a setter here, so tagString and debugSettings stay null in every built instance.
            return new RequestParameters(this);
        }
        @RecentlyNonNull
        public Builder setTagForUnderAge(boolean tagForUnderAge) {
            // Returns this so setter calls can be chained before build().
            this.tagForUnderAge = tagForUnderAge;
            return this;
        }
    }
}
