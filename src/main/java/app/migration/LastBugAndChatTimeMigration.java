/*
 * Migration version 3, selected when version 3 exceeds the last recorded migration version and a
 * nonzero last-contacted time is stored. Its run only emits this migration and completes, while
 * migrate, rollback and init do nothing.
 */
package app.migration;

import android.content.Context;

import d20.a_2;
import d20.b_2;
import d20.c_2;

import app.settings.SettingsManager;

public class LastBugAndChatTimeMigration extends Migration {

    public LastBugAndChatTimeMigration() {
        super("last_contacted_at_to_last_bug_and_last_chat_time_migration");
    }

    @Override
    public void migrate() {
        // do nothing
    }

    @Override
    public void rollback() {}

    @Override
    public String getName() {
        // Returns the same string passed to the constructor, so both name sources agree.
        return "last_contacted_at_to_last_bug_and_last_chat_time_migration";
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public void init(Context context) {}

    @Override
    public a_2 run() {

        return a_2.d(new c_2() {
            @Override
            public void a(final b_2 emitter) {
                emitter.onNext(LastBugAndChatTimeMigration.this);
                emitter.onComplete();
            }
        });
    }

    @Override
    public boolean shouldMigrate() {
        return getVersion() > SettingsManager.getInstance().getLastMigrationVersion()
                && SettingsManager.getInstance().getLastContactedAt() != 0l;
    }
}
