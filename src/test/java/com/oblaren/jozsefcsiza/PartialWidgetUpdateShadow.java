package com.oblaren.jozsefcsiza;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's widget host has no partial update: it would drop the call. A home screen merges
 * a partial update into the widget it shows, which this does by re-applying the views to it.
 */
@Implements(AppWidgetManager.class)
public class PartialWidgetUpdateShadow extends ShadowAppWidgetManager {

	@Implementation
	protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
		View shown = getViewFor(appWidgetId);
		if (shown != null) {
			views.reapply(shown.getContext(), shown);
		}
	}
}
