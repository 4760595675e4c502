package elvofen.cartraveller.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import elvofen.cartraveller.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of fragments; a page's tab title is its fragment's tab. The list is the caller's own, so
 * the caller changes it and then calls notifyDataSetChanged.
 */
public class FragmentVPAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public FragmentVPAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** A rebuilt list brings new fragments: each is its own page, not the old one of its position. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return fragments.contains(object) ? fragments.indexOf(object) : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTab();
    }
}
