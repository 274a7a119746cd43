/*
 * Supplies a fixed two-page pager for a channel. Page 0 lists the channel's episodes and page 1
 * lists its shows, filtered to SHOW items. Both fragments and both titles are built once in the
 * constructor and handed out by position.
 */
package app.item.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zensavel.android.core.coremodel.model.channel.ChannelLinks;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.item.ItemType;
import com.zensavel.legacy.content.UrlFilterFragment;
import com.zensavel.legacy.content.UrlVODListFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger4;

import app.item.StringRes2;

public final class ChannelPagerAdapter extends FragmentStatePagerAdapter {
	private final Fragment[] fragments;
	private final String[] titles;
	public static final ChannelPagerCompanion Companion = new ChannelPagerCompanion((DefaultConstructorMarker)null);

	public ChannelPagerAdapter(FragmentManager fm, Context context, ItemData channel) {
		// Behavior 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
		// the visible page's fragment reaches the resumed state.
		super(fm, 1);
		Intrinsics.checkNotNullParameter(fm, "fm");
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(channel, "channel");

		// getLinks() must be ChannelLinks, or this cast throws ClassCastException while the
		// adapter is being built.
		fragments = new Fragment[] {(Fragment)UrlVODListFragment.Companion.newInstance(((ChannelLinks)channel.getLinks()).getEpisodes()), (Fragment)UrlFilterFragment.Companion.newInstance(((ChannelLinks)channel.getLinks()).getShows(), true, ItemType.SHOW)};

		String recentTitle = context.getString(StringRes2.recent);
		Intrinsics.checkNotNullExpressionValue(recentTitle, "getString(...)");

		String seriesTitle = context.getString(StringRes2.series);
		Intrinsics.checkNotNullExpressionValue(seriesTitle, "getString(...)");

		titles = new String[] {recentTitle, seriesTitle};

		Logger4.instance.log("init()", "ChannelPagerAdapter", true);
	}

	@Override
	public int getCount(){
		// This matches the two entries of fragments and titles. Positions outside 0 and 1 make the
		// array lookups below throw.
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position){
		return this.titles[position];
	}

	@Override
	public Fragment getItem(int position){
		return this.fragments[position];
	}

	public static final class ChannelPagerCompanion{
		private ChannelPagerCompanion(){
		}

		public ChannelPagerCompanion(DefaultConstructorMarker $constructor_marker){
			this();
		}
	}
}
