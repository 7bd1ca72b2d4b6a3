// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

public interface OWLConstant extends OWLObject {
    String getLiteral();
    boolean isTyped();
    OWLTypedConstant asOWLTypedConstant();
}
