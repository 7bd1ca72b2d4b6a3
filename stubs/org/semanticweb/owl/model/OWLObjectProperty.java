// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.util.Set;

public interface OWLObjectProperty extends OWLObjectPropertyExpression, OWLProperty {
    Set<OWLDescription> getDomains(OWLOntology ontology);
    Set<OWLDescription> getRanges(OWLOntology ontology);
    Set<OWLObjectPropertyExpression> getEquivalentProperties(OWLOntology ontology);
    Set<OWLObjectPropertyExpression> getSuperProperties(OWLOntology ontology);
    Set<OWLObjectPropertyExpression> getSubProperties(OWLOntology ontology);
    Set<OWLObjectPropertyExpression> getInverses(OWLOntology ontology);
    Set<OWLObjectPropertyExpression> getDisjointProperties(OWLOntology ontology);
}
