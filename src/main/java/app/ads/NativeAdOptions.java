/*
 * Holds an immutable set of native ad request options, filled in through the nested Builder.
 * Setters record values and return the builder for chaining, and build copies them into a new
 * options object whose getters only read them back.
 */
package app.ads;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    private final int adChoicesPlacement;

    private final boolean customControlsRequested;

    private final int imageOrientation;

    private final boolean requestMultipleImages;

    private final boolean returnUrlsForImageAssets;

    private final VideoOptions videoOptions;

    /**
     * Copies every builder field once, so later builder changes do not reach an options object
     * already built; the token argument is not read.
     */
    NativeAdOptions(Builder builder, BuilderToken token) {
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        this.imageOrientation = builder.imageOrientation;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.videoOptions = builder.videoOptions;
        this.customControlsRequested = builder.customControlsRequested;
    }

    public int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    public int getImageOrientation() {
        return this.imageOrientation;
    }

    /**
     * Null when setVideoOptions was never called on the builder.
     */
    @RecentlyNullable
    public VideoOptions getVideoOptions() {
        return this.videoOptions;
    }

    public boolean getRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public boolean getReturnUrlsForImageAssets() {
        return this.returnUrlsForImageAssets;
    }

    public final boolean getCustomControlsRequested() {
        return this.customControlsRequested;
    }

    public static final class Builder {
        /**
         * Unless a setter changes them, built options carry placement 1, orientation 0, all three
         * flags false and no video options.
         */
        private int adChoicesPlacement = 1;

        private boolean customControlsRequested = false;

        private int imageOrientation = 0;

        private boolean requestMultipleImages = false;

        private boolean returnUrlsForImageAssets = false;

        private VideoOptions videoOptions;

        @RecentlyNonNull
        public NativeAdOptions build() {
            // Passes null as the token, which the constructor ignores; each call yields a new,
            // independent object, so one builder can produce several.
            return new NativeAdOptions(this, null);
        }

        /**
         * Placement and orientation are stored exactly as given, with no range check.
         */
        @RecentlyNonNull
        public Builder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        @RecentlyNonNull
        public Builder setImageOrientation(int orientation) {
            this.imageOrientation = orientation;
            return this;
        }

        @RecentlyNonNull
        public Builder setCustomControlsRequested(boolean requested) {
            this.customControlsRequested = requested;
            return this;
        }

        @RecentlyNonNull
        public Builder setRequestMultipleImages(boolean requestMultiple) {
            this.requestMultipleImages = requestMultiple;
            return this;
        }

        @RecentlyNonNull
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            this.returnUrlsForImageAssets = returnUrls;
            return this;
        }

        @RecentlyNonNull
        public Builder setVideoOptions(@RecentlyNonNull VideoOptions options) {
            this.videoOptions = options;
            return this;
        }
    }
}
