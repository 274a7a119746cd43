/*
 * Keeps the app's list of playback positions, one entry per uuid, in a single LiveData that
 * observers read through positionsLive. Every write runs in a synchronized static method. It
 * builds a new list from the latest known one, stores it in pending and hands it to postValue.
 * Because postValue delivers on the main thread later, pending lets consecutive writes build on
 * each other's results rather than on a value not yet delivered.
 */
package watchtime;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.playback.PlaybackPosition;

import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import kotlin.collections.CollectionsKt;

/**
 * This class realizes the storage of WatchTime data in the app.
 */
public final class WatchTimeStorage {
    public static final WatchTimeStorage instance = new WatchTimeStorage();
    private static final MutableLiveData<List<PlaybackPosition>> positions = new MutableLiveData<List<PlaybackPosition>>();
    /**
     * Refers to the same object as positions, exposed with the read-only LiveData type.
     */
    public static final LiveData<List<PlaybackPosition>> positionsLive;
    // Last list handed to postValue, so updates read it before the main thread delivers it.
    private static List<PlaybackPosition> pending;

    static {
        // Runs once when the class loads. Until the first post, the LiveData holds no value.
        positionsLive = WatchTimeStorage.positions;
        Logger2.Companion.log(Logger4.level, "init()", "WatchTimeStorage", false, 4, null);
    }

    private WatchTimeStorage() {
    }

    public static synchronized void clear() {
        Logger2.Companion.log(Logger4.level, "clear()", "WatchTimeStorage", false, 4, null);
        MutableLiveData<List<PlaybackPosition>> mutableLiveData = positions;
        // pending is set to the empty list too, so later updates start from empty even before the
        // post is delivered.
        mutableLiveData.postValue(pending = CollectionsKt.emptyList());
    }

    public final LiveData<List<PlaybackPosition>> getPositionsLive() {
        return positionsLive;
    }

    public static boolean hasPositions() {
        // Reads only the value LiveData currently holds. A list handed to postValue counts once
        // the main thread has delivered it.
        List<PlaybackPosition> value = positionsLive.getValue();
        return !(value == null || value.isEmpty());
    }

    public static synchronized void updatePosition(String uuid, int time) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Logger2.Companion.log(Logger4.level, "updatePosition() uuid: " + uuid + " | time: " + time, "WatchTimeStorage", false, 4, null);
        MutableLiveData<List<PlaybackPosition>> mutableLiveData = positions;
        // The base list is the last posted list if there is one, then the delivered value, then an
        // empty list.
        List<PlaybackPosition> value = pending != null ? pending : mutableLiveData.getValue();
        if (value == null) {
            value = CollectionsKt.emptyList();
        }
        ArrayList<PlaybackPosition> arrayList = new ArrayList<PlaybackPosition>();
        if (value.isEmpty()) {
            // With no existing entries, a one-element list is posted straight away.
            mutableLiveData.postValue(pending = CollectionsKt.listOf(new PlaybackPosition(uuid, time)));
            return;
        }
        arrayList.addAll(value);
        Iterator it = value.iterator();
        Object obj = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // Matching is by uuid text, and the first entry with that uuid is used.
            if (((PlaybackPosition) next).getUuid().contentEquals(uuid)) {
                obj = next;
                break;
            }
        }
        PlaybackPosition playbackPosition = (PlaybackPosition) obj;
        if (playbackPosition != null) {
            int indexOf = value.indexOf(playbackPosition);
            // Returns without posting when the stored time is already the same, so observers get
            // no update for a repeated time.
            if (playbackPosition.getPosition() == time) {
                return;
            }
            PlaybackPosition playbackPosition2 = new PlaybackPosition(uuid, time);
            Logger4 logger4 = Logger4.level;
            Logger2.Companion.log(logger4, "updatePosition() positionsBefore: " + arrayList, "WatchTimeStorage", false, 4, null);
            // The entry is replaced at its index, so list order stays stable. For example,
            // [(a,10),(b,5)] updated with (a,20) becomes [(a,20),(b,5)], while an unknown uuid c
            // is appended at the end.
            arrayList.set(indexOf, playbackPosition2);
            Logger2.Companion.log(logger4, "updatePosition() positionsAfter: " + arrayList, "WatchTimeStorage", false, 4, null);
            mutableLiveData.postValue(pending = arrayList);
            return;
        }
        arrayList.add(new PlaybackPosition(uuid, time));
        mutableLiveData.postValue(pending = arrayList);
    }

    /**
     * Applies each incoming position as updatePosition would, but posts one combined list at the
     * end. It posts even when nothing changed.
     */
    public static synchronized void mergePositions(List positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        MutableLiveData<List<PlaybackPosition>> mutableLiveData = WatchTimeStorage.positions;
        List value = pending != null ? pending : mutableLiveData.getValue();
        if (value == null) {
            value = CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(value);
        Iterator it = positions.iterator();
        while (it.hasNext()) {
            PlaybackPosition playbackPosition = (PlaybackPosition) it.next();
            // The first incoming entry starts an empty list. Later entries with the same uuid are
            // then found and replace it, so the last time for a duplicated uuid wins.
            if (arrayList.isEmpty()) {
                arrayList.add(new PlaybackPosition(playbackPosition.getUuid(), playbackPosition.getPosition()));
            } else {
                Iterator it2 = arrayList.iterator();
                Object obj = null;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Object next = it2.next();
                    if (((PlaybackPosition) next).getUuid().contentEquals(playbackPosition.getUuid())) {
                        obj = next;
                        break;
                    }
                }
                PlaybackPosition playbackPosition2 = (PlaybackPosition) obj;
                if (playbackPosition2 != null) {
                    int indexOf = arrayList.indexOf(playbackPosition2);
                    if (playbackPosition2.getPosition() == playbackPosition.getPosition()) {
                        continue;
                    } else {
                        // Incoming entries are copied into new PlaybackPosition objects rather
                        // than stored as they are. For example, existing [(a,10)] merged with
                        // [(a,10),(b,3)] gives [(a,10),(b,3)].
                        PlaybackPosition playbackPosition3 = new PlaybackPosition(playbackPosition.getUuid(), playbackPosition.getPosition());
                        Logger4 logger4 = Logger4.level;
                        Logger2.Companion.log(logger4, "updatePosition() positionsBefore: " + arrayList, "WatchTimeStorage", false, 4, null);
                        arrayList.set(indexOf, playbackPosition3);
                        Logger2.Companion.log(logger4, "updatePosition() positionsAfter: " + arrayList, "WatchTimeStorage", false, 4, null);
                    }
                } else {
                    arrayList.add(new PlaybackPosition(playbackPosition.getUuid(), playbackPosition.getPosition()));
                }
            }
        }
        Logger2.Companion.log(Logger4.level, "updatePosition() calling update with: " + arrayList, "WatchTimeStorage", false, 4, null);
        mutableLiveData.postValue(pending = arrayList);
    }
}
