// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

/** Also the type of exact cardinalities, which have no interface of their own. */
public interface OWLDataCardinalityRestriction extends OWLDescription {
    OWLDataPropertyExpression getProperty();
    int getCardinality();
    OWLDataRange getFiller();
}
