package com.prirelix.android.token;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velberia.android.cat.R;

/**
 * Slide-to-unlock bar. The block image follows the finger. Reaching or passing either end point
 * sends an UNLOCK message to the handler.
 */
public abstract class SliderRelativeLayoutBase extends RelativeLayout {
	private ImageView unlockBlockView;
	private ImageView leftPointView;
	private ImageView rightPointView;

	int touchX = -1;
	Handler handler = null;
	private Bitmap blockBitmap;
	private Context context;

	int centerX = 0;

	public SliderRelativeLayoutBase(Context context) {
		super(context);
		init(context);
	}
	public SliderRelativeLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public SliderRelativeLayoutBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setWillNotCacheDrawing(false);
		setWillNotDraw(false);

		if(blockBitmap == null) blockBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.unlock_block);
	}

	// Delay (milliseconds) before the reset task runs after the finger is lifted
	static int unlockDelayMs = 10;

	Runnable resetTask = new ResetTask(this);

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){  
		super.onLayout(changed, l, t, r, b);  
		// The block rests at the horizontal centre after each layout.
		centerX = (r-l)/2; 
		touchX = centerX;
		invalidate();
	}  

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		unlockBlockView = (ImageView) findViewById(R.id.unlock_block_view);
		leftPointView = (ImageView) findViewById(R.id.left_point_view);
		rightPointView = (ImageView) findViewById(R.id.right_point_view);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = (int)event.getX();
			// Handle the gesture only if it starts on the unlock block
			Rect rect = new Rect();
			unlockBlockView.getHitRect(rect);
			// Returning false for ACTION_DOWN stops the rest of this gesture from reaching this
			// view.
			ret = rect.contains((int)event.getX(), (int)event.getY());
			if(ret) invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = (int)event.getX();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if(!isOutsideSlider()) {
				// The handler must be set by then, because it is used unchecked here when the
				// finger lifts inside the bar.
				handler.postDelayed(resetTask, unlockDelayMs);
			}
			break;
		default:
			ret = super.onTouchEvent(event);
			break;
		}
		return ret;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touchX >= 0) {

			if (isOutsideSlider()) {
				// let the phone know user entered the final destination 
				if (handler != null) {
					// Sent on every draw while the finger is past an end point, so the handler may
					// get UNLOCK more than once. The message's what is the enum ordinal.
					handler.obtainMessage(SliderAction.UNLOCK.ordinal()).sendToTarget();
				}
			} else {
				// Centres the block under the finger. With touchX 200 and a block 60 wide, x is
				// 170.
				int x  = touchX - unlockBlockView.getWidth()/2;
				int y = unlockBlockView.getTop();

				//adjust the offset to avoid bitmap disappearing at the left corner
				canvas.drawBitmap(blockBitmap, x < 0 ? 5 : x, y, null);
			}
		}
	}

	private boolean isOutsideSlider() {
		// Checks if the user's finger position falls out of the bar
		// end points of the slider bar
		// The midpoint of each point should be used for distance comparision
		int[] x1_y1 = new int[2];
		leftPointView.getLocationOnScreen(x1_y1);
		int leftMostX = x1_y1[0] + leftPointView.getWidth()/2;
		int[] x2_y2 = new int[2];
		rightPointView.getLocationOnScreen(x2_y2);
		int rightMostX = x2_y2[0] + rightPointView.getWidth()/2;

		// The finger has reached or passed either end point of the bar
		return touchX <= leftMostX || touchX >= rightMostX;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
}
