package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.parseTlv

//Tag 0	0x00	uint8	No	Error Message Type
//Tag 1	0x01	string	No	Appliance Software Version

fun ByteArray.parseErrorMessageBody(): IncomingErrorMessageBody {
    // Absent tags give null, not an error. If a tag repeats, only its first value is used.
    val tlv = parseTlv()
    return IncomingErrorMessageBody(
        errorType = tlv[0]?.firstOrNull()?.firstByte(),
        applianceSoftwareVersion = tlv[1]?.firstOrNull()?.asString(),
    )
}
