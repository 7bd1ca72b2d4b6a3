// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.Set;

public interface OWLEntity extends OWLObject {
    URI getURI();
    Set<OWLAnnotation> getAnnotations(OWLOntology ontology);
    boolean isOWLClass();
    OWLClass asOWLClass();
    boolean isOWLObjectProperty();
    OWLObjectProperty asOWLObjectProperty();
    boolean isOWLDataProperty();
    OWLDataProperty asOWLDataProperty();
    boolean isOWLIndividual();
    OWLIndividual asOWLIndividual();
    boolean isOWLDataType();
}
