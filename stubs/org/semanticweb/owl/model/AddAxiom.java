// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

/** A change for {@link OWLOntologyManager#applyChange}; an ontology annotation "axiom" becomes an ontology annotation. */
public class AddAxiom {
    final OWLOntology ontology;
    final OWLAxiom axiom;

    public AddAxiom(OWLOntology ontology, OWLAxiom axiom) {
        this.ontology = ontology;
        this.axiom = axiom;
    }
}
