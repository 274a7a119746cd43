/*
 * Holds the fixed sort choices and builds the sort dialog from them. VOD item types get only the
 * two order sorts, and every other type gets all four. Each row shows the sort's title, is checked
 * when its key equals selectedKey, and passes the SortOption to the callback when clicked.
 */
package app.filter;

import com.zensavel.android.core.coremodel.model.item.ItemType;
import com.zensavel.android.core.coremodel.model.item.extensions.ItemDataExtensionsKt;
import com.zensavel.legacy.prompt.PromptDialog;

import java.util.Iterator;
import java.util.List;

import app.menu.MenuItem2;

import app.item.StringRes2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class SortOptions {
  private static final List<SortOption> vodSorts;
  private static final List<SortOption> allSorts;

  public static final PromptDialog createSortDialog(ItemType itemType, String selectedKey, Function1 onSortSelected) {
    Intrinsics.checkNotNullParameter(itemType, "itemType");
    Intrinsics.checkNotNullParameter(selectedKey, "selectedKey");
    Intrinsics.checkNotNullParameter(onSortSelected, "sortSelected");
    List abstractSorts = (List<SortOption>) (ItemDataExtensionsKt.isVOD(itemType) ? vodSorts : allSorts);
    PromptDialog.PromptBuilder dialogBuilder = (new PromptDialog.PromptBuilder()).setTitleId(StringRes2.sort_dialog_title);
    Iterator iterator = abstractSorts.iterator();

    while (iterator.hasNext()) {
      final SortOption sort = (SortOption) iterator.next();
      // Only the title resource goes into the row; the subtitle resource is not read here.
      dialogBuilder.addOption(new MenuItem2(sort.getTitleResId(), 0, null, Intrinsics.areEqual(selectedKey, sort.getKey()), new Function0() {
        @Override
        public Object invoke() {
          onSortSelected.invoke(sort);
          return Unit.INSTANCE;
        }
      }, 6, null));
    }

    return dialogBuilder.build2();
  }

  public static final List<SortOption> getAllSorts() {
    return allSorts;
  }

  static {
    // Both lists are built once in the static initializer and are read-only. Their order is the
    // dialog order and also the matching order of SortOption.Factory.fromUrl.
    vodSorts = CollectionsKt.listOf(new SortOption[]{new OrderDescSort(), new OrderAscSort()});
    allSorts = CollectionsKt.listOf(new SortOption[]{new OrderDescSort(), new OrderAscSort(), new TitleAscSort(), new TitleDescSort()});
  }

}
