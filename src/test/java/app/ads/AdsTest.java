/*
 * Robolectric tests of the app.ads classes: the native ad options builder, the media view's
 * delegates and the loader.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void builtOptionsKeepTheValuesOfTheirBuild() {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        // A build before any setter gives the default values that the first assertions check.
        NativeAdOptions defaults = builder.build();
        VideoOptions video = new VideoOptions();
        NativeAdOptions options = builder.setAdChoicesPlacement(3).setImageOrientation(2).setRequestMultipleImages(true)
                .setReturnUrlsForImageAssets(true).setCustomControlsRequested(true).setVideoOptions(video).build();
        // Changed after the build, to show that built options do not follow later builder changes.
        builder.setAdChoicesPlacement(0);

        // The defaults are AdChoices placement 1, no video options and a single image.
        assertEquals(1, defaults.getAdChoicesPlacement());
        assertNull(defaults.getVideoOptions());
        assertFalse(defaults.getRequestMultipleImages());
        assertEquals(3, options.getAdChoicesPlacement());
        assertEquals(2, options.getImageOrientation());
        assertTrue(options.getRequestMultipleImages() && options.getReturnUrlsForImageAssets() && options.getCustomControlsRequested());
        assertSame(video, options.getVideoOptions());
    }

    @Test
    public void mediaViewAndLoaderRunOnTheAdsStandIn() {
        Application app = RuntimeEnvironment.getApplication();
        MediaView view = new MediaView(app);
        view.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        // An anonymous MediaContent, so the test needs no real ad.
        MediaContent content = new MediaContent() {
        };
        view.setMediaContent(content);
        List<Object> shown = new ArrayList<>();
        // Both delegates append to one list. The expected order is content, CENTER_CROP, FIT_XY:
        // each delegate receives the value set before it, and then the later scale type.
        view.setMediaContentDelegate(shown::add);
        view.setScaleTypeDelegate(shown::add);
        view.setImageScaleType(ImageView.ScaleType.FIT_XY);
        assertEquals(List.of(content, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY), shown);

        // Only checks that loading with a null request and an empty listener does not throw.
        AdLoader.load(app, AdFormat.NATIVE, null, new AdListener() {
        });
        // The response id comes from the supplier given to the constructor.
        assertEquals("response-1", new AdLoader(() -> "response-1").getResponseId());
    }
}
