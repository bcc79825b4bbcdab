// Stand-in for RollViewPager's StaticPagerAdapter: a fixed set of pages, each made by getView.
package com.jude.rollviewpager.adapter;

import compat.widget.ViewPages;

public abstract class StaticPagerAdapter extends ViewPages {
}
