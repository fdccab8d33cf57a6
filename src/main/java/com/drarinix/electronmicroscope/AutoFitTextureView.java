/*
 * A TextureView that measures itself to keep a width:height ratio set through setAspectRatio,
 * fitting the largest rectangle of that ratio into the space the parent offers.
 */
package com.drarinix.electronmicroscope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public final class AutoFitTextureView extends TextureView {
    public int ratioHeight;
    public int ratioWidth;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * A zero for either side turns the ratio off, so onMeasure uses the full space. requestLayout
     * makes the new ratio apply on the next measure pass.
     */
    public final void setAspectRatio(int width, int height) {
        if (width >= 0 && height >= 0) {
            ratioWidth = width;
            ratioHeight = height;
            requestLayout();
        } else {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
    }

    // Shrinks one side of the available space so the view keeps the configured aspect ratio
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight;
        if (ratioWidth != 0 && ratioHeight != 0) {
            // Example: a 4:3 ratio in a 1000x1000 space gives 1000 < 1333, so the height becomes
            // 1000*3/4 = 750. Integer division rounds down.
            if (width < height * ratioWidth / ratioHeight) {
                measuredHeight = width * ratioHeight / ratioWidth;
            } else {
                this.setMeasuredDimension(height * ratioWidth / ratioHeight, height);
                return;
            }
        } else {
            measuredHeight = height;
        }

        this.setMeasuredDimension(width, measuredHeight);
    }
}
