/*
 * A ViewFlipper whose ImageView children act as position dots that wrap around at both ends. Each
 * call to setDisplayedChild sets a background from dotResIds only on the current child and its two
 * neighbours, and clears every other child. setDotResIds must be called before the first change of
 * child, and dotResIds needs one entry for each child.
 */
package com.velberia.android.cat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

public class CustViewFlipper extends ViewFlipper {

  private int[] dotResIds;
  public final void setDotResIds(int[] aDotResIds) {
    dotResIds = aDotResIds;
  }

  public CustViewFlipper(Context context) {
    super(context);
  }

  public CustViewFlipper(Context context, AttributeSet attr) {
    super(context, attr);
  }

  @Override
  public void setDisplayedChild(int index) {
    // Only the values just past either end are wrapped. With 4 children, index 4 becomes 0 and
    // index -1 becomes 3, while 5 or -2 are passed through unchanged.
    if(index == dotResIds.length) {
      index = 0;
    } else if(index < 0) {
      index = dotResIds.length-1;
    }

    int currIndx = index;
    int prevIndx;
    int nextIndx;

    // With 4 children, index 0 gives previous 3 and next 1, index 3 gives previous 2 and next 0,
    // and index 1 gives previous 0 and next 2.
    if(index == dotResIds.length-1) { // last child: next wraps to the first
      prevIndx = index - 1;
      nextIndx = 0;
    } else if(index == 0) { // first child: previous wraps to the last
      prevIndx = dotResIds.length - 1;
      nextIndx = index + 1;
    }else{
      prevIndx = index - 1;
      nextIndx = index + 1;
    }

    // Backgrounds are set on the current child and both neighbours before the flipper switches, so
    // the newly shown child already has its image.
    getChildAt(currIndx).setBackgroundResource(dotResIds[currIndx]);
    getChildAt(prevIndx).setBackgroundResource(dotResIds[prevIndx]);
    getChildAt(nextIndx).setBackgroundResource(dotResIds[nextIndx]);
    super.setDisplayedChild(index);

    if(index == dotResIds.length-1) { // last child: next wraps to the first
      prevIndx = index - 1;
      nextIndx = 0;
    } else if(index == 0) { // first child: previous wraps to the last
      prevIndx = dotResIds.length - 1;
      nextIndx = index + 1;
    }else{
      prevIndx = index - 1;
      nextIndx = index + 1;
    }

    // clear background resources of the rest children
    for(int i = 0; i < dotResIds.length; i++) {
      // Any child that is not the current one or one of its neighbours loses its background, so at
      // most three children keep one.
      if(i != currIndx && i != prevIndx && i != nextIndx) {
        ((ImageView) getChildAt(i)).setBackgroundDrawable(null);
      }
    }
  }

  @Override
  public void showNext() {
    // ViewAnimator.showNext calls setDisplayedChild with the current index plus one, so stepping
    // forward from the last child reaches the wrap above.
    super.showNext();
  }

  @Override
  public void showPrevious() {
    // showPrevious calls setDisplayedChild with the current index minus one, so stepping back from
    // the first child receives -1 and wraps to the last child.
    super.showPrevious();
  }
}
