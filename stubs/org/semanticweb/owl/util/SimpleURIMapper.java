// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.util;

import java.net.URI;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.util.SimpleIRIMapper;

/** Maps one ontology URI to one document URI. */
public class SimpleURIMapper extends SimpleIRIMapper {
    public SimpleURIMapper(URI ontologyURI, URI physicalURI) {
        super(IRI.create(ontologyURI), IRI.create(physicalURI));
    }
}
