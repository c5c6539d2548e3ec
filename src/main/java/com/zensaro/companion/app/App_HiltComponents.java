/*
 * Holds the abstract component types for each Android scope: singleton, activity-retained,
 * activity, view-model, view, fragment and service. Each nested class only lists the injector and
 * entry-point interfaces its component must offer. SingletonC implements App_GeneratedInjector,
 * which is why Hilt_App can cast its component to that interface and inject the App. ActivityC
 * carries the injector for MainActivity, and ServiceC carries the injectors for the OTA and FCM
 * services. Hilt_App builds the singleton through DaggerApp_HiltComponents_SingletonC.builder().
 */
package com.zensaro.companion.app;

import builders.ActivityComponentBuilder;
import builders.ActivityRetainedComponentBuilder;
import builders.ServiceComponentBuilder;
import builders.ViewModelComponentBuilder;

import com.zensaro.companion.app.services.CompanionOtaService_GeneratedInjector;
import com.zensaro.companion.app.services.FcmService_GeneratedInjector;
import com.zensaro.companion.app.ui.MainActivity_GeneratedInjector;
import com.zensaro.connectivity.CommonConnectivityShim;

import components.ActivityComponent;
import components.ActivityRetainedComponent;
import components.ServiceComponent;
import components.ViewModelComponent;

import generated.GeneratedComponent;

import lifecycle.ActivityCreatorEntryPoint;
import lifecycle.ViewModelFactories;
import lifecycle.ViewModelFactory;

public final class App_HiltComponents {
  /**
   * The private constructor stops instantiation, so the class serves only as a namespace for the
   * nested types.
   */
  private App_HiltComponents() {
  }

  /**
   * This and the following six builder-module interfaces are empty markers, one per child scope,
   * with no methods.
   */
  interface ActivityRetainedCBuilderModule {
  }

  interface ActivityCBuilderModule {
  }

  interface ViewModelCBuilderModule {
  }

  interface ViewCBuilderModule {
  }

  interface ViewWithFragmentCBuilderModule {
  }

  interface FragmentCBuilderModule {
  }

  interface ServiceCBuilderModule {
  }

  /**
   * The activity-retained scope has its own Builder that extends ActivityRetainedComponentBuilder.
   */
  public abstract static class ActivityRetainedC implements GeneratedComponent,
      dagger.hilt.android.internal.managers.a_2.a_3,
      dagger.hilt.android.internal.managers.b_2.d_2,
      ActivityRetainedComponent {
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The activity component must be able to inject MainActivity and expose the activity-level
   * view-model and creator entry points.
   */
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ViewModelFactories.ActivityEntryPoint,
      ActivityCreatorEntryPoint,
      ActivityComponent,
      GeneratedComponent {
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One service component implements both service injectors, so both services draw from the same
   * scope.
   */
  public abstract static class ServiceC implements CompanionOtaService_GeneratedInjector,
      FcmService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * ViewC, FragmentC and ViewWithFragmentC declare empty Builder interfaces that extend nothing,
   * unlike the builders of the other scopes.
   */
  public abstract static class ViewC implements GeneratedComponent {
    interface Builder {
    }
  }

  public abstract static class FragmentC implements GeneratedComponent {
    interface Builder {
    }
  }

  public abstract static class ViewWithFragmentC implements GeneratedComponent {
    interface Builder {
    }
  }

  /**
   * The view-model component exposes the factories entry point used to create view models.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      ViewModelFactory.FactoriesEntryPoint,
      GeneratedComponent {
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * SingletonC declares no Builder. Hilt_App builds it directly with an ApplicationContextModule
   * wrapping the application.
   */
  public abstract static class SingletonC implements App_GeneratedInjector,
      dagger.hilt.android.internal.managers.b_2.b_3,
      dagger.hilt.android.internal.managers.f_2.a_2,
      CommonConnectivityShim,
      GeneratedComponent {
  }
}
