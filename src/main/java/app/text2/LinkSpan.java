/*
 * Clickable text span that opens a fixed URL in a Custom Tab when tapped. It draws its text
 * underlined, in the colorOverlay color taken from the stored context.
 */
package app.text2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.browser.CustomTabsLauncher;
import app.resourceids.ColorIds;

import kotlin.jvm.internal.Intrinsics;

public final class LinkSpan extends ClickableSpan
{

    private final Context context;

    private final String url;

    public LinkSpan(Context context, String url)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");

        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget)
    {
        Intrinsics.checkNotNullParameter(widget, "widget");

        // Invalidates the widget so its text is redrawn after the click.
        widget.invalidate();

        // A new builder is made on each click, so no tab settings carry over from one click to the
        // next.
        CustomTabsLauncher.launch(new CustomTabsIntent.Builder(), context, url, null, 4, null);
    }

    @Override
    public void updateDrawState(TextPaint textPaint)
    {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");

        // Replaces the text's default link color and sets underlining each time the span is drawn.
        textPaint.setColor(ContextCompat.getColor(context, ColorIds.colorOverlay));
        textPaint.setUnderlineText(true);
    }
}
