/*
 * Lists the application's Hilt components as abstract classes, one per scope, each marked with
 * GeneratedComponent. A class's interfaces state which injectors and entry points that scope must
 * serve. Nested Builder interfaces extend Hilt's builder types where the scope has one.
 */
package com.syrerex.companion.app;

import com.syrerex.companion.app.di.HandleFcmNotificationWorkerEntryPoint;
import com.syrerex.companion.app.services.ApplianceService_GeneratedInjector;
import com.syrerex.companion.app.services.CompanionOtaService_GeneratedInjector;
import com.syrerex.companion.app.services.fcm.FcmService_GeneratedInjector;
import com.syrerex.companion.app.ui.MainActivity_GeneratedInjector;
import com.syrerex.config.FeatureFlagReceiver_GeneratedInjector;
import com.syrerex.connectivity.CommonConnectivityShim;
import com.syrerex.sdk.cloud.JuneCloud;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public final class App_HiltComponents {
    private App_HiltComponents() {
    }

    /**
     * Serves injection for ApplianceService, CompanionOtaService and FcmService through their
     * injector interfaces. It is built through the ServiceComponentBuilder-based Builder below.
     */
    public abstract static class ServiceC implements ApplianceService_GeneratedInjector, CompanionOtaService_GeneratedInjector, FcmService_GeneratedInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
        interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        }
    }

    /**
     * Exposes ViewModelFactoriesEntryPoint, through which Hilt's view-model factory looks up view
     * models in this scope.
     */
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
        interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        }
    }

    /**
     * The fragment and view scopes implement only GeneratedComponent, and their Builder interfaces
     * extend nothing, so no fragment or view injector is attached to them.
     */
    public abstract static class FragmentC implements dagger.hilt.internal.GeneratedComponent {
        interface Builder {
        }
    }

    public abstract static class ViewC implements dagger.hilt.internal.GeneratedComponent {
        interface Builder {
        }
    }

    /**
     * Injects MainActivity and exposes the default view-model factory entry points for activities.
     */
    public abstract static class ActivityC implements MainActivity_GeneratedInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.internal.GeneratedComponent {
        interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        }
    }

    /**
     * Hilt keeps this scope across configuration changes. It supplies the ActivityC builder and
     * the retained lifecycle entry point.
     */
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
        interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        }
    }

    public abstract static class ViewWithFragmentC implements dagger.hilt.internal.GeneratedComponent {
        interface Builder {
        }
    }

    /**
     * The root scope has no Builder, because Hilt_App creates it through
     * DaggerApp_HiltComponents_SingletonC.builder(). It injects App, exposes the FCM notification,
     * feature-flag, connectivity and cloud-host entry points, and hands out the retained-activity
     * and service component builders.
     */
    public abstract static class SingletonC implements App_GeneratedInjector, HandleFcmNotificationWorkerEntryPoint, FeatureFlagReceiver_GeneratedInjector, CommonConnectivityShim, JuneCloud.HostGraph, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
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
