// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

public interface OWLDataPropertyExpression extends OWLObject {
    OWLDataProperty asOWLDataProperty();
}
