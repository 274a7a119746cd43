// Stand-in for androidx.mediarouter (MediaRouteButton), which is not served: a plain ImageButton.
// CastButtonFactory.setUpMediaRouteButton gives it its click (connect to / disconnect from the
// simulated cast device) and its look.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MediaRouteButton extends ImageButton {
    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
