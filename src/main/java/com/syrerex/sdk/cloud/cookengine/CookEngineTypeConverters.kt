/*
 * Room type converters that store StepInfo as its step id in an Int column and UUIDs as hex
 * strings of their bytes.
 */
package com.syrerex.sdk.cloud.cookengine

import androidx.room.TypeConverter
import com.syrerex.sdk.cloud.cookengine.model.StepInfo
import com.syrerex.util.hexToBytes
import com.syrerex.util.readUuid
import com.syrerex.util.uuidToBytes
import java.nio.ByteBuffer
import java.util.UUID

class CookEngineTypeConverters {

    @TypeConverter
    fun stepInfoToInt(stepInfo: StepInfo): Int {
        // Going through UShort keeps the stored value in 0..65535.
        return stepInfo.stepId.toUShort().toInt()
    }

    @TypeConverter
    fun intToStepInfo(value: Int): StepInfo {
        // Ints outside 0..65535 keep only their low 16 bits, so 65536 becomes 0.
        return StepInfo(value.toUShort())
    }

    @TypeConverter
    fun uuidFromString(value: String): UUID {
        val byteBuffer = ByteBuffer.wrap(value.hexToBytes())
        return byteBuffer.readUuid()
    }

    @OptIn(ExperimentalStdlibApi::class)
    @TypeConverter
    fun uuidToString(uuid: UUID): String {
        return uuid.uuidToBytes().toHexString()
    }
}
