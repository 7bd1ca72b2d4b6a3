// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.Set;
import java.util.stream.Collectors;

import org.semanticweb.owlapi.model.parameters.Imports;

/** An OWL API 5 ontology. Only the ontology's own axioms count (imports excluded), as in OWL API 2. */
public class OWLOntology implements OWLObject {
    final org.semanticweb.owlapi.model.OWLOntology o;

    OWLOntology(org.semanticweb.owlapi.model.OWLOntology o) {
        this.o = o;
    }

    /** The ontology IRI, or for an anonymous ontology the IRI it was loaded from. */
    public URI getURI() {
        return V5.uri(o);
    }

    /** The directly imported ontologies. */
    public Set<OWLOntology> getImports(OWLOntologyManager manager) {
        // The manager argument is ignored; the imports come from the OWL API 5 ontology itself,
        // which keeps its own manager.
        return o.directImports().map(OWLOntology::new).collect(Collectors.toSet());
    }

    /** The ontology annotations, each as a pseudo axiom (they are no axioms in OWL API 5). */
    public Set<OWLOntologyAnnotationAxiom> getAnnotations(OWLOntology subject) {
        return o.annotations().map(a -> V5.<OWLOntologyAnnotationAxiom>mk(new V5.OAx(), a, o)).collect(Collectors.toSet());
    }

    public Set<OWLClass> getReferencedClasses() {
        return V5.s(o.classesInSignature(Imports.EXCLUDED), o);
    }

    public Set<OWLObjectProperty> getReferencedObjectProperties() {
        return V5.s(o.objectPropertiesInSignature(Imports.EXCLUDED), o);
    }

    public Set<OWLDataProperty> getReferencedDataProperties() {
        return V5.s(o.dataPropertiesInSignature(Imports.EXCLUDED), o);
    }

    public boolean equals(Object x) {
        return x instanceof OWLOntology && o.equals(((OWLOntology) x).o);
    }

    public int hashCode() {
        return o.hashCode();
    }

    public String toString() {
        return String.valueOf(getURI());
    }
}
