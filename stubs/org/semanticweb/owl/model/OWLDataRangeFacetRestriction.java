// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import org.semanticweb.owl.vocab.OWLRestrictedDataRangeFacetVocabulary;

public interface OWLDataRangeFacetRestriction extends OWLObject {
    OWLRestrictedDataRangeFacetVocabulary getFacet();
    OWLTypedConstant getFacetValue();
}
