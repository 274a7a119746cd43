/*
 * Watcher that keeps a text field starting with a fixed, case-sensitive prefix; when an edit
 * breaks that, the whole text is reset to the prefix alone.
 */
package com.zensavel.android.core.coreui.ui.widget.edittext;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class PrefixEditText$PrefixWatcher implements TextWatcher {
   final String prefix;
   final PrefixEditText editText;

   PrefixEditText$PrefixWatcher(String prefix, PrefixEditText editText) {
      this.prefix = prefix;
      this.editText = editText;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int before, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      // Put the prefix back when the edited text no longer matches it.
      if (s != null && !StringsKt.startsWith(s, this.prefix, false)) {
         // Setting the text runs this watcher again, but the new text now starts with the prefix,
         // so the second pass changes nothing and the loop ends.
         this.editText.setText(this.prefix);
      }

   }
}
