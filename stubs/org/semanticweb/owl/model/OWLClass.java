// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.util.Set;

public interface OWLClass extends OWLDescription, OWLEntity {
    Set<OWLDescription> getEquivalentClasses(OWLOntology ontology);
    Set<OWLDescription> getSuperClasses(OWLOntology ontology);
    Set<OWLDescription> getSubClasses(OWLOntology ontology);
    Set<OWLDescription> getDisjointClasses(OWLOntology ontology);
    Set<OWLIndividual> getIndividuals(OWLOntology ontology);
}
