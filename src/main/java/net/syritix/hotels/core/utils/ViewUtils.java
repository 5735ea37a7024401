/*
 * Resolves drawables by file name and makes an ImageView pan and pinch-zoom. Zoom and pan share
 * one Matrix: the scale detector and the touch listener both post changes to it and push it to the
 * view, while the last touch point feeds the pan deltas.
 */
package net.syritix.hotels.core.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ViewUtils {

	/**
	 * Restituisce l'id del drawable che corrisponde al nome di file indicato (es. "splash.png")
	 */
	public static int getDrawableId(Context context, String fileName) {
		// Every ".png" and ".jpg" occurrence is removed, not only a trailing one; getIdentifier
		// returns 0 when no drawable has the name.
		String name = fileName.replace(".png", "").replace(".jpg", "");
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * Rende l'immagine ingrandibile con due dita e spostabile con un dito.
	 */
	public static void setImageViewZoomable(final ImageView imageView) {
		final Matrix matrix = new Matrix();
		final PointF last = new PointF();
		final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Scaling about the focus keeps the point between the fingers fixed; a
						// factor of 1.1 grows the image by 10% around it.
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						imageView.setImageMatrix(matrix);
						return true;
					}
				});

		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the first touch switches to MATRIX, starting from the matrix the view
				// already shows.
				if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
					// Si parte dalla posizione in cui l'immagine e' mostrata
					matrix.set(imageView.getImageMatrix());
					imageView.setScaleType(ImageView.ScaleType.MATRIX);
				}
				// The detector sees each event first, so isInProgress below reflects the current
				// event.
				scaleDetector.onTouchEvent(event);

				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					// Panning needs one finger and no pinch; a move from (100,100) to (110,95)
					// shifts the image by (10,-5).
					if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
						matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
						imageView.setImageMatrix(matrix);
					}
					// Updated even when not panning, so the next move measures from here and does
					// not jump.
					last.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_POINTER_UP:
					// Il dito che resta diventa il riferimento dello spostamento
					int index = event.getActionIndex() == 0 ? 1 : 0;
					// When pointer 0 lifts, pointer 1 takes over as reference; otherwise pointer 0
					// does.
					last.set(event.getX(index), event.getY(index));
					break;
				default:
					// Down and other actions reset the reference so a new drag starts without a
					// jump.
					last.set(event.getX(), event.getY());
				}
				return true;
			}
		});
	}
}
