// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.net.URI;

public interface OWLAnnotation<O extends OWLObject> extends OWLObject {
    URI getAnnotationURI();
    O getAnnotationValue();
    boolean isAnnotationByConstant();
    OWLConstant getAnnotationValueAsConstant();
}
