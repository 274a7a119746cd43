/*
 * Shows the Cast receiver's current queue in a bottom sheet as a list whose rows can be swiped
 * away. onCreateView sets up analytics, a ChromecastCoordinator, the swipe background and icon,
 * and a RecyclerView with a DownloadQueueAdapter and an ItemTouchHelper. It then copies the queue
 * item IDs from the active Cast session and submits the coordinator's queued content, cut to the
 * number of IDs. Rows and entries of queueItemIds are matched by index: a swipe removes the row
 * from the adapter, then removes the ID at the same index and hands it to the coordinator.
 * onChildDraw paints the area a swipe uncovers, and onViewCreated reports the screen.
 */
package com.zensavel.android.feature.chromecast.ui.queue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.zensavel.android.core.coremodel.model.item.ItemData;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import app.resourceids.LayoutIds;
import app.resid.ViewIds;

import java.util.ArrayList;
import java.util.List;

import app.downloads2.DownloadQueueAdapter;
import app.downloads2.ItemActionListener;

import uiresources.ColorIds;
import app.resourceids.DrawableIds;

import kotlin.NotImplementedError;
import kotlin.Unit;

import kotlin.collections.ArraysKt;

import app.extensions.ApplicationExtensionsKt;
import analytics2.AnalyticsProvider;
import app.util2.WeakRefs;
import ui.base.BaseBottomSheetDialogFragment;
import ui.cast.ChromecastCoordinator;

public final class CastQueueBottomSheetFragment extends BaseBottomSheetDialogFragment {
  public static final Companion companion = new Companion();

  private RecyclerView recyclerView;
  private DownloadQueueAdapter queueAdapter;
  private ItemTouchHelper itemTouchHelper;
  /**
   * Holds queue item IDs in the receiver's order and is filled once in onCreateView. Index i is
   * the ID for adapter row i, so this list must shrink together with the adapter on every removal.
   */
  private final List queueItemIds = new ArrayList();

  /**
   * Both drawables are created in onCreateView and stay null until then. onChildDraw checks each
   * one before use.
   */
  private ColorDrawable background;
  private Drawable deleteIcon;

  private AnalyticsProvider analytics;
  private ChromecastCoordinator castController;

  @Override
  protected String getLogTag() {
    return "CastQueueBottomSheetFragment";
  }

  /**
   * Passed to the adapter. Both callbacks only write a log line and change no state.
   */
  private final ItemActionListener adapterListener = new ItemActionListener() {
    @Override
    public void onPrimaryAction() {
      logLifecycleEvent(
          CastQueueBottomSheetFragment.this,
          "CastQueueAdapterListener.onEmptied() ",
          null,
          false,
          6,
          null);
    }

    @Override
    public void onSecondaryAction() {
      logLifecycleEvent(
          CastQueueBottomSheetFragment.this,
          "CastQueueAdapterListener.onDataSubmitted() ",
          null,
          false,
          6,
          null);
    }
  };

  private final ItemTouchHelper.Callback swipeCallback = new ItemTouchHelper.Callback() {
    @Override
    public int getMovementFlags(
        RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // no drag, swipe from START only
      return ItemTouchHelper.Callback.makeMovementFlags(0, 16);
    }

    @Override
    public boolean onMove(
        RecyclerView recyclerView,
        RecyclerView.ViewHolder viewHolder,
        RecyclerView.ViewHolder target) {
      String message = "Not yet implemented";
      throw new NotImplementedError("An operation is not implemented: " + message);
    }

    // Only a START swipe removes anything. The adapter removal happens first, and the receiver's
    // queue is told only when the adapter returned the removed item.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      logLifecycleEvent(
          CastQueueBottomSheetFragment.this, "ItemTouchHelper.Callback.onSwiped() ", null, false, 6, null);

      switch(direction) {
        case 16:
          logLifecycleEvent(
              CastQueueBottomSheetFragment.this,
              "ItemTouchHelper.Callback.onSwiped() from START", null, false, 6, null);

          DownloadQueueAdapter adapter = CastQueueBottomSheetFragment.this.queueAdapter;
          // Works as a success flag: it stays null unless the adapter returned a removed item, and
          // null leads to the failure log below.
          Unit item = null;
          if (adapter != null) {
            // Read before removeItem, so it is the row's index as it stood when the swipe ended,
            // which is also the index of its ID in queueItemIds.
            int position = viewHolder.getAdapterPosition();
            ItemData downloadStateRemoval = adapter.removeItem(viewHolder);
            if (downloadStateRemoval != null) {
              ItemData downloadState = downloadStateRemoval;
              // The row's item leaves the TV's queue too.
              if (castController != null) {
                // Example: with IDs [11, 12, 13] and row 1 swiped, ID 12 is taken out, leaving
                // [11, 13], and removeQueueItem(12, 1) is called, so the next swipe on row 1 maps
                // to 13.
                castController.removeQueueItem(((Number) queueItemIds.remove(position)).intValue(), position);
              }
              logLifecycleEvent(
                  CastQueueBottomSheetFragment.this,
                  "ItemTouchHelper.Callback.onSwiped() downloadState: " + downloadState,
                  null,
                  false,
                  6,
                  null);
              // Duration 1 is Toast.LENGTH_LONG. The toast appears even when castController is
              // null and the receiver's queue is left untouched.
              Toast.makeText(
                  viewHolder.itemView.getContext(),
                  "Deleting from Queue is in progress!",
                  1)
                  .show();
              item = Unit.INSTANCE;
            }
          }

          if (item == null) {
            logLifecycleEvent(
                CastQueueBottomSheetFragment.this,
                "ItemTouchHelper.Callback.onSwiped() Unable to remove item due to adapter removal failing.",
                null,
                false,
                6,
                null);
          }
          break;
        // An END swipe only writes a log line. No row or ID is removed.
        case 32:
          logLifecycleEvent(
              CastQueueBottomSheetFragment.this,
              "ItemTouchHelper.Callback.onSwiped() from END", null, false, 6, null);
      }

    }

    // Paints under a swiped row: a colorDivider strip covers the gap the row has moved out of, and
    // the delete icon is centred vertically in that gap, at the same distance from the edge as
    // from the top.
    @Override
    public void onChildDraw(
        Canvas c,
        RecyclerView recyclerView,
        RecyclerView.ViewHolder viewHolder,
        float dX,
        float dY,
        int actionState,
        boolean isCurrentlyActive) {
      // The default implementation shifts the row by dX. The drawing below fills the space the row
      // leaves.
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

      View viewItem = viewHolder.itemView;
      // A positive dX means the row moved right, so the strip runs from the row's left edge for dX
      // pixels. A negative dX anchors the strip at the right edge instead, and zero gives empty
      // bounds so no strip shows.
      if (dX > 0) {
        Drawable background = CastQueueBottomSheetFragment.this.background;
        if (background != null) {
          background.setBounds(
              viewItem.getLeft(),
              viewItem.getTop(),
              viewItem.getLeft() + (int) dX,
              viewItem.getBottom());
        }
      } else if (dX < 0) {
        Drawable background = CastQueueBottomSheetFragment.this.background;
        if (background != null) {
          background.setBounds(
              viewItem.getRight() + (int) dX,
              viewItem.getTop(),
              viewItem.getRight(),
              viewItem.getBottom());
        }
      } else {
        Drawable background = CastQueueBottomSheetFragment.this.background;
        if (background != null) background.setBounds(0, 0, 0, 0);
      }

      Drawable icon = CastQueueBottomSheetFragment.this.deleteIcon;
      if (icon != null) {
        // Example: a row height of 120 and an icon height of 48 give a margin of 36, so the icon
        // spans rowTop+36 to rowTop+84. With a row right edge of 1080, an icon width of 48 and dX
        // < 0, it spans x 996 to 1044.
        int deleteIconMargin = (viewItem.getHeight() - icon.getIntrinsicHeight()) / 2;
        int deleteIconTop =
            viewItem.getTop() + (viewItem.getHeight() - icon.getIntrinsicHeight()) / 2;
        int deleteIconBottom = deleteIconTop + icon.getIntrinsicHeight();
        int deleteIconLeft;
        if (dX > 0) {
          deleteIconLeft = viewItem.getLeft() + deleteIconMargin;
          int deleteIconRight = viewItem.getLeft() + deleteIconMargin + icon.getIntrinsicWidth();
          icon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);

          Drawable background = CastQueueBottomSheetFragment.this.background;
          if (background != null) {
            background.setBounds(
                viewItem.getLeft(),
                viewItem.getTop(),
                viewItem.getLeft() + (int) dX,
                viewItem.getBottom());
          }

        } else if (dX < 0) {
          deleteIconLeft = viewItem.getRight() - deleteIconMargin - icon.getIntrinsicWidth();
          int deleteIconRight = viewItem.getRight() - deleteIconMargin;
          icon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);

          Drawable background = CastQueueBottomSheetFragment.this.background;
          if (background != null) {
            background.setBounds(
                viewItem.getRight() + (int) dX,
                viewItem.getTop(),
                viewItem.getRight(),
                viewItem.getBottom());
          }
        } else {
          Drawable background = CastQueueBottomSheetFragment.this.background;
          if (background != null) background.setBounds(0, 0, 0, 0);
        }
      }

      // The background is drawn before the icon so the icon stays on top of the strip.
      Drawable background = CastQueueBottomSheetFragment.this.background;
      if (background != null) background.draw(c);

      icon = CastQueueBottomSheetFragment.this.deleteIcon;
      if (icon != null) icon.draw(c);

    }
  };

  /**
   * If the fragment has no activity yet, analytics and castController stay null and no rows are
   * submitted. If the view has no context, no list setup happens at all and the bare view is
   * returned.
   */
  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context ctx;
    View view =
        inflater.inflate(LayoutIds.fragmentChromecastQueue, container, false);

    Activity act = this.getActivity();
    if (act != null) {
      Application app = act.getApplication();
      this.analytics = ApplicationExtensionsKt.getAnalyticsApp(app).getAnalytics();

      AnalyticsProvider analytics = this.analytics;
      this.castController = new ChromecastCoordinator(analytics);
    }

    ctx = view.getContext();
    if (ctx != null) {
      Context context = ctx;
      background =
          new ColorDrawable(ContextCompat.getColor(context, ColorIds.colorDivider));
      deleteIcon = ContextCompat.getDrawable(context, DrawableIds.deleteIcon);

      RecyclerView recyclerView = view.findViewById(ViewIds.textTitle);
      recyclerView.setHasFixedSize(false);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      this.recyclerView = recyclerView;

      ItemActionListener listener = this.adapterListener;
      this.queueAdapter = new DownloadQueueAdapter(WeakRefs.weakRef(listener));

      recyclerView = this.recyclerView;
      if (recyclerView != null) recyclerView.setAdapter(this.queueAdapter);

      // Attaching wires swipeCallback to this list, so swipes reach onSwiped and onChildDraw.
      this.itemTouchHelper = new ItemTouchHelper(this.swipeCallback);
      itemTouchHelper.attachToRecyclerView(this.recyclerView);

      // Any missing link (no cast context, session, client or queue) leaves queueIds null and the
      // list gets nothing. The IDs are a snapshot taken when the view is created, not updated
      // later; the rows are the queued content, one for each ID.
      CastContext castContext = CastContext.getSharedInstance();
      SessionManager sessionManager;
      CastSession castSession;
      RemoteMediaClient remoteMediaClient;
      MediaQueue queue;
      int[] queueIds;
      if (castContext != null
          && (sessionManager = castContext.getSessionManager()) != null
          && (castSession = sessionManager.getCurrentCastSession()) != null
          && (remoteMediaClient = castSession.getRemoteMediaClient()) != null
          && (queue = remoteMediaClient.getMediaQueue()) != null) {
        queueIds = queue.getItemIds();
      } else {
        queueIds = null;
      }

      if (queueIds != null) {
        // The int array is boxed into Integers and appended in the receiver's queue order.
        queueItemIds.addAll(ArraysKt.toCollection(queueIds, new ArrayList()));
      }

      // Logs every copied ID, one line each. An empty or missing queue logs nothing.
      for (Object item : queueItemIds) {
        int queueItemId = ((Number) item).intValue();
        logLifecycleEvent(
            this,
            "onCreateView() queueItemId: " + queueItemId,
            null,
            false,
            6,
            null);
      }
      if (castController != null) {
        List content = castController.getQueuedContent();
        // The content is cut to at most as many entries as there are IDs, so every row has an ID
        // at its index. For example, 5 queued items and 3 IDs give 3 rows, while 2 items and 3 IDs
        // give 2 rows. The subList view is copied into a new ArrayList, so later changes to the
        // coordinator's list do not reach the submitted one.
        queueAdapter.submitList(new ArrayList(content.subList(0, Math.min(content.size(), queueItemIds.size()))));
      }
    }

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // analytics and castController are null when onCreateView found no activity, and then the
    // matching screen report is skipped. Otherwise the screen is reported twice, once directly and
    // once through the coordinator.
    if (analytics != null) {
      Context context = view.getContext();
      analytics.trackScreen(context, "Chromecast Queue");
    }
    if (castController != null) {
      castController.trackScreen("Chromecast Queue");
    }
  }

  @Override
  public void onDestroyView() {
    // Only the base teardown runs. The list, adapter, touch helper and drawable fields keep their
    // references.
    super.onDestroyView();
  }

  public static final class Companion {
    private Companion() {}
  }
}
