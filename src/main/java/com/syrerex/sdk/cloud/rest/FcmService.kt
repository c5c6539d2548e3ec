package com.syrerex.sdk.cloud.rest

import m80.d_2
import p80.b_2
import p80.f_2
import p80.p_2
import p80.s_2
import p80.t_2
import z20.i0_2

interface FcmService {

    @b_2("/3/devices/{companionId}/tokens/{token}")
    fun removeToken(
        @s_2("companionId") companionId: String,
        @s_2("token") token: String
    ): d_2<i0_2>

    /**
     * Same path as removeToken; also sends application_id and type with the request.
     */
    @p_2("/3/devices/{companionId}/tokens/{token}")
    fun addToken(
        @s_2("companionId") companionId: String,
        @s_2("token") token: String,
        @t_2("application_id") applicationId: String,
        @t_2("type") type: String
    ): d_2<i0_2>

    /**
     * Lists the tokens registered for the companion id.
     */
    @f_2("/3/devices/{companionId}/tokens")
    fun getTokens(
        @s_2("companionId") companionId: String
    ): d_2<FcmTokenResponse>

}
