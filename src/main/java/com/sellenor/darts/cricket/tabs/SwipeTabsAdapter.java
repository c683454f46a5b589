/*
 * Keeps an action bar's tabs and a ViewPager's pages in step, with one page per tab at the same
 * index. The constructor makes this object both the pager's adapter and its page listener. addTab
 * appends the page's fragment class and also makes this object the tab's listener. Choosing tab n
 * moves the pager to page n, and settling on page n selects tab n; each page's fragment is built
 * from its class when the pager asks for it.
 */
package com.sellenor.darts.cricket.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one fragment per action bar tab. Selecting a tab shows its page, and
 * swiping to a page selects its tab.
 */
public class SwipeTabsAdapter extends FragmentPagerAdapter implements ActionBar.TabListener, ViewPager.OnPageChangeListener {

    private SherlockFragmentActivity mActivity;
    private ViewPager mViewPager;
    /**
     * Holds one fragment class per page in tab order; the list only grows, so positions already
     * handed out stay valid.
     */
    private List<Class<?>> mFragmentClasses = new ArrayList<Class<?>>();

    public SwipeTabsAdapter(SherlockFragmentActivity activity, ViewPager viewPager) {
        super(activity.getSupportFragmentManager());
        mActivity = activity;
        mViewPager = viewPager;
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * The page is added before the tab, because adding the first tab selects it at once.
     */
    public void addTab(ActionBar.Tab tab, Class<?> fragmentClass) {
        mFragmentClasses.add(fragmentClass);
        notifyDataSetChanged();
        tab.setTabListener(this);
        mActivity.getSupportActionBar().addTab(tab);
    }

    @Override
    public int getCount() {
        return mFragmentClasses.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates the fragment through its no-argument constructor; FragmentPagerAdapter asks for
        // it only when no fragment for that position is attached yet.
        return Fragment.instantiate(mActivity, mFragmentClasses.get(position).getName());
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onPageSelected(int position) {
        mActivity.getSupportActionBar().setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
