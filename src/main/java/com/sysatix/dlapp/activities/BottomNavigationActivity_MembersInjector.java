/*
 * Injects three dependencies into a BottomNavigationActivity by taking one value from each stored
 * provider and assigning it to the matching activity field. The providers are captured once,
 * through the constructor or the static create factory. injectMembers hands off to
 * injectBottomNavigationActivity, which does the checking and the assignments.
 */
package com.sysatix.dlapp.activities;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.data.CardDataObservable;
import app.data.DataAccessObservable;
import app.data.SummarySource;

public final class BottomNavigationActivity_MembersInjector implements MembersInjector<BottomNavigationActivity> {
  private final Provider<SummarySource> cardRepositoryProvider;

  private final Provider<DataAccessObservable> groupRepositoryProvider;

  private final Provider<CardDataObservable> othersRepositoryProvider;

  public BottomNavigationActivity_MembersInjector(
      Provider<SummarySource> cardRepositoryProvider,
      Provider<DataAccessObservable> groupRepositoryProvider,
      Provider<CardDataObservable> othersRepositoryProvider) {
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.othersRepositoryProvider = othersRepositoryProvider;
  }

  public static MembersInjector<BottomNavigationActivity> create(
      Provider<SummarySource> cardRepositoryProvider,
      Provider<DataAccessObservable> groupRepositoryProvider,
      Provider<CardDataObservable> othersRepositoryProvider) {
    return new BottomNavigationActivity_MembersInjector(cardRepositoryProvider, groupRepositoryProvider, othersRepositoryProvider);
  }

  @Override
  public void injectMembers(BottomNavigationActivity instance) {
    injectBottomNavigationActivity((BottomNavigationActivity) instance);
  }

  /**
   * The null check comes first, so a null instance throws before any provider is asked for a
   * value.
   */
  public void injectBottomNavigationActivity(BottomNavigationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in the order card, group, others; if a provider throws, the fields before
    // it stay set and the ones after it are left untouched.
    instance.cardRepository = cardRepositoryProvider.get();
    instance.groupRepository = groupRepositoryProvider.get();
    instance.othersRepository = othersRepositoryProvider.get();
  }
}
