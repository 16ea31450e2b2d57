/*
 * Builds a Filter from optional query options. When any option is given, a fresh mutable attribute
 * set is filled with the tags and, through QueryBinder, the remaining options. When none is given,
 * the shared default attributes are used instead. createWithDefaults lets a caller blank chosen
 * arguments with a bitmask and then delegates to create.
 */
package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

import filtering.Filter;
import filtering.FilterOps;
import filtering.Filters;
import keys.Keys;
import attributes.Attributes;
import attributes.AttributesDefaults;
import attributes.MutableAttributes;

public abstract class QueryFactory {

    public static final Filter create(boolean flag, String text, List tags, Boolean firstOption, Boolean secondOption) {
        Attributes attributes;
        // Input of false and four nulls skips building entirely and reuses the defaults.
        if (flag || text != null || tags != null || firstOption != null || secondOption != null) {
            MutableAttributes mutableAttributes = AttributesDefaults.builder();
            // An empty tag list is treated like no tags, so no tags entry is written.
            if (tags != null && !tags.isEmpty()) {
                mutableAttributes.put(Keys.instance.tags(), CollectionsKt.z0(tags));
            }
            QueryBinder.bind(mutableAttributes, flag, text, firstOption, secondOption);
            attributes = mutableAttributes;
        } else {
            attributes = AttributesDefaults.defaults();
        }
        return Filters.of(FilterOps.instance.ops(), attributes);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public static Filter createWithDefaults(boolean flag, String text, List tags, Boolean firstOption, Boolean secondOption, int mask, Object marker) {
        // For example, mask 6 sets bits 2 and 4, so text and tags become null while flag and both
        // options pass through unchanged.
        return create((mask & 1) != 0 ? false : flag, (mask & 2) != 0 ? null : text, (mask & 4) != 0 ? null : tags,
                (mask & 8) != 0 ? null : firstOption, (mask & 0x10) != 0 ? null : secondOption);
    }

}
