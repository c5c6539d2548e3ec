/*
 * Migration version 1, chosen when version 1 exceeds the last recorded migration version,
 * migration is allowed in settings, and the stored last-contacted time is zero. Its migrate,
 * rollback and init bodies are empty.
 */
package app.migration;

import android.content.Context;

import d20.a_2;
import d20.b_2;
import d20.c_2;

import app.settings.SettingsManager;

public class LastContactedAtMigration extends Migration {

    /**
     * Static so the constructor can pass it to super and getName can return the same value.
     */
    private static String migrationName = "last_contacted_at_migration";
    public LastContactedAtMigration() {
        super(migrationName);
    }

    @Override
    public void migrate() {
    }

    @Override
    public void rollback() {}

    @Override
    public String getName() {
        return migrationName;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void init(Context context) {}

    @Override
    public a_2 run() {

        return a_2.d(new c_2() {
            @Override
            public void a(b_2 emitter) {
            }
        });
    }

    @Override
    public boolean shouldMigrate() {
        return getVersion() > SettingsManager.getInstance().getLastMigrationVersion()
                && SettingsManager.getInstance().isMigrationAllowed()
                && SettingsManager.getInstance().getLastContactedAt() == 0l;
    }
}
