package com.zensavel.android.core.coreui.ui.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import logging.AppLogger;
import logging.Logger;

/**
 * EditText whose content is kept starting with a prefix given to setPrefix. The caret and
 * selection are never allowed to sit inside or before that prefix.
 */
public final class PrefixEditText extends AppCompatEditText {
  public static final PrefixEditText.Companion Companion = new PrefixEditText.Companion();
  private String prefix;
  private PrefixEditText$PrefixWatcher prefixWatcher;

  public PrefixEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Returns the text after the prefix as a String. It returns the full getText() when no prefix is
   * set or the field has no text.
   */
  public final CharSequence getPostCharSeq() {
    try {
      String currentPrefix = this.prefix;
      if (currentPrefix != null) {
         Editable text = this.getText();
         CharSequence postText = null;
         if (text != null) {
            // Throws if the text is shorter than the prefix. The catch below logs the text and
            // prefix length, then falls back to the full text.
            postText = text.subSequence(currentPrefix.length(), text.length()).toString();
         }

         if (postText != null) {
            return postText;
         }
      }
      return this.getText();
   } catch (Throwable throwable) {
      String currentPrefix = this.prefix;
      Logger.LoggerCompanion.logThrowable$default(AppLogger.INSTANCE, new Exception(throwable), "PrefixEditText", "" + this.getText() + ".substring(length == " + (currentPrefix != null ? Integer.valueOf(currentPrefix.length()) : null) + ") failed. throwable.message: " + throwable.getMessage(), false, 8, null);
      return this.getText();
   }
  }

   /**
    * Deletes the prefix from a fresh Editable copy, so the field's own text is left untouched.
    * With no prefix set, the field's own Editable is returned.
    */
   public final Editable getPostText() {
      String currentPrefix = this.prefix;
      if (currentPrefix != null) {
         Editable copy = Editable.Factory.getInstance().newEditable(this.getText());
         Editable postText = copy != null ? copy.delete(0, currentPrefix.length()) : null;
         if (postText != null) {
            return postText;
         }
      }
      return this.getText();
   }

   @Override
   protected void onSelectionChanged(int selStart, int selEnd) {
      String currentPrefix = this.prefix;
      int newSelEnd = selEnd;
      int newSelStart = selStart;
      if (currentPrefix != null) {
         int prefixLength = currentPrefix.length();
         // Clamps both ends to the prefix length. For example, with a 3-character prefix, a
         // selection of 0..5 becomes 3..5.
         newSelStart = selStart < prefixLength ? prefixLength : selStart;
         newSelEnd = selEnd < prefixLength ? prefixLength : selEnd;
      }

      if (selStart != newSelStart || selEnd != newSelEnd) {
         // setSelection calls back into this method with the clamped values. That second pass
         // reaches super, so super only ever sees positions at or after the prefix.
         this.setSelection(newSelStart, newSelEnd);
      } else {
         super.onSelectionChanged(selStart, selEnd);
      }
   }

   /**
    * Each call inserts the prefix at the start of whatever text is present and puts a PrefixWatcher
    * for it in place of the one an earlier call registered.
    */
   public final void setPrefix(String prefix) {
      this.prefix = prefix;
      Editable text = this.getText();
      if (text != null) {
         text.insert(0, prefix);
      }

      // Move the cursor to the end once the prefix has been inserted.
      this.postDelayed(() -> this.setSelection(this.length()), 100L);
      // The watcher holds this call's prefix value, not the field, so a later setPrefix replaces it;
      // two watchers with different prefixes would reset the text to each other's without end.
      this.removeTextChangedListener(this.prefixWatcher);
      this.prefixWatcher = new PrefixEditText$PrefixWatcher(prefix, this);
      this.addTextChangedListener(this.prefixWatcher);
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
