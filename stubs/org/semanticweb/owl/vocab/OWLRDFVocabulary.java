// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.vocab;

import java.net.URI;

/** The vocabulary terms the callers use; each takes its IRI from the OWL API 5 term of the same name. */
public enum OWLRDFVocabulary {
    RDFS_LABEL, RDFS_COMMENT, OWL_ANNOTATION_PROPERTY, OWL_THING;

    public URI getURI() {
        return org.semanticweb.owlapi.vocab.OWLRDFVocabulary.valueOf(name()).getIRI().toURI();
    }
}
