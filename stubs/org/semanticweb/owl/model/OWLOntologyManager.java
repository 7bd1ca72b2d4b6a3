// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.net.URI;

import org.semanticweb.owl.io.PhysicalURIInputSource;
import org.semanticweb.owl.util.SimpleURIMapper;
import org.semanticweb.owlapi.model.AddOntologyAnnotation;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;

/** An OWL API 5 ontology manager. */
public class OWLOntologyManager {
    final org.semanticweb.owlapi.model.OWLOntologyManager m;

    /** Wraps a manager made by {@link org.semanticweb.owl.apibinding.OWLManager}. */
    public OWLOntologyManager(org.semanticweb.owlapi.model.OWLOntologyManager m) {
        this.m = m;
    }

    /** Must come before createOntology, which fixes the document IRI from the mappers. */
    public void addURIMapper(SimpleURIMapper mapper) {
        m.getIRIMappers().add(mapper);
    }

    public OWLOntology createOntology(URI ontologyURI) throws OWLOntologyCreationException {
        return new OWLOntology(m.createOntology(IRI.create(ontologyURI)));
    }

    public OWLDataFactory getOWLDataFactory() {
        return new OWLDataFactory(m.getOWLDataFactory());
    }

    /** Adds the axiom; an ontology annotation pseudo axiom is added as an ontology annotation. */
    public void applyChange(AddAxiom change) {
        Object x = V5.u(change.axiom);
        if (x instanceof org.semanticweb.owlapi.model.OWLAnnotation) {
            m.applyChange(new AddOntologyAnnotation(change.ontology.o, (org.semanticweb.owlapi.model.OWLAnnotation) x));
        } else {
            m.addAxiom(change.ontology.o, (org.semanticweb.owlapi.model.OWLAxiom) x);
        }
    }

    /** Saves to the document IRI (the mapped file), in the ontology's format (RDF/XML for a created ontology). */
    public void saveOntology(OWLOntology ontology) throws OWLOntologyStorageException {
        m.saveOntology(ontology.o);
    }

    /** Loads through the IRI mappers; with none matching, from the URI itself. */
    public OWLOntology loadOntology(URI ontologyURI) throws OWLOntologyCreationException {
        return new OWLOntology(m.loadOntology(IRI.create(ontologyURI)));
    }

    public OWLOntology loadOntology(PhysicalURIInputSource source) throws OWLOntologyCreationException {
        return new OWLOntology(m.loadOntologyFromOntologyDocument(source));
    }

    /** The OWL API 5 document format (only printed by the callers). */
    public Object getOntologyFormat(OWLOntology ontology) {
        return m.getOntologyFormat(ontology.o);
    }
}
