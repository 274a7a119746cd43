/*
 * RecyclerView adapter showing one row per RTTVScheduleData, in the order given to setSchedules.
 * Each row is tinted with the entry's channel color and shows an image, titles, a description and
 * a formatted start time. A label is shown on the first row and on livestream rows.
 * isNextShowStarted checks whether the second entry's start time has been reached. Date parse
 * failures are rethrown unchecked through the local rethrow helpers.
 */
package app.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewGroupExtensionsKt;

import com.zensavel.android.core.coremodel.model.image.ImageIncludedData;
import com.zensavel.android.core.coremodel.model.rttv.schedule.RTTVScheduleData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;
import app.time.TimeFormatCache;
import app.ui2.ImageBinding;
import resourceid.StringIds;

public final class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned copy of the entries, replaced wholesale by setSchedules and indexed directly
     * by position.
     */
    private final ArrayList<RTTVScheduleData> schedules = new ArrayList<>();

    /**
     * With fewer than two entries the result is false. Otherwise it returns true once the current
     * time is at or after entry 1's ISO start time, for example a 10:00 start checked at 10:00 or
     * later. A malformed start time surfaces as its parse exception.
     */
    public final boolean isNextShowStarted() {
        try {
            if (this.schedules.size() < 2) {
                return false;
            }
            Date parse = TimeFormatCache.instance.getIsoFormat().parse(this.schedules.get(1).getAttributes().getStartTime());
            Date now = new Date();
            return now.compareTo(parse) >= 0;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void setSchedules(List<RTTVScheduleData> newSchedules) {
        Intrinsics.checkNotNullParameter(newSchedules, "newSchedules");
        // Clearing and copying means later changes to the caller's list do not reach the adapter.
        // notifyDataSetChanged then rebinds every row, since no finer-grained change is computed.
        this.schedules.clear();
        this.schedules.addAll(newSchedules);
        notifyDataSetChanged();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable is thrown unchanged. The RuntimeException return
        // type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }

    public static final class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private final TextView description = ((TextView) this.itemView.findViewById(IdRes.scheduleDescription));
        private final TextView nowPlaying = ((TextView) this.itemView.findViewById(IdRes.scheduleNowPlaying));
        private final TextView showTitle = ((TextView) this.itemView.findViewById(IdRes.scheduleShowTitle));
        private final ImageView thumbnail = ((ImageView) this.itemView.findViewById(IdRes.scheduleThumbnail));
        private final TextView time = ((TextView) this.itemView.findViewById(IdRes.scheduleTime));
        private final TextView title = ((TextView) this.itemView.findViewById(IdRes.scheduleTitle));

        public ScheduleViewHolder(ViewGroup parent) {
            super(ViewGroupExtensionsKt.inflate(parent, MiscRes.itemSchedule, false, 2, (Object) null));
            Intrinsics.checkNotNullParameter(parent, "parent");
        }

        private final String formatTime(String date) {
            try {
                // Produces 12-hour time with an AM/PM marker and zone name in the device locale,
                // e.g. a 14:05 start gives "02:05PM" followed by the zone. A null parse result
                // yields null text.
                SimpleDateFormat format = new SimpleDateFormat("hh:mma zzz", Locale.getDefault());
                Date parsedDate = TimeFormatCache.instance.getIsoFormat().parse(date);
                if (parsedDate != null) {
                    return format.format(parsedDate);
                }
                return null;
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public final void bind(RTTVScheduleData scheduleData, int position) {
            Intrinsics.checkNotNullParameter(scheduleData, "scheduleData");
            View view = this.itemView;
            StringBuilder sb = new StringBuilder();
            // Builds "#" plus the channel's hex color. A missing color falls back to "000000",
            // giving black, "#000000".
            sb.append('#');
            String channelColor = scheduleData.getAttributes().getChannelColor();
            if (channelColor == null) {
                channelColor = "000000";
            }
            sb.append(channelColor);
            view.setBackgroundColor(Color.parseColor(sb.toString()));
            ImageIncludedData included = scheduleData.getIncluded();
            Context context = this.itemView.getContext();
            ImageView imageView = this.thumbnail;
            Intrinsics.checkNotNullExpressionValue(imageView, "thumbnail");
            ImageBinding.bindImage(included, context, imageView, "content_picture", "profile", true);
            this.showTitle.setText(scheduleData.getAttributes().getShowTitle());
            this.title.setText(scheduleData.getAttributes().getTitle());
            this.description.setText(scheduleData.getAttributes().getDescription());
            // Position 0 always gets the StringIds.retryLabel text, whatever its type. Later rows
            // get the livestream label only when the type is exactly "livestream_show". Otherwise
            // the label is hidden so a recycled row does not keep an old one.
            if (position == 0) {
                this.nowPlaying.setText(StringIds.retryLabel);
                TextView textView = this.nowPlaying;
                Intrinsics.checkNotNullExpressionValue(textView, "nowPlaying");
                textView.setVisibility(0);
            } else if (Intrinsics.areEqual((Object) scheduleData.getType(), (Object) "livestream_show")) {
                this.nowPlaying.setText(StringRes2.livestreamShow);
                TextView textView2 = this.nowPlaying;
                Intrinsics.checkNotNullExpressionValue(textView2, "nowPlaying");
                textView2.setVisibility(0);
            } else {
                TextView textView3 = this.nowPlaying;
                Intrinsics.checkNotNullExpressionValue(textView3, "nowPlaying");
                textView3.setVisibility(8);
            }
            this.time.setText(formatTime(scheduleData.getAttributes().getStartTime()));
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ScheduleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder always creates a ScheduleViewHolder whatever the viewType, so this
        // check always passes for holders made by this adapter.
        if (holder instanceof ScheduleViewHolder) {
            Object obj = this.schedules.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "schedules[position]");
            ((ScheduleViewHolder) holder).bind((RTTVScheduleData) obj, position);
        }
    }

    @Override
    public int getItemCount() {
        return this.schedules.size();
    }
}
