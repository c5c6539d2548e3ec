/*
 * Builds PortableController objects that mix per-call values with injected ones. create stores
 * eleven providers; createController takes the pairing info, BLE address and coroutine scope from
 * its caller, resolves every provider, casts each to its parameter type and hands all fourteen
 * values to newInstance, which calls the PortableController constructor in the same order. Each
 * createController call queries every provider again, so two controllers share a dependency only
 * when its provider returns the same object. The factory keeps no record of the controllers it
 * builds.
 */
package com.syrerex.sdk.cloud.probes;

import com.syrerex.ApplianceDetailsRepository;
import com.syrerex.cookengine.CookEngineSnapshotUseCase;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.sdk.cloud.AppliancePairingInternal;
import com.syrerex.sdk.cloud.BleConnectionRepository;
import com.syrerex.sdk.cloud.db.SdkStorageRepository;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.notifications.PortableNotificationManager;
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Provider;

/**
 * Unlike the other factories, this one does not implement Factory and has no argument-free get(). A
 * controller needs info, bleAddress and scope, which only the caller has, so it is built through
 * createController.
 */
public final class PortableController_Factory {
    /**
     * Fields are declared alphabetically, but the constructor and create take them in another
     * order beginning with clock; follow create's order, not this list.
     */
    private final Provider applianceDetailsRepository;
    private final Provider applianceInfoRepository;
    private final Provider bleConnectionRepository;
    /**
     * This clock is resolved as com.syrerex.sdk.cloud.framework.Clock, not the java.time.Clock
     * used by the logging factories, so a provider for one cannot stand in for the other.
     */
    private final Provider clock;
    private final Provider cookEngineSnapshotUseCase;
    private final Provider dispatcherProvider;
    private final Provider featureSwitchRepository;
    private final Provider portableNotificationManager;
    private final Provider schedulerFactory;
    private final Provider sdkStorageRepository;
    private final Provider trackActiveSnapshotsAction;

    /**
     * info, bleAddress and scope pass through unchecked, so a null reaches the constructor
     * unchanged. Providers are called left to right as Java evaluates arguments, clock first and
     * cookEngineSnapshotUseCase last, so a provider that throws leaves the later ones unresolved.
     */
    public PortableController createController(AppliancePairingInternal info, String bleAddress, CoroutineScope scope) {
        return newInstance(info, bleAddress, scope, (Clock) this.clock.get(), (SchedulerFactory) this.schedulerFactory.get(), (BleConnectionRepository) this.bleConnectionRepository.get(), (ApplianceDetailsRepository) this.applianceDetailsRepository.get(), (ApplianceInfoRepository) this.applianceInfoRepository.get(), (DispatcherProvider) this.dispatcherProvider.get(), (TrackActiveSnapshotsAction) this.trackActiveSnapshotsAction.get(), (PortableNotificationManager) this.portableNotificationManager.get(), (FeatureSwitchRepository) this.featureSwitchRepository.get(), (SdkStorageRepository) this.sdkStorageRepository.get(), (CookEngineSnapshotUseCase) this.cookEngineSnapshotUseCase.get());
    }

    /**
     * All eleven parameters share the type Provider. A swapped pair in create still compiles and only
     * fails later, as ClassCastException inside createController.
     */
    private PortableController_Factory(Provider clock, Provider schedulerFactory, Provider bleConnectionRepository, Provider applianceDetailsRepository, Provider applianceInfoRepository, Provider dispatcherProvider, Provider trackActiveSnapshotsAction, Provider portableNotificationManager, Provider featureSwitchRepository, Provider sdkStorageRepository, Provider cookEngineSnapshotUseCase) {
        this.clock = clock;
        this.schedulerFactory = schedulerFactory;
        this.bleConnectionRepository = bleConnectionRepository;
        this.applianceDetailsRepository = applianceDetailsRepository;
        this.applianceInfoRepository = applianceInfoRepository;
        this.dispatcherProvider = dispatcherProvider;
        this.trackActiveSnapshotsAction = trackActiveSnapshotsAction;
        this.portableNotificationManager = portableNotificationManager;
        this.featureSwitchRepository = featureSwitchRepository;
        this.sdkStorageRepository = sdkStorageRepository;
        this.cookEngineSnapshotUseCase = cookEngineSnapshotUseCase;
    }

    /**
     * Resolves nothing; providers are called only by createController, once per call, so building
     * the factory runs none of the dependencies.
     */
    public static PortableController_Factory create(Provider clock, Provider schedulerFactory, Provider bleConnectionRepository, Provider applianceDetailsRepository, Provider applianceInfoRepository, Provider dispatcherProvider, Provider trackActiveSnapshotsAction, Provider portableNotificationManager, Provider featureSwitchRepository, Provider sdkStorageRepository, Provider cookEngineSnapshotUseCase) {
        return new PortableController_Factory(clock, schedulerFactory, bleConnectionRepository, applianceDetailsRepository, applianceInfoRepository, dispatcherProvider, trackActiveSnapshotsAction, portableNotificationManager, featureSwitchRepository, sdkStorageRepository, cookEngineSnapshotUseCase);
    }

    /**
     * The first three parameters are the caller-supplied values, followed by the eleven
     * dependencies in create's order, so code holding ready objects can build a controller with no
     * providers at all.
     */
    public static PortableController newInstance(AppliancePairingInternal info, String bleAddress, CoroutineScope scope, Clock clock, SchedulerFactory schedulerFactory, BleConnectionRepository bleConnectionRepository, ApplianceDetailsRepository applianceDetailsRepository, ApplianceInfoRepository applianceInfoRepository, DispatcherProvider dispatcherProvider, TrackActiveSnapshotsAction trackActiveSnapshotsAction, PortableNotificationManager portableNotificationManager, FeatureSwitchRepository featureSwitchRepository, SdkStorageRepository sdkStorageRepository, CookEngineSnapshotUseCase cookEngineSnapshotUseCase) {
        return new PortableController(info, bleAddress, scope, clock, schedulerFactory, bleConnectionRepository, applianceDetailsRepository, applianceInfoRepository, dispatcherProvider, trackActiveSnapshotsAction, portableNotificationManager, featureSwitchRepository, sdkStorageRepository, cookEngineSnapshotUseCase);
    }
}
