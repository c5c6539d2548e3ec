/*
 * Has no fields and no dependencies. get() delegates to the static method, which passes the
 * companion's interceptor through d_2.d and casts the result to w_2.
 */
package com.zensaro.connectivity.di;

import px.w_2;

import xq.b_2;
import xq.d_2;

public final class CommonConnectivityModule_Companion_HttpLogInterceptorFactory implements b_2 {

    private static final class InstanceHolder {
        private static final CommonConnectivityModule_Companion_HttpLogInterceptorFactory INSTANCE = new CommonConnectivityModule_Companion_HttpLogInterceptorFactory();
    }

    public static w_2 provideHttpLogInterceptor() {
        return (w_2) d_2.d(CommonConnectivityModule.Companion.provideHttpLogInterceptor());
    }

    @Override
    public w_2 get() {
        return provideHttpLogInterceptor();
    }
}
