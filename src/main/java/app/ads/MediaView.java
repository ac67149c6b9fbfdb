package app.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.internal.ads.cz;
import com.google.android.gms.internal.ads.ez;

/**
 * Keeps the last scale type and media content so both stay recorded even while no delegate is
 * attached, and hands them on to a delegate when it is attached.
 */
public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    private ImageView.ScaleType imageScaleType;

    private cz mediaContentDelegate;

    private ez scaleTypeDelegate;

    public MediaView(@RecentlyNonNull Context context) {
        super(context);
    }

    /** Attaches the delegate that shows the media, and hands it the content kept so far. */
    public void setMediaContentDelegate(cz delegate) {
        this.mediaContentDelegate = delegate;
        if (mediaContent != null)
            delegate.a(mediaContent);
    }

    /** Attaches the delegate that scales the image, and hands it the scale type kept so far. */
    public void setScaleTypeDelegate(ez delegate) {
        this.scaleTypeDelegate = delegate;
        if (imageScaleType != null)
            delegate.a(imageScaleType);
    }

    public void setImageScaleType(@RecentlyNonNull ImageView.ScaleType scaleType) {
        this.imageScaleType = scaleType;
        // Reads the field once into a local, so the null check and the call use the same delegate.
        ez delegate = this.scaleTypeDelegate;
        if (delegate != null)
            delegate.a(scaleType);
    }

    public void setMediaContent(@RecentlyNonNull MediaContent content) {
        // Stored first, so the value is kept even when there is no delegate to pass it to.
        this.mediaContent = content;
        cz delegate = this.mediaContentDelegate;
        if (delegate != null)
            delegate.a(content);
    }
}
