package com.sysatix.dlapp.activities;

import javax.inject.Provider;

import uh.a_2;

import app.data.MatchSource;

/**
 * Fills MemoActivity.matchSource from a provider, with the same null check as the other injector.
 */
public final class MemoActivity_MembersInjector implements a_2 {
  private final Provider<MatchSource> matchSourceProvider;

  public MemoActivity_MembersInjector(Provider<MatchSource> matchSourceProvider) {
    this.matchSourceProvider = matchSourceProvider;
  }

  public static a_2 create(Provider<MatchSource> matchSourceProvider) {
    return new MemoActivity_MembersInjector(matchSourceProvider);
  }

  @Override
  public void a(Object instance) {
    // The cast throws ClassCastException unless instance is a MemoActivity.
    injectMemoActivity((MemoActivity) instance);
  }

  public void injectMemoActivity(MemoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.matchSource = matchSourceProvider.get();
  }
}
