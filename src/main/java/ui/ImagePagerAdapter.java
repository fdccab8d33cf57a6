/*
 * Supplies a ViewPager with one ImageView per entry in paths. Each page's file is decoded into a
 * bitmap when the page is created, and the view is removed when the pager destroys it; the view
 * itself is the page's key object.
 */
package ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page for each image file path, showing that image.
 */
public final class ImagePagerAdapter extends PagerAdapter {
    /**
     * Both fields must be set before the pager asks for pages; each entry in paths is read as a
     * String file path.
     */
    public Context context;
    public List paths;

    @Override
    public final int getCount() {
        return paths.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // A file that cannot be decoded gives a null bitmap and so an empty page.
        imageView.setImageBitmap(BitmapFactory.decodeFile((String) paths.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
