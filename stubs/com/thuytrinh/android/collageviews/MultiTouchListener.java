/*
 * Stand-in for the collage-views library's MultiTouchListener, which no registry serves: a small working
 * touch listener written from its callers. One finger drags the view; two fingers pinch to scale it.
 */
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
	/** where the dragging finger touched the view, in the view's own coordinates */
	private float downX, downY;
	/** the distance between two fingers at the last event, in the parent's scale */
	private float lastSpan;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(view, event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger that stays goes on dragging from where it is
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			downX = event.getX(stays);
			downY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float span = span(view, event);
				float scale = view.getScaleX() * span / lastSpan;
				view.setScaleX(scale);
				view.setScaleY(scale);
				lastSpan = span;
			} else {
				// the view follows the finger, so the touched point stays under it
				view.setTranslationX(view.getTranslationX() + (event.getX() - downX) * view.getScaleX());
				view.setTranslationY(view.getTranslationY() + (event.getY() - downY) * view.getScaleY());
			}
			break;
		}
		return true;
	}

	private static float span(View view, MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
	}
}
