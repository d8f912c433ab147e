/*
 * A banner showing one page per data item in a ViewPager, each page built by a new holder from the
 * creator. A self-reposting runnable advances the page every DELAY ms and wraps from the last page
 * to the first. start() and pause() add and remove that runnable, and a tap on a page reports its
 * position.
 */
package com.dorvevio.android.view.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvevio.android.view.mzbanner.holder.MZHolderCreator;
import com.dorvevio.android.view.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * A banner: a ViewPager over the pages, each page made by a holder from the creator. start()
 * turns the page every few seconds (wrapping to the first), pause() stops that.
 */
public class MZBannerView extends FrameLayout {

	public interface BannerPageClickListener {
		void onPageClick(View view, int position);
	}

	/**
	 * Auto-advance interval in milliseconds.
	 */
	private static final int DELAY = 3000;

	private ViewPager mViewPager;
	/**
	 * Page data, kept as set; a null list counts as zero pages.
	 */
	private List<?> mDatas;
	private MZHolderCreator mCreator;
	private BannerPageClickListener mBannerPageClickListener;

	/**
	 * Runs on this view's handler and reposts itself after each step, so the loop continues until
	 * pause.
	 */
	private final Runnable mLoopRunnable = new Runnable() {
		@Override
		public void run() {
			int count = mDatas == null ? 0 : mDatas.size();
			if (count > 1) {
				// With 3 pages, the current item goes 0 → 1 → 2 → 0. With one page or none, it
				// does not move but the loop keeps ticking.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
			}
			postDelayed(this, DELAY);
		}
	};

	public MZBannerView(Context context) {
		this(context, null);
	}

	public MZBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setBannerPageClickListener(BannerPageClickListener listener) {
		mBannerPageClickListener = listener;
	}

	/**
	 * Installs a new adapter each call, so the pager rebuilds every page from the new list.
	 */
	public <T> void setPages(List<T> datas, MZHolderCreator creator) {
		mDatas = datas;
		mCreator = creator;
		mViewPager.setAdapter(new BannerAdapter());
	}

	public void start() {
		// Clears any pending tick first, so calling start twice does not run two loops at double
		// speed.
		removeCallbacks(mLoopRunnable);
		postDelayed(mLoopRunnable, DELAY);
	}

	public void pause() {
		removeCallbacks(mLoopRunnable);
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Every instantiated page gets a new holder, so holders are never reused between
			// pages.
			MZViewHolder holder = mCreator.createViewHolder();
			View view = holder.createView(container.getContext());
			// createView runs before onBind, so the holder's views exist by the time it binds the
			// data at this position.
			holder.onBind(container.getContext(), position, mDatas.get(position));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBannerPageClickListener != null) {
						// Reports the position captured when the page was created, which matches
						// the index in the data list.
						mBannerPageClickListener.onPageClick(v, position);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem returned as this page's key.
			container.removeView((View) object);
		}
	}
}
