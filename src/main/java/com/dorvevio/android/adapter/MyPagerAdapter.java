package com.dorvevio.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The same pager over a list of fragments as MainAdapter.
 */
public class MyPagerAdapter extends MainAdapter {

	public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
