// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.util.Set;

public interface OWLDataProperty extends OWLDataPropertyExpression, OWLProperty {
    Set<OWLDescription> getDomains(OWLOntology ontology);
    Set<OWLDataRange> getRanges(OWLOntology ontology);
    Set<OWLDataPropertyExpression> getEquivalentProperties(OWLOntology ontology);
    Set<OWLDataPropertyExpression> getSuperProperties(OWLOntology ontology);
    Set<OWLDataPropertyExpression> getDisjointProperties(OWLOntology ontology);
}
