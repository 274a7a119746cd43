package app.emptylist;

import app.offline.dao.OfflineVideoDao;

/**
 * Gives access to the app's Room database. BaseApplication implements it.
 */
public interface DatabaseProvider {
    OfflineVideoDao getDatabaseComponent();
}
