/*
 * Draws a scan frame overlay: four corner bitmaps at the corners of the canvas clip bounds and a
 * scan line bitmap. The line moves down on each frame and wraps back to the top. Each onDraw
 * advances the line and schedules the next redraw of the same region, so the animation keeps
 * running while the view is drawn.
 */
package com.velberia.android.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ScanView extends View {
	//扫描线图片
	private Bitmap scanLineBitmap;
	//扫描线条Y坐标
	private int scanLineY;
	//扫描线条的高度，=1.5dp
	private int scanLineHeight;
	//四角图片
	private Bitmap cornerTopLeft, cornerBottomLeft, cornerTopRight, cornerBottomRight;
	//四角图片的边长，=20dp
	private int cornerSize;
	//屏幕密度，如xhdpi的为2
	private static float density;
	//是否第一次绘制此view，是为了确定扫描线条的Y坐标的初始值等于canvas的顶边
	private boolean firstDraw;
	//画笔
	private Paint paint;
	
	public ScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scanLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_line);
		cornerTopLeft = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_left_top);
		cornerBottomLeft = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_left_bottom);
		cornerTopRight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_right_top);
		cornerBottomRight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_right_bottom);
		firstDraw = true;
		// density is static, so each new instance overwrites the value shared by all ScanViews.
		density = context.getResources().getDisplayMetrics().density;
		// With density 2, corners are 40px square and scanLineHeight is 3. The line rect takes
		// 3/2=1 on each side of scanLineY, so it is 2px tall.
		cornerSize = (int) (20 * density);
		scanLineHeight = (int) (1.5 * density);
		paint = new Paint();
	}

	@SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
		Rect clipRect = canvas.getClipBounds();
		paint.setColor(Color.GREEN);
		//定义四角图的实际绘图区域
		Rect r1 = new Rect(clipRect.left, clipRect.top, clipRect.left + cornerSize, clipRect.top + cornerSize), r4 = new Rect(clipRect.left, clipRect.bottom
				- cornerSize, clipRect.left + cornerSize, clipRect.bottom), r2 = new Rect(clipRect.right - cornerSize, clipRect.top, clipRect.right, clipRect.top
				+ cornerSize), r3 = new Rect(clipRect.right - cornerSize, clipRect.bottom - cornerSize, clipRect.right, clipRect.bottom);
		//绘四角图
		canvas.drawBitmap(cornerTopLeft, null, r1, paint);
		canvas.drawBitmap(cornerBottomLeft, null, r4, paint);
		canvas.drawBitmap(cornerTopRight, null, r2, paint);
		canvas.drawBitmap(cornerBottomRight, null, r3, paint);

		//第一次绘扫描线时，设其Y坐标为canvas顶边，在后续扫描线条时，Y坐标会跟着改
		if (firstDraw) {
			firstDraw = false;
			// The first drawn position is top + 5, since the step below runs before drawing. With
			// clip top 0 and bottom 600 the line is drawn at 5, 10, … 595, then resets to 0.
			scanLineY = clipRect.top;
		}
		//扫描线条每次下移5px
		scanLineY += 5;
		//如果扫描线条已经到最底边了，则回到顶边
		if (scanLineY >= clipRect.bottom)
			scanLineY = clipRect.top;

		//扫描线条的实际绘图区域
		Rect r = new Rect(clipRect.left + 5, scanLineY - scanLineHeight / 2, clipRect.right - 5, scanLineY + scanLineHeight / 2);
		// After drawing, a redraw of only the clip region is requested 5 ms later, which produces
		// the next animation step.
		canvas.drawBitmap(scanLineBitmap, null, r, paint);
		//重绘canvas，由此可以完成动态扫描线的效果
		postInvalidateDelayed(5, clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
	}
}
