/*
 * Holds the gallery screen's views as final fields, set once in the constructor: the root layout,
 * an ad view, two text views, the pager and a bottom linear layout.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.drarinix.electronmicroscope.gallery.MyViewPager;

/**
 * The gallery's views that ImagePager keeps, found in its layout.
 */
public final class ImagePagerBinding {
    public final RelativeLayout root;
    public final MaxAdView adView;
    public final TextView nameText;
    public final TextView counterText;
    /**
     * The pager of the gallery screen, typed as the app's own MyViewPager rather than the library
     * class.
     */
    public final MyViewPager pager;
    public final LinearLayout bottomLayout;

    public ImagePagerBinding(RelativeLayout root, MaxAdView adView, TextView nameText, TextView counterText,
            MyViewPager pager, LinearLayout bottomLayout) {
        this.root = root;
        this.adView = adView;
        this.nameText = nameText;
        this.counterText = counterText;
        this.pager = pager;
        this.bottomLayout = bottomLayout;
    }
}
