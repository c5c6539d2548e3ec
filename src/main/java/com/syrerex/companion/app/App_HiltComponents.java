package com.syrerex.companion.app;

import com.syrerex.companion.app.di.HandleFcmNotificationWorkerEntryPoint;
import com.syrerex.companion.app.services.ApplianceService_GeneratedInjector;
import com.syrerex.companion.app.services.CompanionOtaService_GeneratedInjector;
import com.syrerex.companion.app.services.fcm.FcmService_GeneratedInjector;
import com.syrerex.companion.app.ui.MainActivity_GeneratedInjector;
import com.syrerex.config.FeatureFlagReceiver_GeneratedInjector;
import com.syrerex.connectivity.CommonConnectivityShim;

import jz.b_2;
import jz.d_2;

import mz.c_2;
import mz.e_2;

import nz.h_2;

public final class App_HiltComponents {
    /**
     * Private constructor: the class only groups the nested component types and is not
     * instantiated from outside.
     */
    private App_HiltComponents() {
    }

    /**
     * Removing one of these injector interfaces also removes its inject method from this
     * component.
     */
    public abstract static class ServiceC implements ApplianceService_GeneratedInjector, CompanionOtaService_GeneratedInjector, FcmService_GeneratedInjector, jz.c_2, qz.a_2 {
        interface Builder extends lz.c_2 {
        }
    }

    public abstract static class ViewModelC implements d_2, c_2.d_2, qz.a_2 {
        interface Builder extends lz.d_2 {
        }
    }

    /**
     * The FragmentC and ViewC builders extend nothing, unlike the service, activity and view-model
     * builders.
     */
    public abstract static class FragmentC implements qz.a_2 {
        interface Builder {
        }
    }

    public abstract static class ViewC implements qz.a_2 {
        interface Builder {
        }
    }

    public abstract static class ActivityC implements MainActivity_GeneratedInjector, jz.a_2, mz.a_2.a_3, e_2, qz.a_2 {
        interface Builder extends lz.a_2 {
        }
    }

    public abstract static class ActivityRetainedC implements b_2, nz.a_2.a_3, nz.b_2.d_2, qz.a_2 {
        interface Builder extends lz.b_2 {
        }
    }

    public abstract static class ViewWithFragmentC implements qz.a_2 {
        interface Builder {
        }
    }

    /**
     * Hilt_App casts its component to App_GeneratedInjector, so removing that interface here can
     * make the cast fail.
     */
    public abstract static class SingletonC implements App_GeneratedInjector, HandleFcmNotificationWorkerEntryPoint, FeatureFlagReceiver_GeneratedInjector, CommonConnectivityShim, nz.b_2.b_3, h_2.a_2, qz.a_2 {
    }

    interface ActivityRetainedCBuilderModule {
    }

    interface ActivityCBuilderModule {
    }

    interface ViewModelCBuilderModule {
    }

    interface ServiceCBuilderModule {
    }

    interface FragmentCBuilderModule {
    }

    interface ViewWithFragmentCBuilderModule {
    }

    interface ViewCBuilderModule {
    }
}
