/*
 * Adds is_fake_pairing to galaxy_appliance_pairing_info_table as a NOT NULL integer defaulting to
 * false, so every existing row reads back as not fake.
 */
package com.zensaro.sdk.cloud.db;

import w3.b_2;

import z3.i_2;

class JuneSDKDataBase_AutoMigration_2_3_Impl extends b_2 {
    public JuneSDKDataBase_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    @Override // w3.b_2
    public void a(i_2 db) {
        db.H("ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `is_fake_pairing` INTEGER NOT NULL DEFAULT false");
    }
}
