// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.vocab;

import org.semanticweb.owlapi.vocab.OWLFacet;

/** The facets of OWL API 5 ({@link OWLFacet}, same constant names; LANG_RANGE replaces OWL API 2's LANG_PATTERN). */
public enum OWLRestrictedDataRangeFacetVocabulary {
    LENGTH, MIN_LENGTH, MAX_LENGTH, PATTERN, MIN_INCLUSIVE, MIN_EXCLUSIVE, MAX_INCLUSIVE, MAX_EXCLUSIVE,
    TOTAL_DIGITS, FRACTION_DIGITS, LANG_RANGE;

    /** The short name, e.g. "maxExclusive". */
    public String getShortName() {
        return OWLFacet.valueOf(name()).getShortForm();
    }

    /** The short name, as in OWL API 2 (the callers compare it with getShortName()). */
    public String toString() {
        return getShortName();
    }
}
