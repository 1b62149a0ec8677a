/*
 * Horizontal row of NativeAdImageView children, one per image creative, spaced 3dp apart. Each
 * child is a third of the width left after two gaps, and its height follows the loader's media
 * aspect ratio, or 1.79 when none is known. onLayout recomputes these sizes whenever the laid-out
 * width differs from the stored one.
 */
package ad.video;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import ads.core.AdAsset;

public class NativeAdLayout extends LinearLayout {

    public int screenWidth;
    public int spacing;
    public NativeAdLoader nativeAd;

    public NativeAdLayout(Context context) {
        super(context);
        initLayout();
    }

    public final void initLayout() {
        setOrientation(HORIZONTAL);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void bindCreatives(NativeAdLoader nativeAd, AdAsset.AdAssetImage[] images) {
        this.nativeAd = nativeAd;
        removeAllViews();

        for (AdAsset.AdAssetImage image : images) {
            NativeAdImageView imageView = new NativeAdImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only the first child has no left margin, so three images use exactly two gaps.
            params.leftMargin = getChildCount() == 0 ? 0 : spacing;
            addView(imageView, params);
            imageView.setCreative(image);
        }

        updateChildSizes();
    }

    public final void updateChildSizes() {
        // Until bindCreatives supplies a loader, the children keep WRAP_CONTENT.
        if (nativeAd == null) {
            return;
        }
        VideoInfo info = nativeAd.getMediaInfo();
        float ratio = info != null ? info.getAspectRatio() : 0;
        if (ratio == 0) {
            ratio = 1.79f;
        }
        // For example, a width of 1080 and spacing of 9 give (1080 - 18) / 3 = 354 wide and 354 /
        // 1.79 = 197 high.
        int childWidth = (screenWidth - 2 * spacing) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getLayoutParams().width = childWidth;
            child.getLayoutParams().height = (int) (childWidth / ratio);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width starts as the display width; a layout pass with a different width corrects it,
        // and requestLayout applies the new child sizes.
        if (screenWidth != (r - l)) {
            screenWidth = (r - l);
            updateChildSizes();
            requestLayout();
        }
    }
}
