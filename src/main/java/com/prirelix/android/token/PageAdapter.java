/*
 * Feeds a ViewPager one page per layout id that GuidingScreenBase.getPageIds returns. The pager
 * calls instantiateItem to inflate and attach a page, and destroyItem to detach it.
 */
package com.prirelix.android.token;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The guide's pages: one view inflated from each layout the screen lists. */
class PageAdapter extends PagerAdapter {
	final GuidingScreenBase screen;
	final List<Integer> pages;

	PageAdapter(GuidingScreenBase screen) {
		this.screen = screen;
		this.pages = screen.getPageIds();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is its own key object, so the pager matches it by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflating without attaching and then calling addView puts each page into the container
		// exactly once.
		View page = screen.getLayoutInflater().inflate(pages.get(position), container, false);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
