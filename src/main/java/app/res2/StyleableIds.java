/*
 * Gathers the styleable arrays of the app's custom views in one class; each field holds the same
 * array object as its R.styleable entry, not a copy.
 */
package app.res2;

import com.guudjob.qpeople.R;

/**
 * The attribute arrays the app's own views pass to obtainStyledAttributes, from
 * res/values/attrs.xml. Each view reads the attributes by index, in the order declared there.
 */
public final class StyleableIds {

    /** 0 border width, 1 corner radius. */
    public static final int[] roundedContainerAttrs = R.styleable.ClipEnabledRoundedRectangleContainerView;

    /** 0 fill colour. */
    public static final int[] triangleView = R.styleable.TriangleView;

    /** 0 title. */
    public static final int[] SectionHeaderView = R.styleable.SectionHeaderView;

    /** 0 clear icon shown, 1 helper text, 2 helper text colour. */
    public static final int[] enhacedTextInputLayout = R.styleable.EnhacedTextInputLayout;

    /**
     * Private so the class is never instantiated; it only holds constants.
     */
    private StyleableIds() {
    }
}
