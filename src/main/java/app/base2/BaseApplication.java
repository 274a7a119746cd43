/*
 * Abstract Application base that acts as the DatabaseProvider, answering each getDatabaseComponent
 * call with the DAO of the ZensaVelDatabase obtained for this application.
 */
package app.base2;

import android.app.Application;

import com.zensavel.android.core.storage.io.ZensaVelDatabase;

import app.emptylist.DatabaseProvider;
import app.offline.dao.OfflineVideoDao;

public abstract class BaseApplication extends Application implements DatabaseProvider {
    @Override
    public OfflineVideoDao getDatabaseComponent() {
        return ZensaVelDatabase.Companion.getDatabase(this).getDao();
    }
}
