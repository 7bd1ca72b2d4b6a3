// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.Set;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClassExpression;

/** Creates OWL API 5 objects and wraps them. Argument order is OWL API 2's; cardinalities are unqualified. */
public class OWLDataFactory {
    final org.semanticweb.owlapi.model.OWLDataFactory f;

    OWLDataFactory(org.semanticweb.owlapi.model.OWLDataFactory f) {
        this.f = f;
    }

    private static <T> T w(Object x) {
        return V5.w(x, null);
    }

    private static <T> T u(Object x) {
        return V5.u(x);
    }

    private static IRI i(URI uri) {
        return IRI.create(uri);
    }

    public OWLClass getOWLThing() {
        return w(f.getOWLThing());
    }

    public OWLClass getOWLClass(URI uri) {
        return w(f.getOWLClass(i(uri)));
    }

    public OWLObjectProperty getOWLObjectProperty(URI uri) {
        return w(f.getOWLObjectProperty(i(uri)));
    }

    public OWLDataProperty getOWLDataProperty(URI uri) {
        return w(f.getOWLDataProperty(i(uri)));
    }

    public OWLIndividual getOWLIndividual(URI uri) {
        return w(f.getOWLNamedIndividual(i(uri)));
    }

    public OWLDataType getOWLDataType(URI uri) {
        return w(f.getOWLDatatype(i(uri)));
    }

    /** A plain literal (xsd:string in OWL API 5). */
    public OWLConstant getOWLUntypedConstant(String literal) {
        return w(f.getOWLLiteral(literal, ""));
    }

    /** A language-tagged literal (OWL API 5 lower-cases the tag). */
    public OWLConstant getOWLUntypedConstant(String literal, String lang) {
        return w(f.getOWLLiteral(literal, lang));
    }

    /** An xsd:string literal, which reads back like an untyped one. */
    public OWLConstant getOWLTypedConstant(String literal) {
        return w(f.getOWLLiteral(literal));
    }

    public OWLAnnotation<OWLConstant> getOWLConstantAnnotation(URI property, OWLConstant value) {
        return w(f.getOWLAnnotation(f.getOWLAnnotationProperty(i(property)), V5.<org.semanticweb.owlapi.model.OWLLiteral>u(value)));
    }

    public OWLAnnotation<OWLConstant> getCommentAnnotation(String comment, String lang) {
        return w(f.getRDFSComment(f.getOWLLiteral(comment, lang)));
    }

    /** A pseudo axiom that the manager adds as an ontology annotation. */
    public OWLOntologyAnnotationAxiom getOWLOntologyAnnotationAxiom(OWLOntology ontology, OWLAnnotation<?> annotation) {
        // The ontology argument is ignored here. In OWL API 2 the ontology annotation axiom
        // records that ontology as its subject.
        return V5.mk(new V5.OAx(), u(annotation), null);
    }

    /** An annotation assertion on the entity's IRI. */
    public OWLAxiom getOWLEntityAnnotationAxiom(OWLEntity entity, OWLAnnotation<?> annotation) {
        return w(f.getOWLAnnotationAssertionAxiom(i(entity.getURI()), u(annotation)));
    }

    public OWLAxiom getOWLClassAssertionAxiom(OWLIndividual individual, OWLDescription type) {
        return w(f.getOWLClassAssertionAxiom(u(type), u(individual)));
    }

    public OWLAxiom getOWLSubClassAxiom(OWLDescription sub, OWLDescription sup) {
        return w(f.getOWLSubClassOfAxiom(u(sub), u(sup)));
    }

    public OWLAxiom getOWLEquivalentClassesAxiom(OWLDescription a, OWLDescription b) {
        return w(f.getOWLEquivalentClassesAxiom(V5.<OWLClassExpression>u(a), u(b)));
    }

    public OWLAxiom getOWLObjectPropertyAssertionAxiom(OWLIndividual subject, OWLObjectPropertyExpression property, OWLIndividual object) {
        return w(f.getOWLObjectPropertyAssertionAxiom(u(property), u(subject), u(object)));
    }

    public OWLAxiom getOWLDataPropertyAssertionAxiom(OWLIndividual subject, OWLDataPropertyExpression property, OWLConstant object) {
        return w(f.getOWLDataPropertyAssertionAxiom(u(property), u(subject), V5.<org.semanticweb.owlapi.model.OWLLiteral>u(object)));
    }

    public OWLAxiom getOWLSubObjectPropertyAxiom(OWLObjectPropertyExpression sub, OWLObjectPropertyExpression sup) {
        return w(f.getOWLSubObjectPropertyOfAxiom(u(sub), u(sup)));
    }

    public OWLAxiom getOWLSubDataPropertyAxiom(OWLDataPropertyExpression sub, OWLDataPropertyExpression sup) {
        return w(f.getOWLSubDataPropertyOfAxiom(u(sub), u(sup)));
    }

    public OWLAxiom getOWLObjectPropertyDomainAxiom(OWLObjectPropertyExpression property, OWLDescription domain) {
        return w(f.getOWLObjectPropertyDomainAxiom(u(property), u(domain)));
    }

    public OWLAxiom getOWLDataPropertyDomainAxiom(OWLDataPropertyExpression property, OWLDescription domain) {
        return w(f.getOWLDataPropertyDomainAxiom(u(property), u(domain)));
    }

    public OWLAxiom getOWLObjectPropertyRangeAxiom(OWLObjectPropertyExpression property, OWLDescription range) {
        return w(f.getOWLObjectPropertyRangeAxiom(u(property), u(range)));
    }

    public OWLAxiom getOWLDataPropertyRangeAxiom(OWLDataPropertyExpression property, OWLDataRange range) {
        return w(f.getOWLDataPropertyRangeAxiom(u(property), V5.<org.semanticweb.owlapi.model.OWLDataRange>u(range)));
    }

    public OWLObjectIntersectionOf getOWLObjectIntersectionOf(Set<? extends OWLDescription> operands) {
        return w(f.getOWLObjectIntersectionOf(V5.us(operands)));
    }

    /**
     * OWL API 5 has no empty union (OWL API 2 wrote an empty owl:unionOf): an empty set gives a
     * union without operands that hands on owl:Nothing, its meaning.
     */
    public OWLObjectUnionOf getOWLObjectUnionOf(Set<? extends OWLDescription> operands) {
        return operands.isEmpty() ? V5.mk(new V5.Uni(), f.getOWLNothing(), null) : w(f.getOWLObjectUnionOf(V5.us(operands)));
    }

    public OWLObjectSomeRestriction getOWLObjectSomeRestriction(OWLObjectPropertyExpression property, OWLDescription filler) {
        return w(f.getOWLObjectSomeValuesFrom(u(property), u(filler)));
    }

    public OWLObjectAllRestriction getOWLObjectAllRestriction(OWLObjectPropertyExpression property, OWLDescription filler) {
        return w(f.getOWLObjectAllValuesFrom(u(property), u(filler)));
    }

    public OWLObjectValueRestriction getOWLObjectValueRestriction(OWLObjectPropertyExpression property, OWLIndividual value) {
        return w(f.getOWLObjectHasValue(u(property), u(value)));
    }

    public OWLObjectMinCardinalityRestriction getOWLObjectMinCardinalityRestriction(OWLObjectPropertyExpression property, int n) {
        return w(f.getOWLObjectMinCardinality(n, u(property)));
    }

    public OWLObjectMaxCardinalityRestriction getOWLObjectMaxCardinalityRestriction(OWLObjectPropertyExpression property, int n) {
        return w(f.getOWLObjectMaxCardinality(n, u(property)));
    }

    public OWLObjectCardinalityRestriction getOWLObjectExactCardinalityRestriction(OWLObjectPropertyExpression property, int n) {
        return w(f.getOWLObjectExactCardinality(n, u(property)));
    }

    public OWLDataSomeRestriction getOWLDataSomeRestriction(OWLDataPropertyExpression property, OWLDataRange filler) {
        return w(f.getOWLDataSomeValuesFrom(u(property), V5.<org.semanticweb.owlapi.model.OWLDataRange>u(filler)));
    }

    public OWLDataAllRestriction getOWLDataAllRestriction(OWLDataPropertyExpression property, OWLDataRange filler) {
        return w(f.getOWLDataAllValuesFrom(u(property), V5.<org.semanticweb.owlapi.model.OWLDataRange>u(filler)));
    }

    public OWLDataValueRestriction getOWLDataValueRestriction(OWLDataPropertyExpression property, OWLConstant value) {
        return w(f.getOWLDataHasValue(u(property), V5.<org.semanticweb.owlapi.model.OWLLiteral>u(value)));
    }

    public OWLDataMinCardinalityRestriction getOWLDataMinCardinalityRestriction(OWLDataPropertyExpression property, int n) {
        return w(f.getOWLDataMinCardinality(n, u(property)));
    }

    public OWLDataMaxCardinalityRestriction getOWLDataMaxCardinalityRestriction(OWLDataPropertyExpression property, int n) {
        return w(f.getOWLDataMaxCardinality(n, u(property)));
    }

    public OWLDataCardinalityRestriction getOWLDataExactCardinalityRestriction(OWLDataPropertyExpression property, int n) {
        return w(f.getOWLDataExactCardinality(n, u(property)));
    }
}
