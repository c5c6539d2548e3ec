/*
 * Adds the nullable text columns model_name and model_image_url to
 * galaxy_appliance_pairing_info_table. Existing rows get NULL in both, which the DAO reads back as
 * null.
 */
package com.zensaro.sdk.cloud.db;

import w3.b_2;

import z3.i_2;

class JuneSDKDataBase_AutoMigration_1_2_Impl extends b_2 {
    public JuneSDKDataBase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override // w3.b_2
    public void a(i_2 db) {
        db.H("ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `model_name` TEXT DEFAULT NULL");
        db.H("ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `model_image_url` TEXT DEFAULT NULL");
    }
}
