package com.prirelix.android.token;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Progress arc drawn offscreen so that SRC_IN blends the image only with this view's own pixels,
 * not with whatever lies behind the view.
 */
public abstract class CircleProgressBarBase extends View {
	final String logTag = "CircleProgressBarBase";

	protected abstract int getStrokeWidth();

	protected abstract int getProgressImageResId();
	
	
	/**
	 * Stroke widths are given in dp and multiplied by this. Read once, at construction.
	 */
	final float density = getResources().getDisplayMetrics().density;

	int viewWidth = 0;
	int viewHeight = 0;

	RectF viewBounds; // view dimensions
	RectF arcBounds; // arc which defines the progress path

	Canvas offscreenCanvas; // canvas & bitmap for offscreen rendering.
	Bitmap offscreenBitmap;

	int progressScale = 1;
	int beginAngle = 90; // beginning angle of the progress arc

	/**
	 * Android angles run clockwise from 3 o'clock, so 90 starts the arc at 6 o'clock. A sweep of 0
	 * draws no arc.
	 */
	int sweepAngle = 0; // sweep angle of the progress arc, in degrees

	int progress = 0;

	boolean isAnimating = false;

	Bitmap progressImage; // image drawn on every update
	Rect imageBounds; // image dimensions (in pixels)

	Path arcPath = new Path(); // stores arc path as a starting position
	Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // defines how progress trace will be rendered
	Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // defines how image will be rendered

	public CircleProgressBarBase(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	/**
	 * Every field onDraw uses is built here, so onDraw needs at least one size change first. The
	 * bitmaps are rebuilt on each resize.
	 */
	@Override
	protected void onSizeChanged(int w,int h,int oldw,int oldh){
		super.onSizeChanged(w, h, oldw, oldh);

		// get view dimensions
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();

		// create an offscreen bitmap
		offscreenBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

		// load the image
		progressImage = BitmapFactory.decodeResource(getResources(), getProgressImageResId());

		// image dimensions (bounds)
		imageBounds = new Rect(0, 0, progressImage.getWidth(), progressImage.getHeight());

		// define view size and position
		viewBounds = new RectF(0.0f, 0.0f, viewWidth, viewHeight);

		// create offscreen canvas; will be composited back into the original one eventually
		offscreenCanvas = new Canvas(offscreenBitmap);

		// convert paint width into pixels (dp)
		int strokeWidthPx = (int)(getStrokeWidth() * density);
		// define arc position
		arcBounds = new RectF(strokeWidthPx/2, strokeWidthPx/2, viewWidth-strokeWidthPx/2, viewHeight-strokeWidthPx/2);

		// define path paint
		trackPaint.setColor(0xff000000);
		trackPaint.setAlpha(0xff);
		// arcBounds is inset by half the stroke so the stroke stays inside the view. A stroke of 4
		// dp at density 2 is 8 px, which insets the arc 4 px on each side.
		trackPaint.setStrokeWidth(strokeWidthPx);
		trackPaint.setStrokeCap(Paint.Cap.BUTT);
		trackPaint.setStyle(Paint.Style.STROKE);

		// define image paint
		imagePaint.setColor(0xffff0000);
		// SRC_IN scales the image by the alpha already in the offscreen bitmap. The image shows at
		// full strength over the opaque trace and partly over the translucent background.
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

	}

	@Override
	protected void onDraw(Canvas canvas){
		// Order matters: clear, background, trace, then image. SRC_IN depends on what was drawn
		// before it.
		super.onDraw(canvas);

		// update arc path
		int beginAngle_ = beginAngle;
		int sweepAngle_ = sweepAngle; 
		// Reset each frame; otherwise arcs from earlier frames would accumulate in the path.
		arcPath.reset();
		arcPath.addArc(arcBounds, beginAngle_, sweepAngle_);
		Log.d(logTag,  "beginAngle_: " + Integer.valueOf(beginAngle_).toString());
		Log.d(logTag,  "sweepAngle_: " + Integer.valueOf(sweepAngle_).toString());

		// erase offscreen bitmap
		offscreenCanvas.drawColor(Color.argb(0, 0xff, 0xff, 0xff), PorterDuff.Mode.SRC_OUT);
		// draw background
		offscreenCanvas.drawARGB(100, 100, 100, 100);
		// draw trace
		offscreenCanvas.drawPath(arcPath, trackPaint);
		// draw image onto the trace 
		offscreenCanvas.drawBitmap(progressImage, imageBounds, viewBounds, imagePaint);

		// draw offscreen canvas to screen canvas
		canvas.drawBitmap(offscreenBitmap, 0, 0, null);
	}
}
