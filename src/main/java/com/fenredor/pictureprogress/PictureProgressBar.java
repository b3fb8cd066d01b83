/*
 * A view that draws a horizontal line through its middle and slides a TextImageDrawable along it
 * by progress. The picture sets the view's height, so setting it asks for a new layout, while a
 * progress change only redraws. onDraw turns progress into the picture's left edge.
 */
package com.fenredor.pictureprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 30-step bar: a line with the picture riding on it at the progress, the picture showing the
 * seconds left (TextImageDrawable.drawCountdown).
 */
public class PictureProgressBar extends View {
	private static final int MAX = 30;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextImageDrawable picture;
	private int progress;

	public PictureProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#604c17"));
		paint.setStrokeWidth(TextImageDrawable.spToPx(context, 2));
	}

	public void setPicture(TextImageDrawable picture) {
		this.picture = picture;
		// The measured height comes from the picture, so a new picture needs a new layout, not
		// just a redraw.
		requestLayout();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a picture the view asks for no height, only room for the line.
		int height = picture == null ? 0 : picture.getIntrinsicHeight();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int y = getHeight() / 2;
		canvas.drawLine(0, y, getWidth(), y, paint);
		if (picture == null) {
			return;
		}
		int w = picture.getIntrinsicWidth(), h = picture.getIntrinsicHeight();
		// Progress is clamped to 0..30 only for placement. With a view 330 wide and a picture 30
		// wide, progress 15 gives 300*15/30 = 150. Progress 40 gives 300, so the right edges line
		// up, and any negative value gives 0.
		int left = (getWidth() - w) * Math.max(0, Math.min(MAX, progress)) / MAX;
		// Centres the picture on the line vertically.
		picture.setBounds(left, y - h / 2, left + w, y - h / 2 + h);
		// The countdown gets the unclamped progress.
		picture.drawCountdown(progress, canvas);
	}
}
