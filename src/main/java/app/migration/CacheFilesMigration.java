/*
 * Deletes leftover issues.cache and conversations.cache files from the app cache directory as
 * migration version 2. The Context set by init is shared by shouldMigrate and run, so init must
 * come first. shouldMigrate asks for version 2 to exceed the last recorded migration version and
 * for at least one file to exist, and run then deletes whichever are present.
 */
package app.migration;

import android.content.Context;

import d20.a_2;
import d20.b_2;
import d20.c_2;

import app.settings.SettingsManager;

import java.io.File;

/**
 * It just clears old cache files if found
 */

public class CacheFilesMigration extends Migration {

    /**
     * Null until init runs; both run and shouldMigrate check it before building file paths.
     */
    private Context context;

    CacheFilesMigration() {
        super("v2_cache_files_migration");
    }

    @Override
    public void migrate() {

    }

    @Override
    public void rollback() {

    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public a_2 run() {

        if (context == null) {
            return a_2.l();
        }
        return a_2.d(new c_2() {
            @Override
            public void a(final b_2 emitter) {
                if (context != null) {
                    File issuesFile = new File(context.getCacheDir() + "/issues.cache");
                    File conversationsFile = new File(context.getCacheDir() + "/conversations.cache");

                    if (issuesFile.exists()) {
                        issuesFile.delete();
                    }

                    if(conversationsFile.exists()) {
                        conversationsFile.delete();
                    }

                    // Emits this migration and completes after the deletions, whether or not each
                    // file existed.
                    emitter.onNext(CacheFilesMigration.this);
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public boolean shouldMigrate() {

        return getVersion() > SettingsManager.getInstance().getLastMigrationVersion()
                    && context != null
                    && ((new File(context.getCacheDir() + "/issues.cache")).exists()
                    || (new File(context.getCacheDir() + "/conversations.cache")).exists());
    }
}
