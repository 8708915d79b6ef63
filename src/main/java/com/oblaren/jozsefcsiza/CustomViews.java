package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * Scroll and list views that over-scroll past their ends and bounce back when released.
 */
public class CustomViews {

	/**
	 * How far past the top or bottom the content can be pulled, in dp. The fling distance is the
	 * same, so a fast fling also bounces.
	 */
	static final int MAX_OVERSCROLL_DP = 100;

	/**
	 * A ScrollView that bounces at its ends.
	 */
	public static class BounceScrollView extends ScrollView {

		int maxOverScrollY;

		public BounceScrollView(Context context) {
			super(context);
			// At density 2 the content can be pulled 200 px past either end.
			maxOverScrollY = (int) (MAX_OVERSCROLL_DP * context.getResources().getDisplayMetrics().density);
			setOverScrollMode(OVER_SCROLL_ALWAYS);
		}

		/**
		 * Every over-scroll gets the larger limit instead of the platform's small one. The
		 * ScrollView springs back to the end by itself when the finger is lifted or the fling stops.
		 */
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, this.maxOverScrollY, isTouchEvent);
		}
	}

	/**
	 * A ListView that bounces at its ends.
	 */
	public static class BounceListView extends ListView {

		int maxOverScrollY;

		public BounceListView(Context context) {
			super(context);
			maxOverScrollY = (int) (MAX_OVERSCROLL_DP * context.getResources().getDisplayMetrics().density);
			setOverScrollMode(OVER_SCROLL_ALWAYS);
		}

		/**
		 * Same as in BounceScrollView: the list springs back to its first or last row on release.
		 */
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, this.maxOverScrollY, isTouchEvent);
		}
	}
}
