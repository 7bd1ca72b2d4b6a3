// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.io;

import java.net.URI;

import org.semanticweb.owlapi.io.IRIDocumentSource;
import org.semanticweb.owlapi.model.IRI;

/** A document source reading from a URI. */
public class PhysicalURIInputSource extends IRIDocumentSource {
    public PhysicalURIInputSource(URI physicalURI) {
        super(IRI.create(physicalURI));
    }

    /** Always false, as in OWL API 2: the callers then load by URI. */
    public boolean isInputStreamAvailable() {
        return false;
    }

    /** Always false, as in OWL API 2. */
    public boolean isReaderAvailable() {
        return false;
    }
}
