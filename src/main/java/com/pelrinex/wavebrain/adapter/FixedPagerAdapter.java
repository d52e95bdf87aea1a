/*
 * Serves a list of fragments and their titles to a ViewPager through FragmentStatePagerAdapter, so
 * the base class may save the state of pages the pager no longer holds and destroy their
 * fragments. Position i maps to mFragments.get(i) and titles.get(i). The page count comes only
 * from the fragment list, so the titles list needs at least as many entries.
 */
package com.pelrinex.wavebrain.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelrinex.wavebrain.baseImpl.BaseFragment;

import java.util.List;

public class FixedPagerAdapter<T extends BaseFragment> extends FragmentStatePagerAdapter {

    private List<T> mFragments;
    private List<String> titles;

    public void setTitles(List<String> titles){
        this.titles=titles;
    }

    public FixedPagerAdapter(FragmentManager fm, List<T> mFragments, List<String> titles) {
        super(fm);
        this.mFragments = mFragments;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }

    /**
     * @description: 1.得到集合中的所有Fragment
     */
    public List<T> getFragments() {
        return mFragments;
    }

    /**
     * @description: 1.设置集合
     */
    public void setFragments(List<T> data) {
        // Swaps only the list reference; nothing here tells the pager that the data changed.
        this.mFragments = data;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
