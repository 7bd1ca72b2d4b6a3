// Replacement of the OWL API 2 surface used by the OWL export and import, handing the work on to OWL API 5.
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.semanticweb.owl.vocab.OWLRestrictedDataRangeFacetVocabulary;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.*; // on demand, so the OWL API 2 names of this package win
import org.semanticweb.owlapi.search.EntitySearcher;
import org.semanticweb.owlapi.vocab.OWLFacet;

import com.google.common.collect.Multimap;

/**
 * Wraps OWL API 5 objects as OWL API 2 objects and back, and renders them the OWL API 2 way.
 * Each wrapper class implements exactly one OWL API 2 interface, so that the callers'
 * instanceof chains pick the same branch as with OWL API 2.
 */
@SuppressWarnings("unchecked")
final class V5 {
    private V5() {
    }

    /** Wraps an OWL API 5 object; ctx is the ontology it was read from (names anonymous individuals), or null. */
    static <T> T w(Object x, org.semanticweb.owlapi.model.OWLOntology ctx) {
        if (x == null) {
            return null;
        }
        if (x instanceof IRI) { // an IRI annotation value reads as an individual
            x = OWLManager.getOWLDataFactory().getOWLNamedIndividual((IRI) x);
        }
        return mk(kind(x), x, ctx);
    }

    private static W kind(Object x) {
        if (x instanceof OWLClassExpression) {
            switch (((OWLClassExpression) x).getClassExpressionType()) {
            case OWL_CLASS: return new Cls();
            case OBJECT_SOME_VALUES_FROM: return new OSome();
            case OBJECT_ALL_VALUES_FROM: return new OAll();
            case OBJECT_HAS_VALUE: return new OVal();
            case OBJECT_MIN_CARDINALITY: return new OMin();
            case OBJECT_MAX_CARDINALITY: return new OMax();
            case OBJECT_EXACT_CARDINALITY: return new OExact();
            case DATA_SOME_VALUES_FROM: return new DSome();
            case DATA_ALL_VALUES_FROM: return new DAll();
            case DATA_HAS_VALUE: return new DVal();
            case DATA_MIN_CARDINALITY: return new DMin();
            case DATA_MAX_CARDINALITY: return new DMax();
            case DATA_EXACT_CARDINALITY: return new DExact();
            case OBJECT_INTERSECTION_OF: return new Int();
            case OBJECT_UNION_OF: return new Uni();
            case OBJECT_COMPLEMENT_OF: return new Cmp();
            case OBJECT_ONE_OF: return new One();
            // An ObjectHasSelf gets only OWLDescription here, so no OWLObjectSelfRestriction test
            // matches it as it would in OWL API 2, which has that interface.
            default: return new Desc(); // ObjectHasSelf
            }
        }
        if (x instanceof OWLPropertyRange) {
            switch (((org.semanticweb.owlapi.model.OWLDataRange) x).getDataRangeType()) {
            case DATATYPE: return new DT();
            case DATA_ONE_OF: return new DOne();
            case DATATYPE_RESTRICTION: return new DRR();
            // A data complement gets only OWLDataRange here, so it is not an OWLDataComplementOf
            // as it is in OWL API 2.
            default: return new DR(); // data intersection, union, complement
            }
        }
        if (x instanceof OWLPropertyExpression) {
            OWLPropertyExpression p = (OWLPropertyExpression) x;
            return p.isOWLObjectProperty() ? new OPr() : p.isOWLDataProperty() ? new DPr() : new OPE();
        }
        if (x instanceof OWLLiteral) {
            // An untyped literal gets only OWLConstant here, not the OWLUntypedConstant interface
            // that OWL API 2 gave it together with its language tag.
            return typed((OWLLiteral) x) ? new TC() : new C();
        }
        return x instanceof OWLNamedIndividual || x instanceof OWLAnonymousIndividual ? new Ind()
                : x instanceof OWLFacetRestriction ? new FR()
                : x instanceof org.semanticweb.owlapi.model.OWLAnnotation ? new Ann()
                : x instanceof org.semanticweb.owlapi.model.OWLAxiom ? new Ax() : new W();
    }

    static <T> T mk(W r, Object x, org.semanticweb.owlapi.model.OWLOntology ctx) {
        r.o = x;
        r.c = ctx;
        return (T) r;
    }

    /** The wrapped OWL API 5 object. */
    static <T> T u(Object x) {
        return x == null ? null : (T) ((W) x).o;
    }

    static <T> List<T> us(Collection<?> x) {
        return x.stream().map(V5::<T>u).collect(Collectors.toList());
    }

    /** Sorted, as OWL API 2 returned super classes, types etc. in TreeSets; OWL API 5's order varies from run to run. */
    static <T> Set<T> s(Stream<?> x, org.semanticweb.owlapi.model.OWLOntology ctx) {
        return x.map(y -> (org.semanticweb.owlapi.model.OWLObject) y).sorted()
                .map(y -> V5.<T>w(y, ctx)).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    static <K, V> Map<K, Set<V>> m(Multimap<?, ?> x, org.semanticweb.owlapi.model.OWLOntology ctx) {
        Map<K, Set<V>> r = new LinkedHashMap<>();
        x.asMap().forEach((k, v) -> r.put(w(k, ctx), s(v.stream(), ctx)));
        return r;
    }

    /** The ontology IRI, or the document IRI of an anonymous ontology. */
    static URI uri(org.semanticweb.owlapi.model.OWLOntology o) {
        return o.getOntologyID().getOntologyIRI().orElseGet(() -> o.getOWLOntologyManager().getOntologyDocumentIRI(o)).toURI();
    }

    /** Plain literals (xsd:string, rdf:PlainLiteral, language-tagged) count as untyped. */
    static boolean typed(OWLLiteral l) {
        return !(l.hasLang() || l.getDatatype().isString() || l.isRDFPlainLiteral());
    }

    /** A node ID without its "_:", e.g. "genid12". */
    static String id(OWLAnonymousIndividual a) {
        return a.getID().getID().replaceFirst("^_:", "");
    }

    /** Renders the OWL API 2 way: short names, "lit" / "lit"@lang / "lit"^^type, Keyword(parts). */
    static String r(Object x) {
        if (x instanceof OWLDatatype) {
            return String.valueOf(((OWLDatatype) x).getIRI().toURI().getFragment());
        }
        if (x instanceof OWLFacet) {
            return ((OWLFacet) x).getShortForm();
        }
        if (x instanceof HasIRI) {
            x = ((HasIRI) x).getIRI();
        }
        if (x instanceof IRI) { // fragment, else last path segment, else the whole IRI
            URI u = ((IRI) x).toURI();
            String p = u.getPath();
            return u.getFragment() != null ? u.getFragment()
                    : p != null && p.lastIndexOf('/') < p.length() - 1 ? p.substring(p.lastIndexOf('/') + 1) : u.toString();
        }
        if (x instanceof OWLAnonymousIndividual) {
            return id((OWLAnonymousIndividual) x);
        }
        if (x instanceof OWLLiteral) {
            OWLLiteral l = (OWLLiteral) x;
            String q = "\"" + l.getLiteral() + "\"";
            return l.hasLang() ? q + "@" + l.getLang() : typed(l) ? q + "^^" + r(l.getDatatype()) : q;
        }
        if (x instanceof Collection || x instanceof Stream) { // operand lists
            return (x instanceof Stream ? (Stream<?>) x : ((Collection<?>) x).stream()).map(V5::r).collect(Collectors.joining(" "));
        }
        if (!(x instanceof OWLPropertyRange || x instanceof OWLPropertyExpression || x instanceof OWLFacetRestriction)) {
            return String.valueOf(x);
        }
        String k = x instanceof OWLObjectInverseOf ? "InverseOf" : x instanceof OWLDataHasValue ? "DataValue"
                : x instanceof OWLDatatypeRestriction ? "DataRangeRestriction" : x instanceof OWLFacetRestriction ? "facetRestriction"
                : x instanceof OWLClassExpression ? ((OWLClassExpression) x).getClassExpressionType().getName()
                : ((org.semanticweb.owlapi.model.OWLDataRange) x).getDataRangeType().getName();
        return k + "(" + ((HasComponents) x).components().map(V5::r).collect(Collectors.joining(" ")) + ")";
    }

    /**
     * Base wrapper: the OWL API 5 object, the ontology it was read from, equality and hash of the
     * wrapped object, and every OWL API 2 member whose result type is the same in all interfaces.
     */
    static class W implements OWLObject {
        Object o;
        org.semanticweb.owlapi.model.OWLOntology c;

        public boolean equals(Object x) {
            return x instanceof W && o.equals(((W) x).o);
        }

        public int hashCode() {
            return o.hashCode();
        }

        public String toString() {
            return r(o);
        }

        <T> T w(Object x) {
            return V5.w(x, c);
        }

        <T> Set<T> s(Stream<?> x) {
            return V5.s(x, c);
        }

        <T> T p() {
            return w(((HasProperty<?>) o).getProperty());
        }

        <T> T f() {
            return w(((HasFiller<?>) o).getFiller());
        }

        org.semanticweb.owlapi.model.OWLIndividual i() {
            return (org.semanticweb.owlapi.model.OWLIndividual) o;
        }

        org.semanticweb.owlapi.model.OWLAnnotation a() {
            return (org.semanticweb.owlapi.model.OWLAnnotation) o;
        }

        OWLLiteral l() {
            return (OWLLiteral) o;
        }

        // OWLEntity. An anonymous individual gets <ontology IRI>#<node ID> (OWL API 2 named it so).
        public URI getURI() {
            return o instanceof HasIRI ? ((HasIRI) o).getIRI().toURI()
                    : c == null ? null : URI.create(uri(c).toString().replaceFirst("#$", "") + "#" + id((OWLAnonymousIndividual) o));
        }

        public Set<OWLAnnotation> getAnnotations(OWLOntology t) {
            return V5.s(EntitySearcher.getAnnotations((OWLAnnotationSubject) (o instanceof HasIRI ? ((HasIRI) o).getIRI() : o), t.o), t.o);
        }

        public boolean isOWLClass() {
            return ((AsOWLClass) o).isOWLClass();
        }

        public OWLClass asOWLClass() {
            return w(((AsOWLClass) o).asOWLClass());
        }

        public boolean isOWLObjectProperty() {
            return ((AsOWLObjectProperty) o).isOWLObjectProperty();
        }

        public OWLObjectProperty asOWLObjectProperty() {
            return w(((AsOWLObjectProperty) o).asOWLObjectProperty());
        }

        public boolean isOWLDataProperty() {
            return ((AsOWLDataProperty) o).isOWLDataProperty();
        }

        public OWLDataProperty asOWLDataProperty() {
            return w(((AsOWLDataProperty) o).asOWLDataProperty());
        }

        public boolean isOWLIndividual() {
            return ((AsOWLNamedIndividual) o).isOWLNamedIndividual();
        }

        public OWLIndividual asOWLIndividual() {
            return w(((AsOWLNamedIndividual) o).asOWLNamedIndividual());
        }

        public boolean isOWLDataType() {
            return ((AsOWLDatatype) o).isOWLDatatype();
        }

        // OWLClass
        public Set<OWLDescription> getEquivalentClasses(OWLOntology t) {
            return V5.s(EntitySearcher.getEquivalentClasses(((AsOWLClass) o).asOWLClass(), t.o), t.o);
        }

        public Set<OWLDescription> getSuperClasses(OWLOntology t) {
            return V5.s(EntitySearcher.getSuperClasses(((AsOWLClass) o).asOWLClass(), t.o), t.o);
        }

        public Set<OWLDescription> getSubClasses(OWLOntology t) {
            return V5.s(EntitySearcher.getSubClasses(((AsOWLClass) o).asOWLClass(), t.o), t.o);
        }

        public Set<OWLDescription> getDisjointClasses(OWLOntology t) {
            return V5.s(EntitySearcher.getDisjointClasses(((AsOWLClass) o).asOWLClass(), t.o), t.o);
        }

        public Set<OWLIndividual> getIndividuals(OWLOntology t) {
            return V5.s(EntitySearcher.getIndividuals(((AsOWLClass) o).asOWLClass(), t.o), t.o);
        }

        // OWLIndividual
        public Set<OWLDescription> getTypes(OWLOntology t) {
            return V5.s(EntitySearcher.getTypes(i(), t.o), t.o);
        }

        public Set<OWLIndividual> getSameIndividuals(OWLOntology t) {
            return V5.s(EntitySearcher.getSameIndividuals(i(), t.o), t.o);
        }

        public Set<OWLIndividual> getDifferentIndividuals(OWLOntology t) {
            return V5.s(EntitySearcher.getDifferentIndividuals(i(), t.o), t.o);
        }

        public Map<OWLObjectPropertyExpression, Set<OWLIndividual>> getObjectPropertyValues(OWLOntology t) {
            return m(EntitySearcher.getObjectPropertyValues(i(), t.o), t.o);
        }

        public Map<OWLObjectPropertyExpression, Set<OWLIndividual>> getNegativeObjectPropertyValues(OWLOntology t) {
            return m(EntitySearcher.getNegativeObjectPropertyValues(i(), t.o), t.o);
        }

        public Map<OWLDataPropertyExpression, Set<OWLConstant>> getDataPropertyValues(OWLOntology t) {
            return m(EntitySearcher.getDataPropertyValues(i(), t.o), t.o);
        }

        public Map<OWLDataPropertyExpression, Set<OWLConstant>> getNegativeDataPropertyValues(OWLOntology t) {
            return m(EntitySearcher.getNegativeDataPropertyValues(i(), t.o), t.o);
        }

        // OWLDataRange
        public boolean isDataType() {
            return o instanceof OWLDatatype;
        }

        // OWLAnnotation, OWLOntologyAnnotationAxiom
        public URI getAnnotationURI() {
            return a().getProperty().getIRI().toURI();
        }

        public OWLObject getAnnotationValue() {
            return w(a().getValue());
        }

        public boolean isAnnotationByConstant() {
            return a().getValue().isLiteral();
        }

        public OWLConstant getAnnotationValueAsConstant() {
            return w(a().getValue());
        }

        public OWLAnnotation<?> getAnnotation() {
            return mk(new Ann(), o, c);
        }

        // OWLConstant, OWLTypedConstant
        public String getLiteral() {
            return l().getLiteral();
        }

        public boolean isTyped() {
            return typed(l());
        }

        public OWLTypedConstant asOWLTypedConstant() {
            return mk(new TC(), o, c);
        }

        public OWLDataType getDataType() {
            return w(l().getDatatype());
        }

        // restrictions and class expressions
        public int getCardinality() {
            return ((HasCardinality) o).getCardinality();
        }

        public Set<OWLDescription> getOperands() { // none for the owl:Nothing of an empty union
            return s(o instanceof HasOperands ? ((HasOperands<?>) o).operands() : Stream.empty());
        }

        public OWLDescription getOperand() {
            return w(((org.semanticweb.owlapi.model.OWLObjectComplementOf) o).getOperand());
        }

        public Set<OWLIndividual> getIndividuals() {
            return s(((HasOperands<?>) o).operands());
        }

        public Set<OWLConstant> getValues() {
            return s(((HasOperands<?>) o).operands());
        }

        public OWLDataRange getDataRange() {
            return w(((OWLDatatypeRestriction) o).getDatatype());
        }

        public Set<OWLDataRangeFacetRestriction> getFacetRestrictions() {
            return s(((OWLDatatypeRestriction) o).facetRestrictions());
        }

        public OWLRestrictedDataRangeFacetVocabulary getFacet() {
            return OWLRestrictedDataRangeFacetVocabulary.valueOf(((OWLFacetRestriction) o).getFacet().name());
        }

        public OWLTypedConstant getFacetValue() {
            return mk(new TC(), ((OWLFacetRestriction) o).getFacetValue(), c);
        }
    }

    static class Cls extends W implements OWLClass {}
    static class Ind extends W implements OWLIndividual {}
    static class DT extends W implements OWLDataType {}
    static class OPE extends W implements OWLObjectPropertyExpression {} // inverse property
    static class Desc extends W implements OWLDescription {}
    static class DR extends W implements OWLDataRange {}
    static class DOne extends W implements OWLDataOneOf {}
    static class DRR extends W implements OWLDataRangeRestriction {}
    static class FR extends W implements OWLDataRangeFacetRestriction {}
    static class C extends W implements OWLConstant {}
    static class TC extends W implements OWLTypedConstant {}
    static class Ann extends W implements OWLAnnotation<OWLObject> {}
    static class OAx extends W implements OWLOntologyAnnotationAxiom {} // wraps an OWL API 5 annotation
    static class Ax extends W implements OWLAxiom {}
    static class Int extends W implements OWLObjectIntersectionOf {}
    static class Uni extends W implements OWLObjectUnionOf {}
    static class Cmp extends W implements OWLObjectComplementOf {}
    static class One extends W implements OWLObjectOneOf {}

    static class OP extends W {
        public OWLObjectPropertyExpression getProperty() {
            return p();
        }
    }

    static class OQ extends OP {
        public OWLDescription getFiller() {
            return f();
        }
    }

    static class OSome extends OQ implements OWLObjectSomeRestriction {}
    static class OAll extends OQ implements OWLObjectAllRestriction {}
    static class OMin extends OQ implements OWLObjectMinCardinalityRestriction {}
    static class OMax extends OQ implements OWLObjectMaxCardinalityRestriction {}
    static class OExact extends OQ implements OWLObjectCardinalityRestriction {}

    static class OVal extends OP implements OWLObjectValueRestriction {
        public OWLIndividual getValue() {
            return f();
        }
    }

    static class DP extends W {
        public OWLDataPropertyExpression getProperty() {
            return p();
        }
    }

    static class DQ extends DP {
        public OWLDataRange getFiller() {
            return f();
        }
    }

    static class DSome extends DQ implements OWLDataSomeRestriction {}
    static class DAll extends DQ implements OWLDataAllRestriction {}
    static class DMin extends DQ implements OWLDataMinCardinalityRestriction {}
    static class DMax extends DQ implements OWLDataMaxCardinalityRestriction {}
    static class DExact extends DQ implements OWLDataCardinalityRestriction {}

    static class DVal extends DP implements OWLDataValueRestriction {
        public OWLConstant getValue() {
            return f();
        }
    }

    static class OPr extends W implements OWLObjectProperty {
        org.semanticweb.owlapi.model.OWLObjectProperty e() {
            return ((AsOWLObjectProperty) o).asOWLObjectProperty();
        }

        public Set<OWLDescription> getDomains(OWLOntology t) {
            return V5.s(EntitySearcher.getDomains(e(), t.o), t.o);
        }

        public Set<OWLDescription> getRanges(OWLOntology t) {
            return V5.s(EntitySearcher.getRanges(e(), t.o), t.o);
        }

        public Set<OWLObjectPropertyExpression> getEquivalentProperties(OWLOntology t) {
            return V5.s(EntitySearcher.getEquivalentProperties(e(), t.o), t.o);
        }

        public Set<OWLObjectPropertyExpression> getSuperProperties(OWLOntology t) {
            return V5.s(EntitySearcher.getSuperProperties(e(), t.o), t.o);
        }

        public Set<OWLObjectPropertyExpression> getSubProperties(OWLOntology t) {
            return V5.s(EntitySearcher.getSubProperties(e(), t.o), t.o);
        }

        public Set<OWLObjectPropertyExpression> getInverses(OWLOntology t) {
            return V5.s(EntitySearcher.getInverses(e(), t.o), t.o);
        }

        public Set<OWLObjectPropertyExpression> getDisjointProperties(OWLOntology t) {
            return V5.s(EntitySearcher.getDisjointProperties(e(), t.o), t.o);
        }
    }

    static class DPr extends W implements OWLDataProperty {
        org.semanticweb.owlapi.model.OWLDataProperty e() {
            return ((AsOWLDataProperty) o).asOWLDataProperty();
        }

        public Set<OWLDescription> getDomains(OWLOntology t) {
            return V5.s(EntitySearcher.getDomains(e(), t.o), t.o);
        }

        public Set<OWLDataRange> getRanges(OWLOntology t) {
            return V5.s(EntitySearcher.getRanges(e(), t.o), t.o);
        }

        public Set<OWLDataPropertyExpression> getEquivalentProperties(OWLOntology t) {
            return V5.s(EntitySearcher.getEquivalentProperties(e(), t.o), t.o);
        }

        public Set<OWLDataPropertyExpression> getSuperProperties(OWLOntology t) {
            return V5.s(EntitySearcher.getSuperProperties(e(), t.o), t.o);
        }

        public Set<OWLDataPropertyExpression> getDisjointProperties(OWLOntology t) {
            return V5.s(EntitySearcher.getDisjointProperties(e(), t.o), t.o);
        }
    }
}
