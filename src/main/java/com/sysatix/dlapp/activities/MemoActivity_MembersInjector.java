/*
 * Keeps the single MatchSource provider given at construction; create is a static factory
 * equivalent to calling the constructor directly.
 */
package com.sysatix.dlapp.activities;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.data.MatchSource;

/**
 * Fills MemoActivity.mUserMemoUpdateRequest from a provider, with the same null check as the other injector.
 */
public final class MemoActivity_MembersInjector implements MembersInjector<MemoActivity> {
  private final Provider<MatchSource> matchSourceProvider;

  public MemoActivity_MembersInjector(Provider<MatchSource> matchSourceProvider) {
    this.matchSourceProvider = matchSourceProvider;
  }

  public static MembersInjector<MemoActivity> create(Provider<MatchSource> matchSourceProvider) {
    return new MemoActivity_MembersInjector(matchSourceProvider);
  }

  @Override
  public void injectMembers(MemoActivity instance) {
    injectMemoActivity((MemoActivity) instance);
  }

  public void injectMemoActivity(MemoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so injecting the same activity twice overwrites
    // the earlier value with whatever the provider returns then.
    instance.mUserMemoUpdateRequest = matchSourceProvider.get();
  }
}
