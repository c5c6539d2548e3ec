/*
 * Clears the caches when compareVersions of the built-in 16.0.2 against the stored SDK version
 * returns 1, or when no version was stored. It mirrors the backward migration, which tests for -1
 * instead; run clears caches via CacheManager and emits this migration, and migrate then saves
 * 16.0.2.
 */
package app.migration;

import android.content.Context;

import d20.a_2;
import d20.b_2;
import d20.c_2;

import app.settings.SettingsManager;

import app.cleanup.CacheManager;

import app.platform.StringUtils;

public class SdkForwardMigration extends Migration {

    SdkForwardMigration() {
        super("sdk_forward_migration");
    }

    /**
     * scenario if there is an upgrade of the sdk version
     * resetting the cache when this upgrade happens
     */
    @Override
    public void migrate() {
        SettingsManager.getInstance().setLastSdkVersion("16.0.2");
    }

    @Override
    public void rollback() {

    }

    @Override
    public int getVersion() {
        // Shares version 4 with the backward migration, and shouldMigrate here never consults the
        // last migration version.
        return 4;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public a_2 run() {
        return a_2.d(new c_2() {
            @Override
            public void a(final b_2 emitter) {
                CacheManager.getInstance().clearCaches();
                emitter.onNext(SdkForwardMigration.this);
                emitter.onComplete();
            }
        });
    }

    @Override
    public boolean shouldMigrate() {
        String cachedVersion = SettingsManager.getInstance().getLastSdkVersion();
        // For a dashed value such as "9.0.0-rc" only the first characters '1' and '9' are
        // compared.
        if (cachedVersion.contains("-")) {
            return StringUtils.compareVersions(String.valueOf("16.0.2".charAt(0)), String.valueOf(cachedVersion.charAt(0))) == 1
                    || !SettingsManager.getInstance().isLastSdkVersionSet();
        } else {
            return StringUtils.compareVersions("16.0.2", cachedVersion) == 1
                    || !SettingsManager.getInstance().isLastSdkVersionSet();
        }
    }
}
