/*
 * Goes through ServiceLocator on every invoke, so a collected database manager is fetched again.
 */
package app.di;

import database.DatabaseManager;

public final class DatabaseManagerProvider implements Provider {
    @Override
    public DatabaseManager invoke() {
        return ServiceLocator.getDatabaseManager();
    }
}
