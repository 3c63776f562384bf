package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        /**  Default background color for {@link CardView}. */
        public static final int cardBackgroundColor = 2130968684;
        /**  Corner radius for {@link CardView}. */
        public static final int cardCornerRadius = 2130968685;
        /**  Elevation for {@link CardView}. */
        public static final int cardElevation = 2130968686;
        /**  Maximum Elevation for {@link CardView}. */
        public static final int cardMaxElevation = 2130968688;
        /**  Add padding to CardView on v20 and before to prevent intersections between the Card content and
            rounded corners. */
        public static final int cardPreventCornerOverlap = 2130968689;
        /**  Add padding in API v21+ as well to have the same measurements with previous versions. */
        public static final int cardUseCompatPadding = 2130968690;
        /**  An attribute reference to be used as the default style for CardView. */
        public static final int cardViewStyle = 2130968691;
        /**  Inner padding between the edges of the Card and children of the CardView. */
        public static final int contentPadding = 2130968772;
        /**  Inner padding between the bottom edge of the Card and children of CardView. */
        public static final int contentPaddingBottom = 2130968773;
        /**  Inner padding between the left edge of the Card and children of CardView. */
        public static final int contentPaddingLeft = 2130968774;
        /**  Inner padding between the right edge of the Card and children of CardView. */
        public static final int contentPaddingRight = 2130968775;
        /**  Inner padding between the top edge of the Card and children of CardView. */
        public static final int contentPaddingTop = 2130968776;
        private attr() {}
    }
    public static final class color {
        public static final int cardview_dark_background = 2131099695;
        public static final int cardview_light_background = 2131099696;
        public static final int cardview_shadow_end_color = 2131099697;
        public static final int cardview_shadow_start_color = 2131099698;
        private color() {}
    }
    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165264;
        public static final int cardview_default_elevation = 2131165265;
        public static final int cardview_default_radius = 2131165266;
        private dimen() {}
    }
    public static final class style {
        public static final int Base_CardView = 2131820560;
        public static final int CardView = 2131820767;
        public static final int CardView_Dark = 2131820768;
        public static final int CardView_Light = 2131820769;
        private style() {}
    }
    public static final class styleable {
        /**  Attributes that can be used with a CardView.
    @see #CardView_android_minWidth
    @see #CardView_android_minHeight
    @see #CardView_cardBackgroundColor
    @see #CardView_cardCornerRadius
    @see #CardView_cardElevation
    @see #CardView_cardMaxElevation
    @see #CardView_cardPreventCornerOverlap
    @see #CardView_cardUseCompatPadding
    @see #CardView_contentPadding
    @see #CardView_contentPaddingBottom
    @see #CardView_contentPaddingLeft
    @see #CardView_contentPaddingRight
    @see #CardView_contentPaddingTop
   */
        public static final int[] CardView = {
            16843071, 16843072, 2130968684, 2130968685,
            2130968686, 2130968688, 2130968689, 2130968690,
            2130968772, 2130968773, 2130968774, 2130968775,
            2130968776
        };
        /**  <p>This symbol is the offset where the {@link android.R.attr#minHeight}
        attribute's value can be found in the {@link #CardView} array.

        @attr name android:minHeight
        */
        public static final int CardView_android_minHeight = 1;
        /**  <p>This symbol is the offset where the {@link android.R.attr#minWidth}
        attribute's value can be found in the {@link #CardView} array.

        @attr name android:minWidth
        */
        public static final int CardView_android_minWidth = 0;
        /**  Default background color for {@link CardView}.

        @attr name androidxcardview:cardBackgroundColor
        */
        public static final int CardView_cardBackgroundColor = 2;
        /**  Corner radius for {@link CardView}.

        @attr name androidxcardview:cardCornerRadius
        */
        public static final int CardView_cardCornerRadius = 3;
        /**  Elevation for {@link CardView}.

        @attr name androidxcardview:cardElevation
        */
        public static final int CardView_cardElevation = 4;
        /**  Maximum Elevation for {@link CardView}.

        @attr name androidxcardview:cardMaxElevation
        */
        public static final int CardView_cardMaxElevation = 5;
        /**  Add padding to CardView on v20 and before to prevent intersections between the Card content and
            rounded corners.

        @attr name androidxcardview:cardPreventCornerOverlap
        */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**  Add padding in API v21+ as well to have the same measurements with previous versions.

        @attr name androidxcardview:cardUseCompatPadding
        */
        public static final int CardView_cardUseCompatPadding = 7;
        /**  Inner padding between the edges of the Card and children of the CardView.

        @attr name androidxcardview:contentPadding
        */
        public static final int CardView_contentPadding = 8;
        /**  Inner padding between the bottom edge of the Card and children of CardView.

        @attr name androidxcardview:contentPaddingBottom
        */
        public static final int CardView_contentPaddingBottom = 9;
        /**  Inner padding between the left edge of the Card and children of CardView.

        @attr name androidxcardview:contentPaddingLeft
        */
        public static final int CardView_contentPaddingLeft = 10;
        /**  Inner padding between the right edge of the Card and children of CardView.

        @attr name androidxcardview:contentPaddingRight
        */
        public static final int CardView_contentPaddingRight = 11;
        /**  Inner padding between the top edge of the Card and children of CardView.

        @attr name androidxcardview:contentPaddingTop
        */
        public static final int CardView_contentPaddingTop = 12;
        private styleable() {}
    }
}
