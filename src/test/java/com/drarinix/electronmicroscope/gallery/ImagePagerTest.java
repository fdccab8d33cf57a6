/*
 * Opens ImagePager on three empty photo files and checks several things: its page counter and name
 * label, the share, rate and privacy menu actions through the intents they start, the info
 * dialog's two close buttons, and the Up button. Robolectric's activity shadow clicks menu items
 * and records started intents, so each check reads the next recorded intent.
 */
package com.drarinix.electronmicroscope.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.drarinix.electronmicroscope.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerTest {
    /**
     * Absolute paths of the three files, in page order; the activity gets them as the "paths"
     * extra.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ImagePager activity;
    private ShadowActivity shadow;

    @Before
    public void openThreePhotos() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        for (String name : new String[] {"IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg"}) {
            File file = new File(folder, name);
            // createNewFile returns false if the file exists, so each test must start without
            // these files; empty files are enough because only names and paths are checked.
            assertTrue(file.createNewFile());
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePager.class).putStringArrayListExtra("paths", paths);
        // setup() takes the activity through create, start and resume, so it is running before
        // each test.
        activity = Robolectric.buildActivity(ImagePager.class, intent).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void swipingShowsThePageCounterAndFileName() {
        activity.binding.pager.setCurrentItem(1);
        // Page index 1 shows as the 1-based "(2/3)", and the label drops the ".jpg" extension.
        assertEquals("(2/3)", activity.binding.counterText.getText().toString());
        assertEquals("IMG_2", activity.binding.nameText.getText().toString());
        assertEquals(3, activity.binding.pager.getAdapter().getCount());
    }

    @Test
    public void sharesTheCurrentImageOrTheAppText() {
        activity.binding.pager.setCurrentItem(2);
        assertTrue(shadow.clickMenuItem(R.id.shareImage));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose stream is a content URI from the app's
        // provider rather than a file path; it must name the current page's file, IMG_3.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.drarinix.electronmicroscope.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/IMG_3.jpg"));
        assertTrue(shadow.clickMenuItem(R.id.shareApp));
        Intent text = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        // The shared app text must carry the package id.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.drarinix.electronmicroscope"));
    }

    @Test
    public void rateFallsBackToTheWebAndPrivacyOpensItsPage() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.drarinix.electronmicroscope");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web store address resolves to an activity; checkActivities(true) makes
        // Robolectric throw for intents that nothing resolves, so the started intent expected here
        // is the web one.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadow.clickMenuItem(R.id.rate));
        assertEquals(web, shadow.getNextStartedActivity().getData());
        // Checking is turned off again because no activity is registered for the privacy page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(shadow.clickMenuItem(R.id.privacy));
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());
    }

    @Test
    public void infoDialogClosesWithOkOrClose() {
        // Each pass opens a fresh dialog from the menu and closes it with one of the two buttons.
        for (int button : new int[] {R.id.okButton, R.id.closeButton}) {
            assertTrue(shadow.clickMenuItem(R.id.info));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            // Idling lets the dismissal finish before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void upLeavesTheGallery() {
        // The home item stands for the action bar's Up button.
        assertTrue(shadow.clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
