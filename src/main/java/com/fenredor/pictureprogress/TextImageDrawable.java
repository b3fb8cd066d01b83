/*
 * Bitmap drawable that paints a countdown label over its image. drawCountdown sets the label and
 * its position and then draws. draw paints the bitmap first and then the label at the last stored
 * position. Until drawCountdown runs, the label is "0s" at (0, 0).
 */
package com.fenredor.pictureprogress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;

public class TextImageDrawable extends BitmapDrawable {
	// 这里定义的是一个文本的横坐标和纵坐标
	private float textX = 0, textY = 0;

	private String text = "0s";

	private Paint paint;

	// 在图片之上绘制文本，这里初始化绘制文本用的画笔
	public TextImageDrawable(Context context, Bitmap bitmap) {
		super(context.getResources(), bitmap);
		paint = new Paint();
		paint.setAntiAlias(true);
		// 9sp is converted to pixels and truncated to an int. For example, at a font scale of 2.0
		// it becomes 18px.
		paint.setTextSize(spToPx(context, 9));
		paint.setColor(Color.parseColor("#604c17"));
	}

	public static int spToPx(Context context, float sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 将剩余秒数（30 减去传入的值）作为文本，计算位置后绘制到画布上
	 */
	public void drawCountdown(int countdownValue, Canvas canvas) {
		// The subtraction happens before the string concatenation. For example, 12 gives "18S" and
		// 31 gives "-1S".
		text = 30 - countdownValue + "S";
		Rect rect = new Rect();
		// The measured rect covers the text without its last character.
		paint.getTextBounds(text, 0, text.length() - 1, rect);
		// The sum of the bounds is halved with integer division before the width is subtracted.
		// For example, left 0, right 100 and width 20 give x = 30.
		textX = (this.getBounds().left + this.getBounds().right) / 2
				- rect.width();
		// The baseline is the vertical centre shifted down 8px. For example, top 0 and bottom 60
		// give (60 + 16) / 2 = 38.
		textY = (this.getBounds().bottom + this.getBounds().top + 16) / 2.0f;
		this.draw(canvas);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawText(text, textX, textY, paint);

	}

}
