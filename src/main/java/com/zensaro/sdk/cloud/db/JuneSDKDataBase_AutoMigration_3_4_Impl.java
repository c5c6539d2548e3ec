/*
 * Creates app_review_data_table with an autoincrementing id, an app name, a session count and a
 * real-valued last review time. A unique index on app_name lets each name appear in at most one
 * row, and IF NOT EXISTS makes a rerun harmless.
 */
package com.zensaro.sdk.cloud.db;

import w3.b_2;

import z3.i_2;

class JuneSDKDataBase_AutoMigration_3_4_Impl extends b_2 {
    public JuneSDKDataBase_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    @Override // w3.b_2
    public void a(i_2 db) {
        db.H("CREATE TABLE IF NOT EXISTS `app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `witnessed_active_session_count` INTEGER NOT NULL, `last_app_review_time` REAL NOT NULL)");
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_review_data_table_app_name` ON `app_review_data_table` (`app_name`)");
    }
}
