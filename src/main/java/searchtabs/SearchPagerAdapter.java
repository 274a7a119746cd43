/*
 * Supplies a ViewPager with two fixed search tabs: position 0 holds a SearchResultsFragment
 * created with false under the episodes title, and position 1 one created with true under the
 * series title. Fragments and titles are made once in the constructor and returned by index, so
 * getCount, getItem and getPageTitle must stay in step with the two arrays.
 */
package searchtabs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import appres.StringRes;

import com.zensavel.legacy.search.SearchResultsFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchPagerAdapter extends FragmentStatePagerAdapter {
   public static final searchtabs.SearchPagerAdapter.SearchPagerAdapterCompanion Companion = new searchtabs.SearchPagerAdapter.SearchPagerAdapterCompanion((DefaultConstructorMarker)null);
   private final Fragment[] fragments;
   private final String[] tabTitles;

   public SearchPagerAdapter(FragmentManager fm, Context context) {
      // 1: only the current fragment is resumed
      super(fm, 1);
      Intrinsics.checkNotNullParameter(fm, "fm");
      Intrinsics.checkNotNullParameter(context, "context");
      Fragment episodesFragment = SearchResultsFragment.Companion.newInstance(false);
      Fragment[] pages = new Fragment[]{episodesFragment, SearchResultsFragment.Companion.newInstance(true)};
      this.fragments = pages;
      // The second slot starts as null and is filled below with the series title after its
      // non-null check.
      String[] titles = new String[]{context.getString(StringRes.tab_episodes), null};
      String seriesTitle = context.getString(StringRes.tab_title_series);
      Intrinsics.checkNotNullExpressionValue(seriesTitle, "context.getString(R.string.tab_title_series)");
      titles[1] = seriesTitle;
      this.tabTitles = titles;
   }

   public int getCount() {
      return 2;
   }

   /**
    * Positions outside 0 and 1 throw ArrayIndexOutOfBoundsException; the pager asks only for
    * positions below getCount.
    */
   public Fragment getItem(int position) {
      return this.fragments[position];
   }

   public CharSequence getPageTitle(int position) {
      return this.tabTitles[position];
   }

   public static final class SearchPagerAdapterCompanion {
      public SearchPagerAdapterCompanion(DefaultConstructorMarker marker) {
         this();
      }

      private SearchPagerAdapterCompanion() {
      }
   }
}
