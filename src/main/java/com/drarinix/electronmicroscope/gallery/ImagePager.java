/*
 * An activity that shows a swipeable gallery of image files whose paths arrive in the launching
 * intent's "paths" string list extra. onCreate builds the view binding by hand, gives the path
 * list to ImagePagerAdapter, registers itself as the pager's page listener and loads the banner
 * ad. onPageSelected then keeps the counter and name labels in step with the current page. The
 * options menu offers up navigation, an info dialog, a privacy link, store rating, sharing the
 * current image through a FileProvider, and sharing the app's store link.
 */
package com.drarinix.electronmicroscope.gallery;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.drarinix.electronmicroscope.R;

import databinding.ImagePagerBinding;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import ui.DialogCancelListener;
import ui.DialogCloseListener;
import ui.ImagePagerAdapter;
import viewutils.ViewUtils;

public final class ImagePager extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Built in onCreate around the same path list, so adapter positions and path indexes match.
     */
    public ImagePagerAdapter adapter;
    /**
     * Assigned once in onCreate. Every later read first checks it and throws if it is still unset.
     */
    public ImagePagerBinding binding;
    /**
     * Image file paths read from the intent in onCreate. Pager position n shows the path at index
     * n.
     */
    public ArrayList paths;
    /**
     * The page shown first when the activity opens.
     */
    public static final int INITIAL_POSITION = 0;
    public boolean active = true;

    // Shows the page counter and the file name of the image at the given position
    @Override
    public final void onPageSelected(int position) {
        ArrayList pathList = this.paths;
        Object item = pathList.get(position);
        String picturePath = (String) item;
        ImagePagerBinding pagerBinding = this.binding;
        if (pagerBinding == null) {
            // Throws when binding is read before onCreate assigned it, so the null assignment
            // after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pagerBinding = null;
        }

        // Example: position 2 with 5 paths shows "(3/5)", because the counter is one-based and the
        // total is the list size.
        TextView counterView = pagerBinding.counterText;
        int pageNumber = position + 1;
        Object[] formatArgs = new Object[2];
        formatArgs[0] = pageNumber;
        pathList = this.paths;
        formatArgs[1] = pathList.size();
        counterView.setText(String.format("(%d/%d)", formatArgs));
        pagerBinding = this.binding;
        if (pagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pagerBinding = null;
        }

        TextView nameView = pagerBinding.nameText;
        // The name is cut from just after the last '/' up to the last '.'. substring throws if the
        // end comes before the start.
        String fileName = picturePath.substring(1 + picturePath.lastIndexOf('/'), picturePath.lastIndexOf('.'));
        // Example: "/a/b/cell.jpg" gives start index 5 and end index 9, so the name is "cell".
        nameView.setText(fileName);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent. Each required child is then looked up in turn, and missingId
        // tracks the one being checked so the exception at the end can name it.
        View rootView = this.getLayoutInflater().inflate(R.layout.image_pager, null, false);
        int missingId = R.id.adView;
        MaxAdView adView = (MaxAdView) ViewUtils.findChildViewById(R.id.adView, rootView);
        if (adView != null) {
            missingId = R.id.nameText;
            TextView nameText = (TextView) ViewUtils.findChildViewById(R.id.nameText, rootView);
            if (nameText != null) {
                missingId = R.id.counterText;
                TextView counterText = (TextView) ViewUtils.findChildViewById(R.id.counterText, rootView);
                if (counterText != null) {
                    missingId = R.id.pager;
                    MyViewPager pager = (MyViewPager) ViewUtils.findChildViewById(R.id.pager, rootView);
                    if (pager != null) {
                        missingId = R.id.bottomLayout;
                        LinearLayout bottomLayout = (LinearLayout) ViewUtils.findChildViewById(R.id.bottomLayout, rootView);
                        if (bottomLayout != null) {
                            RelativeLayout root = (RelativeLayout) rootView;
                            // The binding must be set before any code below reads it.
                            this.binding = new ImagePagerBinding(root, adView, nameText, counterText, pager, bottomLayout);
                            this.setContentView(root);

                            try {
                                ActionBar actionBar = this.getSupportActionBar();
                                if (actionBar != null) {
                                    actionBar.setDisplayHomeAsUpEnabled(true);
                                }
                            } catch (Exception ignored) {
                            }

                            // The adapter and both labels index into this list.
                            this.paths = this.getIntent().getStringArrayListExtra("paths");
                            ArrayList pathList = this.paths;
                            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();
                            // The adapter gets this activity as its context and the same list
                            // object, not a copy.
                            pagerAdapter.context = this;
                            pagerAdapter.paths = pathList;
                            this.adapter = pagerAdapter;
                            ImagePagerBinding pagerBinding = this.binding;
                            if (pagerBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                pagerBinding = null;
                            }

                            pagerBinding.pager.setAdapter(this.adapter);
                            pagerBinding = this.binding;
                            if (pagerBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                pagerBinding = null;
                            }

                            // Register this activity for page change callbacks
                            pagerBinding.pager.addOnPageChangeListener(this);
                            pagerBinding = this.binding;
                            if (pagerBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                pagerBinding = null;
                            }

                            pagerBinding.pager.setCurrentItem(INITIAL_POSITION);
                            // The pager is already at that item, so no callback fires: show it here.
                            onPageSelected(INITIAL_POSITION);
                            // The banner starts loading only after the content view is set, so it
                            // is found through the activity.
                            View adBanner = this.findViewById(R.id.adView);
                            ((MaxAdView) adBanner).loadAd();
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is absent. getResourceName turns the tracked id
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.image_pager_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the event consumed. Unknown items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button.
                this.getOnBackPressedDispatcher().onBackPressed();
                return true;
            case R.id.info: {
                Dialog dialog = new Dialog(this);

                try {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // requestFeature has to come before setContentView, which follows. The try
                        // ignores any failure here.
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                    }
                } catch (Exception ignored) {
                }

                dialog.setContentView(R.layout.info_dialog);

                try {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A fully transparent background, so only the layout's own drawing
                        // shows.
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                } catch (Exception ignored) {
                }

                // Both views must exist in info_dialog, or setOnClickListener throws a
                // NullPointerException.
                TextView closeButton = dialog.findViewById(R.id.closeButton);
                TextView okButton = dialog.findViewById(R.id.okButton);
                // The close button is given this activity as well as the dialog, while OK only
                // dismisses the dialog.
                closeButton.setOnClickListener(new DialogCloseListener(this, dialog));
                okButton.setOnClickListener(v -> dialog.dismiss());

                // Handles a dismissal by back press or by a touch outside the dialog.
                dialog.setOnCancelListener(new DialogCancelListener(dialog));
                dialog.show();
                return true;
            }
            case R.id.privacy:
                try {
                    // Any failure, such as no app able to open the link, is ignored.
                    Uri uri = Uri.parse("https://policy.example/privacy");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ignored) {
                }
                return true;
            case R.id.rate:
                // Open the store app, falling back to the web page
                try {
                    // If no app handles market: links, startActivity throws and the catch retries
                    // with the web address.
                    Uri uri = Uri.parse("market://details?id=com.drarinix.electronmicroscope");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.drarinix.electronmicroscope");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                return true;
            case R.id.shareImage:
                // Share the image that is currently shown
                try {
                    // The shared file is the pager's current item, looked up in the same list the
                    // adapter uses.
                    ArrayList pathList = this.paths;
                    ImagePagerBinding pagerBinding = this.binding;
                    if (pagerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String path = (String) pathList.get(pagerBinding.pager.getCurrentItem());
                    // The authority must match a FileProvider declared for the app, and the file
                    // must lie under a path it exposes, or getUriForFile throws and the catch
                    // drops the share.
                    Uri uri = FileProvider.getUriForFile(this, "com.drarinix.electronmicroscope.provider", new File(path));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The MIME type is always JPEG, whatever the file's extension.
                    intent.setType("image/jpeg");
                    // The chooser lets the user pick the target app. Its title comes from a string
                    // resource.
                    startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_image_title)));
                } catch (Exception ignored) {
                }
                return true;
            case R.id.shareApp: {
                // Sends plain text containing the store link, with no chooser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,
                        "See the World in Detail:\nhttps://play.google.com/store/apps/details?id=com.drarinix.electronmicroscope");
                intent.setType("text/plain");
                startActivity(intent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * These two callbacks are required by the listener interface but do nothing; only
     * onPageSelected updates the labels.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
