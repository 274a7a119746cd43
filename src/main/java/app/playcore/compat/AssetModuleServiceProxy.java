/*
 * Client-side proxy that sends asset pack requests to a remote service over a binder. Each method
 * gets a parcel from obtainParcel, writes its arguments and calls transact with a fixed
 * transaction code. Results come back through the AssetPackCallback written into the parcel, not
 * as return values. The write order and the codes form the contract with the service, so changing
 * either one breaks the call.
 */
package app.playcore.compat;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class AssetModuleServiceProxy extends BinderProxy implements AssetModuleService {
    /**
     * Package-private, so instances are created only by code in this package that already holds
     * the remote binder.
     */
    AssetModuleServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    @Override
    public final void cancelDownload(String packageName, Bundle bundle, Bundle extraBundle, AssetPackCallback assetPackCallback) throws RemoteException {
        // Each method writes the package name first, then its bundles, then the callback, and the
        // service reads them in this same order.
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        ParcelUtils.writeBundle(parcel, bundle);
        ParcelUtils.writeBundle(parcel, extraBundle);
        ParcelUtils.writeCallback(parcel, assetPackCallback);
        // Codes used by this proxy: 5 and 6 for pack states, 7 to start a download, 9 for download
        // info, 10 to remove, 11 to cancel and 14 for a transferred chunk.
        transact(11, parcel);
    }

    @Override
    public final void getPackStates(String packageName, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        ParcelUtils.writeBundle(parcel, bundle);
        ParcelUtils.writeCallback(parcel, assetPackCallback);
        transact(5, parcel);
    }

    @Override
    public final void getPackStatesWithSizes(String packageName, Bundle bundle, Bundle extraBundle, AssetPackCallback assetPackCallback) throws RemoteException {
        // Same layout as getPackStates plus a second bundle, and it uses code 6 rather than 5.
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        ParcelUtils.writeBundle(parcel, bundle);
        ParcelUtils.writeBundle(parcel, extraBundle);
        ParcelUtils.writeCallback(parcel, assetPackCallback);
        transact(6, parcel);
    }

    @Override
    public final void notifyChunkTransferred(String packageName, List list, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        // writeTypedList requires Parcelable elements, and a null list is written as a length of
        // -1.
        parcel.writeTypedList(list);
        ParcelUtils.writeBundle(parcel, bundle);
        ParcelUtils.writeCallback(parcel, assetPackCallback);
        transact(14, parcel);
    }

    @Override
    public final void removePack(String packageName, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        ParcelUtils.writeBundle(parcel, bundle);
        ParcelUtils.writeCallback(parcel, assetPackCallback);
        transact(10, parcel);
    }

    @Override
    public final void requestDownloadInfo(String packageName, Bundle bundle, Bundle extraBundle, AssetPackCallback assetPackCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        ParcelUtils.writeBundle(parcel, bundle);
        ParcelUtils.writeBundle(parcel, extraBundle);
        ParcelUtils.writeCallback(parcel, assetPackCallback);
        transact(9, parcel);
    }

    @Override
    public final void startDownload(String packageName, Bundle bundle, Bundle extraBundle, AssetPackCallback assetPackCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        ParcelUtils.writeBundle(parcel, bundle);
        ParcelUtils.writeBundle(parcel, extraBundle);
        ParcelUtils.writeCallback(parcel, assetPackCallback);
        transact(7, parcel);
    }
}
