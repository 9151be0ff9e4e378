/*
 * An ImageView that sizes itself to keep its drawable's intrinsic aspect ratio, driven by the
 * adjust flags and ratios read from XML attributes. onMeasure first takes width and height limits
 * from the incoming measure specs minus padding. It can tighten them to a fraction of a named
 * ancestor's size. It then sets one or both dimensions to EXACTLY sizes that preserve the
 * drawable's proportions. With no drawable, no flag set, or a non-positive intrinsic size where
 * one is needed, measuring is left to ImageView with the original specs.
 */
package com.ixlerel.dev619.app885641;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean adjustHeightToWidth;
    private final boolean adjustWidthToHeight;
    /**
     * parentViewId names an ancestor, searched for up the parent chain, whose size scaled by
     * widthRatio and heightRatio can lower the limits; View.NO_ID turns the search off.
     */
    private final int parentViewId;
    /**
     * Both ratios default to 1, and when both are exactly 1 the ancestor search is skipped even if
     * parentViewId is set.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0 /*defStyle*/);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, defStyle, 0);
        // adjust is a flag set. 0x01 sizes height from width, 0x02 sizes width from height, and
        // both together fit the image inside both bounds. The default 0 leaves measuring to
        // ImageView.
        adjustHeightToWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0 /*defaultValue*/) & 0x01) == 0x01;
        adjustWidthToHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0 /*defaultValue*/) & 0x02) == 0x02;
        parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_parentViewId, View.NO_ID);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1 /*default*/);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1 /*default*/);
        // All attribute values are already copied into the final fields, so the TypedArray can go
        // back to the pool.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthDimMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightDimMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthDimSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightDimSize = MeasureSpec.getSize(heightMeasureSpec);
        int controlledDim = 0;
        double multiplier = 0;

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // The limits describe the content area: the spec size minus padding. A spec size of 0,
        // which UNSPECIFIED mode can carry, gives a limit of zero or below.
        double widthConstraint = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double heightConstraint = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;

        if (parentViewId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // find parent view and calculate constraints
            View parentView = (View) getParent();
            // The walk stops at the first ancestor whose id matches; if none matches, the limits
            // stay as taken from the specs.
            while (parentView != null) {
                if (parentView.getId() == parentViewId) {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    if (layoutParams != null) {
                        double w = 0;
                        // A positive layout width is a fixed pixel size and is used directly,
                        // while MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall back to the
                        // ancestor's last measured width, which is 0 before it has been measured.
                        // For example, a width of 600, widthRatio 0.5 and padding 20 give w = 280.
                        if (layoutParams.width > 0) {
                            w = layoutParams.width * widthRatio - horizontalPadding;
                        } else {
                            w = parentView.getMeasuredWidth() * widthRatio - horizontalPadding;
                        }

                        double h = 0;
                        if (layoutParams.height > 0) {
                            h = layoutParams.height * heightRatio - verticalPadding;
                        } else {
                            h = parentView.getMeasuredHeight() * heightRatio - verticalPadding;
                        }

                        // Ancestor values only ever lower the spec-based limits, and a result of
                        // zero or less is ignored.
                        if (w > 0) {
                            if (widthConstraint > w) {
                                widthConstraint = w;
                            }
                        }

                        if (h > 0) {
                            if (heightConstraint > h) {
                                heightConstraint = h;
                            }
                        }
                    }
                    break;
                } else {
                    parentView = (View) parentView.getParent();
                }
            }
        }

        Drawable d = getDrawable();

        if (d != null) {
            //ensure this value is not zero, otherwise a divide by zero error will occur
            if (adjustHeightToWidth && adjustWidthToHeight) {
                double srcWidth = d.getIntrinsicWidth();
                double srcHeight = d.getIntrinsicHeight();
                if (srcWidth > 0 && srcHeight > 0) {
                    // Both flags set: the image is scaled uniformly by the smaller ratio so it
                    // fits inside both limits. A 200x100 drawable with 300x300 limits gives
                    // multipliers 1.5 and 3, so it is measured at 300x150 plus padding. Math.abs
                    // keeps the scale positive when a limit has gone negative.
                    double widthMultiplier = Math.abs(widthConstraint / srcWidth);
                    double heightMultiplier = Math.abs(heightConstraint / srcHeight);
                    multiplier = Math.min(widthMultiplier, heightMultiplier);
                    srcWidth *= multiplier;
                    srcHeight *= multiplier;
                    // Adding 0.5 before the int cast rounds a positive size to the nearest pixel.
                    widthDimSize = (int) (0.5 + srcWidth) + horizontalPadding;
                    heightDimSize = (int) (0.5 + srcHeight) + verticalPadding;
                    widthDimMode = MeasureSpec.EXACTLY;
                    heightDimMode = MeasureSpec.EXACTLY;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(widthDimSize, widthDimMode),
                            MeasureSpec.makeMeasureSpec(heightDimSize, heightDimMode));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustHeightToWidth) {
                double sourceWidth = d.getIntrinsicWidth();
                // Height follows width: the width spec is kept and the height becomes EXACTLY
                // widthConstraint times srcHeight over srcWidth, so a 400 limit with an 800x600
                // drawable gives 300 plus vertical padding. A drawable with no intrinsic width
                // reports -1 and falls through to plain ImageView measuring.
                if (sourceWidth > 0) {
                    double sourceHeight = d.getIntrinsicHeight();
                    // initialize the controlled dimension
                    controlledDim = (int) (0.5 + (widthConstraint * sourceHeight / sourceWidth));
                    heightDimSize = controlledDim + verticalPadding;
                    heightDimMode = MeasureSpec.EXACTLY;
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(heightDimSize, heightDimMode));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustWidthToHeight) {
                double sourceHeight = d.getIntrinsicHeight();
                // Width follows height the same way: a 300 height limit with an 800x600 drawable
                // gives a width of 400 plus horizontal padding.
                if (sourceHeight > 0) {
                    double sourceWidth = d.getIntrinsicWidth();
                    // initialize the controlled dimension
                    controlledDim = (int) (0.5 + (heightConstraint * sourceWidth / sourceHeight));
                    widthDimSize = controlledDim + horizontalPadding;
                    widthDimMode = MeasureSpec.EXACTLY;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(widthDimSize, widthDimMode),
                            heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
