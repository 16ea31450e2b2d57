/*
 * Builds the data layer: provideStorage turns a Context into an ApiRepository, and each other
 * method wraps a given ApiRepository in one source or observable object. The methods hold no state
 * and each call returns a new object, so sharing a single repository across sources depends on the
 * caller passing the same instance. An ApiRepository must therefore exist before any of the
 * wrapping methods can be called.
 */
package app.di;

import android.content.Context;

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
import app.data.CardDataObservable;
import app.storage.ApiRepository;

public class ServiceModule {

    /**
     * The only method here that needs a Context; its result is the input that every other method
     * in this class expects.
     */
    public ApiRepository provideStorage(Context context) {
        return new ApiRepository(context);
    }

    public LegSource provideLegSource(ApiRepository apiRepository) {
        return new LegSource(apiRepository);
    }

    public ProfileSource provideProfileSource(ApiRepository apiRepository) {
        return new ProfileSource(apiRepository);
    }

    public StatsSource provideStatsSource(ApiRepository apiRepository) {
        return new StatsSource(apiRepository);
    }

    public DayRecordSource provideDayRecordSource(ApiRepository apiRepository) {
        return new DayRecordSource(apiRepository);
    }

    public PlayerSource providePlayerSource(ApiRepository apiRepository) {
        return new PlayerSource(apiRepository);
    }

    public ShopSource provideShopSource(ApiRepository apiRepository) {
        return new ShopSource(apiRepository);
    }

    public DayResultSource provideDayResultSource(ApiRepository apiRepository) {
        return new DayResultSource(apiRepository);
    }

    /**
     * The observable and holder results are built the same way as the source ones, from the
     * repository alone, with no further setup.
     */
    public DataAccessObservable provideDataAccessObservable(ApiRepository apiRepository) {
        return new DataAccessObservable(apiRepository);
    }

    public ServiceHolder provideServiceHolder(ApiRepository apiRepository) {
        return new ServiceHolder(apiRepository);
    }

    public CardDataObservable provideCardDataObservable(ApiRepository apiRepository) {
        return new CardDataObservable(apiRepository);
    }

    public SummarySource provideSummarySource(ApiRepository apiRepository) {
        return new SummarySource(apiRepository);
    }

    public MatchSource provideMatchSource(ApiRepository apiRepository) {
        return new MatchSource(apiRepository);
    }
}
