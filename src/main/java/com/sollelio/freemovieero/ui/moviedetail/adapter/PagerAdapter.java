/*
 * Supplies the two tabs of the movie detail pager. Position 1 gives the comment fragment and the
 * "Comment" title, and every other position falls back to the description fragment and its title.
 * Since getCount is fixed at two, only positions 0 and 1 are ever requested.
 */
package com.sollelio.freemovieero.ui.moviedetail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sollelio.freemovieero.ui.moviedetail.fragment.CommentFragment;
import com.sollelio.freemovieero.ui.moviedetail.fragment.DescriptionFragment;

public class PagerAdapter extends FragmentPagerAdapter {


    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 1:
                return new CommentFragment();
            default:
                return new DescriptionFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 1:
                return "Comment";
            default:
                return "Description";
        }
    }
}
