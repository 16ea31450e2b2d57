/*
 * TypeFilter that accepts the count-up and center count-up game types; matches uses the
 * interface's default logic over the list that getTypes returns.
 */
package com.sysatix.tsubame.common;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.filter.TypeFilter;
import app.model.GameType;

public final class CountUpModes implements TypeFilter {

    @Override
    public boolean matches(Integer type) {
        return TypeFilter.super.matches(type);
    }

    @Override
    public List<GameType> getTypes() {
        return countModes;
    }

    /**
     * Built once per instance, so getTypes hands back the same list on every call.
     */
    private List<GameType> countModes = CollectionsKt.listOf(new GameType[]{GameType.countUp, GameType.centerCountUp});
}
