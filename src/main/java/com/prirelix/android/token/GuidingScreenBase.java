/*
 * Activity that shows guiding pages in a ViewPager, starting at the first page. A button on the
 * last page calls lastPageButtonClick, which opens the subclass's main activity. It then finishes
 * this one, so Back does not return to the guide.
 */
package com.prirelix.android.token;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.velberia.android.cat.R;

import java.util.ArrayList;

public abstract class GuidingScreenBase extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guiding_screen);
		// Creating The Pager Adapter
		PageAdapter pageAdapter = new PageAdapter(this);
		
	    ViewPager mViewPager = (ViewPager) findViewById(R.id.guiding_pager);
		mViewPager.setAdapter(pageAdapter);
		mViewPager.setCurrentItem(0);
	}
	
	public void lastPageButtonClick(View view) {
		startMainActivity();
	}
	
	protected abstract ArrayList<Integer> getPageIds();
	protected abstract Class<?> getMainActivityClass();
	
	public final void startMainActivity() {
				Intent intent = new Intent(this, getMainActivityClass());
				startActivity(intent);
				// Finishing after startActivity removes the guide from the back stack.
				finish();
	}
}
