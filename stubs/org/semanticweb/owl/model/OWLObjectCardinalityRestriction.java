// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

/** Also the type of exact cardinalities, which have no interface of their own. */
public interface OWLObjectCardinalityRestriction extends OWLDescription {
    OWLObjectPropertyExpression getProperty();
    int getCardinality();
    OWLDescription getFiller();
}
