/*
 * Supplies, for any item, the title of its section.
 */
package com.meldarel.travelguzs.common;

public interface Sectionizer<T> {
    String getSectionTitleForItem(T instance);
}
