package me.tallaro.pulltorefresh;

public final class R {

    public static final class attr {
        /**
         * Custom divider drawable to use for elements in the list
         */
        public static final int ptlDivider = 0x7f0101b6;
        /**
         * Custom divider height to use for elements in the list
         */
        public static final int ptlDividerHeight = 0x7f0101b7;
    }

    public static final class drawable {
        public static final int ui_refresh_arrow = 0x7f02048e;
    }

    public static final class id {
        public static final int refresh_header_text = 0x7f1008d4;
        public static final int scrollview = 0x7f10001a;
        public static final int refresh_view = 0x7f100019;

        public static final int xlistview_header_content = 0x7f1008d3;
        public static final int refresh_header_hint_textview = 0x7f1008d5;
        public static final int refresh_header_time = 0x7f1008d8;
        public static final int ll_time_container = 0x7f1008d6;
        public static final int refresh_header_arrow = 0x7f1008d9;
        public static final int refresh_header_progressbar = 0x7f1008da;
        public static final int refresh_header_time_hint = 0x7f1008d7;
        public static final int refresh_footer_content = 0x7f1008d0;
        public static final int refresh_footer_hint_textview = 0x7f1008d1;
        public static final int refresh_footer_progressbar = 0x7f1008d2;
    }

    public static final class layout {
        public static final int widget_refresh_footer = 0x7f04023e;
        public static final int widget_refresh_header = 0x7f04023f;
    }

    public static final class string {
        public static final int app_name = 0x7f090120;
        public static final int click_load_more = 0x7f090144;
        public static final int more = 0x7f0901a1;

        public static final int refresh_footer_hint_normal = 0x7f0901e5;
        public static final int refresh_footer_hint_ready = 0x7f0901e6;
        public static final int refresh_footer_no_more_msg = 0x7f0901e7;
        public static final int refresh_header_hint_loading = 0x7f0901e8;
        public static final int refresh_header_hint_normal = 0x7f0901e9;
        public static final int refresh_header_hint_ready = 0x7f0901ea;
        public static final int refresh_header_last_time = 0x7f0901eb;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a PullToRefreshListView.
         */
        public static final int[] PullToRefreshListView = {
                0x7f0101b6, 0x7f0101b7
        };
        /**
         * <p>This symbol is the offset where the {@link R.attr#ptlDivider}
         * attribute's value can be found in the {@link #PullToRefreshListView} array.
         */
        public static final int PullToRefreshListView_ptlDivider = 0;
        /**
         * This symbol is the offset where the {@link R.attr#ptlDividerHeight}
         * attribute's value can be found in the {@link #PullToRefreshListView} array.
         */
        public static final int PullToRefreshListView_ptlDividerHeight = 1;
    }
}
