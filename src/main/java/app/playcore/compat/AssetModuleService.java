/*
 * Lists the calls a caller can make to the asset module service: start, cancel, query and remove
 * packs, and report transferred chunks. Each call returns nothing directly; its result comes back
 * on the AssetPackCallback passed with it.
 */
package app.playcore.compat;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The asset module service's calls; each answers through the AssetPackCallback it is given.
 */
public interface AssetModuleService extends IInterface {
    /**
     * The first argument is the calling package's name, and the bundles carry the request.
     * RemoteException signals that the binder call itself failed.
     */
    void cancelDownload(String packageName, Bundle bundle, Bundle extraBundle, AssetPackCallback assetPackCallback) throws RemoteException;

    void getPackStates(String packageName, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException;

    void getPackStatesWithSizes(String packageName, Bundle bundle, Bundle extraBundle, AssetPackCallback assetPackCallback) throws RemoteException;

    /**
     * The list is raw, so its element type is up to the caller.
     */
    void notifyChunkTransferred(String packageName, List list, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException;

    void removePack(String packageName, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException;

    void requestDownloadInfo(String packageName, Bundle bundle, Bundle extraBundle, AssetPackCallback assetPackCallback) throws RemoteException;

    void startDownload(String packageName, Bundle bundle, Bundle extraBundle, AssetPackCallback assetPackCallback) throws RemoteException;
}
