/*
 * Builds all providers once, in the constructor, and then answers each inject call by pulling
 * values from them. Activities are filled through their members injectors. Fragments have their
 * fields assigned straight from the providers, and DayDataFragment is filled through the inner
 * subcomponent. Builder gathers the three modules before construction; only AppContextHolder must
 * be supplied.
 */
package com.sysatix.dlapp;

import android.content.Context;

import com.sysatix.dlapp.activities.BottomNavigationActivity;
import com.sysatix.dlapp.activities.BottomNavigationActivity_MembersInjector;
import com.sysatix.dlapp.activities.MemoActivity;
import com.sysatix.dlapp.activities.MemoActivity_MembersInjector;
import com.sysatix.dlapp.fragments.AnniversaryFragment;
import com.sysatix.dlapp.fragments.DataFragment;
import com.sysatix.dlapp.fragments.DayDataFragment;
import com.sysatix.dlapp.fragments.GameDetailResultFragment;
import com.sysatix.dlapp.fragments.TotalAwardFragment;

import app.data.CardDataObservable;
import app.data.DataAccessObservable;
import app.data.DayRecordSource;
import app.data.DayResultSource;
import app.data.LegSource;
import app.data.MatchSource;
import app.data.PlayerSource;
import app.data.ProfileSource;
import app.data.ServiceHolder;
import app.data.ShopSource;
import app.data.StatsSource;
import app.data.SummarySource;
import app.di.AppContextHolder;
import app.di.CacheModule;
import app.di.ContextProvider;
import app.di.ProvideCacheKeysFactory;
import app.di.ProvideCardDataObservableFactory;
import app.di.ProvideDataAccessObservableFactory;
import app.di.ProvideDayRecordSourceFactory;
import app.di.ProvideDayResultSourceFactory;
import app.di.ProvideLegSourceFactory;
import app.di.ProvideMatchSourceFactory;
import app.di.ProvidePlayerSourceFactory;
import app.di.ProvideProfileSourceFactory;
import app.di.ProvideServiceHolderFactory;
import app.di.ProvideShopSourceFactory;
import app.di.ProvideStatsSourceFactory;
import app.di.ProvideStorageFactory;
import app.di.ProvideSummarySourceFactory;
import app.di.ServiceModule;
import app.storage.ApiRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import zenremex.Clock;

/**
 * AppComponent wired by hand from the generated factories of app.di and the MembersInjectors of
 * the activities. One ApiRepository is shared by every source; each source and each Clock is new
 * per injection, as the modules build them.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Feeds the application context to the storage provider, which is its only user here.
     */
    private Provider<Context> contextProvider;

    /**
     * DoubleCheck makes the first get() create the ApiRepository and every later get() return that
     * same object, thread-safely, for the life of this component.
     */
    private Provider<ApiRepository> provideStorageProvider;

    private Provider<SummarySource> provideSummarySourceProvider;

    private Provider<DataAccessObservable> provideDataAccessObservableProvider;

    private Provider<CardDataObservable> provideCardDataObservableProvider;

    private Provider<MatchSource> provideMatchSourceProvider;

    private Provider<ServiceHolder> provideServiceHolderProvider;

    /**
     * Comes from CacheModule alone and needs no storage; it supplies Clock values.
     */
    private Provider<Clock> provideCacheKeysProvider;

    private Provider<DayResultSource> provideDayResultSourceProvider;

    private Provider<DayRecordSource> provideDayRecordSourceProvider;

    private Provider<StatsSource> provideStatsSourceProvider;

    private Provider<ProfileSource> provideProfileSourceProvider;

    private Provider<PlayerSource> providePlayerSourceProvider;

    private Provider<LegSource> provideLegSourceProvider;

    private Provider<ShopSource> provideShopSourceProvider;

    private MembersInjector<BottomNavigationActivity> bottomNavigationActivityMembersInjector;

    private MembersInjector<MemoActivity> memoActivityMembersInjector;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the context provider comes before storage, and storage comes before every
     * source factory that takes it, or those factories would receive null.
     */
    private void initialize(final Builder builder) {
        this.contextProvider = ContextProvider.create(builder.appContextHolder);
        this.provideStorageProvider = DoubleCheck.provider(ProvideStorageFactory.create(builder.serviceModule, contextProvider));
        this.provideSummarySourceProvider = ProvideSummarySourceFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideDataAccessObservableProvider = ProvideDataAccessObservableFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideCardDataObservableProvider = ProvideCardDataObservableFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideMatchSourceProvider = ProvideMatchSourceFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideServiceHolderProvider = ProvideServiceHolderFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideCacheKeysProvider = ProvideCacheKeysFactory.create(builder.cacheModule);
        this.provideDayResultSourceProvider = ProvideDayResultSourceFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideDayRecordSourceProvider = ProvideDayRecordSourceFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideStatsSourceProvider = ProvideStatsSourceFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideProfileSourceProvider = ProvideProfileSourceFactory.create(builder.serviceModule, provideStorageProvider);
        this.providePlayerSourceProvider = ProvidePlayerSourceFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideLegSourceProvider = ProvideLegSourceFactory.create(builder.serviceModule, provideStorageProvider);
        this.provideShopSourceProvider = ProvideShopSourceFactory.create(builder.serviceModule, provideStorageProvider);
        // Activities go through MembersInjector objects built once here, while fragments below are
        // filled by direct field assignment, so those fragment fields must be reachable from this
        // package.
        this.bottomNavigationActivityMembersInjector = BottomNavigationActivity_MembersInjector.create(
                provideSummarySourceProvider, provideDataAccessObservableProvider, provideCardDataObservableProvider);
        this.memoActivityMembersInjector = MemoActivity_MembersInjector.create(provideMatchSourceProvider);
    }

    @Override
    public void inject(BottomNavigationActivity activity) {
        bottomNavigationActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MemoActivity activity) {
        memoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DataFragment fragment) {
        // Each get() builds a new object, so two DataFragments share the ApiRepository behind
        // their sources but not the sources themselves.
        fragment.dataRequest = provideServiceHolderProvider.get();
        fragment.monthRequest = provideSummarySourceProvider.get();
        // cardRequest receives a Clock, not a data source.
        fragment.cardRequest = provideCacheKeysProvider.get();
        fragment.mCalendarRequest = provideDayResultSourceProvider.get();
        fragment.mAnniversaryCheckRequest = provideDayRecordSourceProvider.get();
    }

    @Override
    public void inject(TotalAwardFragment fragment) {
        fragment.dateProvider = provideCacheKeysProvider.get();
        fragment.awardRepository = provideStatsSourceProvider.get();
    }

    @Override
    public void inject(AnniversaryFragment fragment) {
        fragment.anniversaryRepository = provideProfileSourceProvider.get();
        fragment.ratingRepository = providePlayerSourceProvider.get();
    }

    @Override
    public void inject(GameDetailResultFragment fragment) {
        fragment.gameResultRepository = provideLegSourceProvider.get();
    }

    @Override
    public FragmentComponent fragmentComponent() {
        // A new subcomponent each time. As an inner class it uses the outer providers, so
        // DayDataFragment gets the same shared ApiRepository.
        return new FragmentComponentImpl();
    }

    private final class FragmentComponentImpl implements FragmentComponent {
        @Override
        public void inject(DayDataFragment fragment) {
            fragment.dataSource = provideShopSourceProvider.get();
        }
    }

    /**
     * Only reachable through builder(); the module fields stay null until set or defaulted in
     * build().
     */
    public static final class Builder {
        private AppContextHolder appContextHolder;

        private ServiceModule serviceModule;

        private CacheModule cacheModule;

        private Builder() {
        }

        /**
         * A missing AppContextHolder throws IllegalStateException; the two other modules fall back
         * to new instances.
         */
        public AppComponent build() {
            if (appContextHolder == null) {
                throw new IllegalStateException(AppContextHolder.class.getCanonicalName() + " must be set");
            }
            if (serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            if (cacheModule == null) {
                this.cacheModule = new CacheModule();
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Each setter rejects null at once with a NullPointerException naming the argument,
         * instead of failing later in build().
         */
        public Builder appContextHolder(AppContextHolder appContextHolder) {
            if (appContextHolder == null) {
                throw new NullPointerException("appContextHolder");
            }
            this.appContextHolder = appContextHolder;
            return this;
        }

        public Builder serviceModule(ServiceModule serviceModule) {
            if (serviceModule == null) {
                throw new NullPointerException("serviceModule");
            }
            this.serviceModule = serviceModule;
            return this;
        }

        public Builder cacheModule(CacheModule cacheModule) {
            if (cacheModule == null) {
                throw new NullPointerException("cacheModule");
            }
            this.cacheModule = cacheModule;
            return this;
        }
    }
}
