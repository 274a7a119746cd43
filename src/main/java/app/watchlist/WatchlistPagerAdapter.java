/*
 * Pages the watchlist into two tabs whose order is the enum order, episodes first and shows
 * second. Each page asks its tab for a fresh WatchlistFragment, and only the fragment of the
 * visible page is resumed.
 */
package app.watchlist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zensavel.legacy.watchlist.WatchlistFragment;

import resourceid.StringIds;

import item.StringRes;

public final class WatchlistPagerAdapter extends FragmentStatePagerAdapter {
    public enum WatchlistTab {
        EPISODES(StringIds.errorTitle) {
            @Override
            public WatchlistFragment createFragment() {
                return WatchlistFragment.Companion.newInstance(false);
            }
        },
        SHOWS(StringRes.shows) {
            @Override
            public WatchlistFragment createFragment() {
                return WatchlistFragment.Companion.newInstance(true);
            }
        };

        private final int titleResId;
        /**
         * Titles live on the enum constants, so a title set once is shared by every adapter; it
         * reads as empty until setTitle is called.
         */
        private CharSequence title;

        WatchlistTab(int titleResId) {
            this.titleResId = titleResId;
        }

        public final CharSequence getTitle() {
            return title != null ? title : "";
        }

        public final void setTitle(CharSequence title) {
            this.title = title;
        }

        public abstract Fragment createFragment();
    }

    public WatchlistPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // position comes from the range set by getCount, which equals the number of tabs, so the
        // index stays in bounds.
        return WatchlistTab.values()[position].createFragment();
    }

    @Override
    public int getCount() {
        return WatchlistTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return WatchlistTab.values()[position].getTitle();
    }
}
