// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.util.Set;

public interface OWLDataOneOf extends OWLDataRange {
    Set<OWLConstant> getValues();
}
