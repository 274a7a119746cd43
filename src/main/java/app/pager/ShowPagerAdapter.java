/*
 * Supplies the show page's tab fragments and titles. It starts with one tab, and
 * enableBonusFeatures grows it to two. Position 0 always builds the seasons list from the show's
 * season links. Any other position builds a VOD list from its bonus-feature links.
 */
package app.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.show.ShowLinks;
import com.zensavel.legacy.content.UrlVODListFragment;
import com.zensavel.legacy.show.SeasonsFragment;

import app.item.R;

/**
 * The show page's tabs: its episodes by season, then its bonus features once the show is known to
 * have some.
 */
public final class ShowPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final ItemData show;
    /**
     * Starts false and can only be switched on, so the tab count never shrinks.
     */
    private boolean bonusFeatures;

    public ShowPagerAdapter(FragmentManager fm, Context context, ItemData show) {
        // With this behaviour only the visible tab's fragment is resumed, and the others stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.show = show;
    }

    public void enableBonusFeatures() {
        bonusFeatures = true;
        // Makes the pager ask getCount again, so the bonus tab appears at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bonusFeatures ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.episodes : R.string.bonus_features);
    }

    @Override
    public Fragment getItem(int position) {
        // The cast throws ClassCastException if the show's links are not ShowLinks.
        ShowLinks links = (ShowLinks) show.getLinks();
        return position == 0 ? SeasonsFragment.Companion.newInstance(links.getSeasons())
                : UrlVODListFragment.Companion.newInstance(links.getBonusFeatures());
    }
}
