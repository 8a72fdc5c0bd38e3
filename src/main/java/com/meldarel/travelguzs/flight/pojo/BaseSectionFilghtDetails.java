/*
 * Lets list rows report whether they are section headers, and which kind.
 */
package com.meldarel.travelguzs.flight.pojo;

public interface BaseSectionFilghtDetails {
    boolean isSection();
    boolean isSectionFirst();
}
