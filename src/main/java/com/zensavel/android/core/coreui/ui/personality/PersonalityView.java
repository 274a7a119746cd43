/*
 * Compound view that inflates one shared layout and hands it to one of several holder types,
 * chosen by a resource ID from XML or through setPersonalityType. The chosen holder lives in a
 * single field; it is built on the inner personality_layout and then bound to this view. The
 * text-watcher, input-visibility and button-state methods go through that holder's input layout or
 * button, and do nothing until a holder exists or when it lacks the widget. The action and
 * button-section methods instead look up personality_button directly, so they work with any holder
 * or none.
 */
package com.zensavel.android.core.coreui.ui.personality;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewExtensionsKt;

import com.google.android.material.textfield.TextInputLayout;

import hd.ActionPersonality;
import hd.BasicPersonality;
import hd.FooterViewHolder;
import hd.FormPersonality;
import hd.InputPersonality;
import hd.ListItem2;
import hd.MessagePersonality;
import hd.PromptPersonality;
import hd.StreamSelectedListener;
import hd.StreamViewHolder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import sb.LogLevel;
import sb.Logger;

import app.resourceids.LayoutIds;
import app.resourceids.StyleableIds;
import app.resourceids.ViewIds;

public final class PersonalityView extends ConstraintLayout {

    /**
     * Current holder. It stays null until a personality type is set, and every method that reads
     * it skips its work while it is null.
     */
    private StreamViewHolder personality;

    public PersonalityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout must be inflated before the styled attribute is applied, because
        // setPersonalityType looks up personality_layout among the inflated children.
        View.inflate(context, LayoutIds.view_personality, this);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableIds.PersonalityView, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.theme.obtainStyl\u2026le.PersonalityView, 0, 0)");
        try {
            // -1 means the attribute is missing from XML; in that case no holder is created and
            // the field stays null.
            int resourceId = obtainStyledAttributes.getResourceId(StyleableIds.PersonalityView_personality, -1);
            if (resourceId != -1) {
                setPersonalityType(resourceId);
            }
        } finally {
            // Recycling in finally returns the TypedArray to the pool even when setPersonalityType
            // throws for an unknown type.
            obtainStyledAttributes.recycle();
        }
    }

    private static final void bindActionButton$lambda$0(Function0 action, View view) {
        Intrinsics.checkNotNullParameter(action, "$action");
        action.invoke();
    }

    /**
     * Maps a view ID constant to a new holder built on the same inner layout, which is looked up
     * on every call. An ID outside the nine known ones throws IllegalArgumentException instead of
     * returning a default.
     */
    private final StreamViewHolder createPersonality(int type) {
        StreamViewHolder created;
        ConstraintLayout layout = (ConstraintLayout) findViewById(ViewIds.personality_layout);
        if (type == ViewIds.personality_footer) {
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            created = new FooterViewHolder(layout);
        } else if (type == ViewIds.personality_stream_selected) {
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            created = new StreamSelectedListener(layout);
        } else if (type == ViewIds.personality_form) {
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            created = new FormPersonality(layout);
        } else if (type == ViewIds.personality_prompt) {
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            created = new PromptPersonality(layout);
        } else if (type == ViewIds.personality_list_item) {
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            created = new ListItem2(layout);
        } else if (type == ViewIds.personality_input) {
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            created = new InputPersonality(layout);
        } else if (type == ViewIds.personality_action) {
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            created = new ActionPersonality(layout);
        } else if (type == ViewIds.personality_message) {
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            created = new MessagePersonality(layout);
        } else if (type == ViewIds.personality_basic) {
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            created = new BasicPersonality(layout);
        } else {
            throw new IllegalArgumentException("Unknown personality view type");
        }
        return created;
    }

    /**
     * Attaches the watcher to the holder's input edit text. Nothing is attached if there is no
     * holder, no input layout or no edit text, so the watcher can silently miss events.
     */
    public final void addTextWatcher(TextWatcher textWatcher) {
        Intrinsics.checkNotNullParameter(textWatcher, "textWatcher");
        StreamViewHolder current = this.personality;
        TextInputLayout layout = current != null ? current.getInputLayout() : null;
        if (layout != null) {
            TextView editText = layout.getEditText();
            if (editText != null) {
                editText.addTextChangedListener(textWatcher);
            }
        }
    }

    /**
     * Replaces any click listener on personality_button, including one set by setButtonSection;
     * whichever of the two is called last wins.
     */
    public final void bindActionButton(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        Logger.Companion.log(LogLevel.DEBUG, "bindActionButton()", "PersonalityView", false, 4, null);
        ((Button) findViewById(ViewIds.personality_button)).setOnClickListener(v -> bindActionButton$lambda$0(action, v));
    }

    /**
     * Because createPersonality is called before the field is assigned, an unknown type throws and
     * leaves the previous holder in place. A known type replaces the holder and binds it to this
     * view.
     */
    public final void setPersonalityType(int personality) {
        StreamViewHolder created = createPersonality(personality);
        this.personality = created;
        if (created != null) {
            created.bind(this);
        }
    }

    /**
     * Mirrors addTextWatcher, so removal only reaches the edit text of the holder that is current
     * now, not one that was replaced in the meantime.
     */
    public final void removeTextWatcher(TextWatcher textWatcher) {
        Intrinsics.checkNotNullParameter(textWatcher, "textWatcher");
        StreamViewHolder current = this.personality;
        TextInputLayout layout = current != null ? current.getInputLayout() : null;
        if (layout != null) {
            TextView editText = layout.getEditText();
            if (editText != null) {
                editText.removeTextChangedListener(textWatcher);
            }
        }
    }

    public final void setButtonSection(boolean show, View.OnClickListener signUpLogInClickListener) {
        Intrinsics.checkNotNullParameter(signUpLogInClickListener, "signUpLogInClickListener");
        View findViewById = findViewById(ViewIds.personality_button_section);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<LinearLayou\u2026rsonality_button_section)");
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden section takes no layout space.
        findViewById.setVisibility(show ? 0 : 8);
        ((Button) findViewById(ViewIds.personality_button)).setOnClickListener(signUpLogInClickListener);
    }

    public final void setLayoutShown(boolean layoutShown) {
        StreamViewHolder current = this.personality;
        TextInputLayout layout = current != null ? current.getInputLayout() : null;
        if (layout != null) {
            if (layoutShown) {
                ViewExtensionsKt.showView(layout);
            } else {
                ViewExtensionsKt.hideView(layout);
            }
        }
    }

    /**
     * Acts on the button the holder exposes, not on the one found by ID. Both the enabled flag and
     * the text colour are set, so the colour always matches the state.
     */
    public final void setButtonState(boolean enabled, int enabledColor, int disabledColor) {
        StreamViewHolder current = this.personality;
        Button button = current != null ? current.getButton() : null;
        if (button != null) {
            button.setEnabled(enabled);
            if (enabled) {
                button.setTextColor(enabledColor);
            } else {
                button.setTextColor(disabledColor);
            }
        }
    }

    /**
     * Applies only while the current holder is a FooterViewHolder; with any other holder, or with
     * none, the subtitle is ignored.
     */
    public final void setErrorSubtitle(CharSequence subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        StreamViewHolder current = this.personality;
        if (current instanceof FooterViewHolder) {
            ((TextView) findViewById(ViewIds.personality_error_subtitle)).setText(subtitle);
        }
    }
}
