// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.util.Map;
import java.util.Set;

public interface OWLIndividual extends OWLEntity {
    Set<OWLDescription> getTypes(OWLOntology ontology);
    Set<OWLIndividual> getSameIndividuals(OWLOntology ontology);
    Set<OWLIndividual> getDifferentIndividuals(OWLOntology ontology);
    Map<OWLObjectPropertyExpression, Set<OWLIndividual>> getObjectPropertyValues(OWLOntology ontology);
    Map<OWLObjectPropertyExpression, Set<OWLIndividual>> getNegativeObjectPropertyValues(OWLOntology ontology);
    Map<OWLDataPropertyExpression, Set<OWLConstant>> getDataPropertyValues(OWLOntology ontology);
    Map<OWLDataPropertyExpression, Set<OWLConstant>> getNegativeDataPropertyValues(OWLOntology ontology);
}
