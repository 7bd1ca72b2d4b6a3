/*
 * Converts an OWL ontology, loaded with the OWL API, into a Hozo HZOntology in two stages.
 * importOWLWithAPI reads the document at _uri and each ontology it imports into an intermediate
 * HZOWL model of classes, individuals, properties and restriction trees, and keeps their rendered
 * axioms and annotations as text. importOWL then walks that model in ordered passes: concepts and
 * individuals, is-a links, slots from property domains and ranges, slots from class restrictions,
 * sub-property slot inheritance, and a final match of each slot to an inherited one. Each pass
 * reads what earlier passes stored through setHozoObject or finds concepts by label, so the passes
 * cannot be reordered.
 */
package jp.bralelor.corex.util;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Glossary;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.core.Term;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.HZSlot;
import jp.bralelor.corex.HZWholeConcept;
import jp.bralelor.corex.OntologyFactory;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.io.PhysicalURIInputSource;
import org.semanticweb.owl.model.OWLAnnotation;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLConstant;
import org.semanticweb.owl.model.OWLDataAllRestriction;
import org.semanticweb.owl.model.OWLDataCardinalityRestriction;
import org.semanticweb.owl.model.OWLDataMaxCardinalityRestriction;
import org.semanticweb.owl.model.OWLDataMinCardinalityRestriction;
import org.semanticweb.owl.model.OWLDataOneOf;
import org.semanticweb.owl.model.OWLDataProperty;
import org.semanticweb.owl.model.OWLDataPropertyExpression;
import org.semanticweb.owl.model.OWLDataRange;
import org.semanticweb.owl.model.OWLDataRangeFacetRestriction;
import org.semanticweb.owl.model.OWLDataRangeRestriction;
import org.semanticweb.owl.model.OWLDataSomeRestriction;
import org.semanticweb.owl.model.OWLDataType;
import org.semanticweb.owl.model.OWLDataValueRestriction;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLObjectAllRestriction;
import org.semanticweb.owl.model.OWLObjectCardinalityRestriction;
import org.semanticweb.owl.model.OWLObjectComplementOf;
import org.semanticweb.owl.model.OWLObjectIntersectionOf;
import org.semanticweb.owl.model.OWLObjectMaxCardinalityRestriction;
import org.semanticweb.owl.model.OWLObjectMinCardinalityRestriction;
import org.semanticweb.owl.model.OWLObjectOneOf;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectPropertyExpression;
import org.semanticweb.owl.model.OWLObjectSomeRestriction;
import org.semanticweb.owl.model.OWLObjectUnionOf;
import org.semanticweb.owl.model.OWLObjectValueRestriction;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyAnnotationAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLTypedConstant;
import org.semanticweb.owl.vocab.OWLRDFVocabulary;

/**
 * Holds the source URI and two output flags as instance state. Each public importOWL overload
 * writes only the fields it receives before loading, so a flag set by an earlier call stays in
 * force for a later call that omits it. _ontology and _owlOntologyManager are overwritten by every
 * load.
 */
public class ImportOWLToHozo {
    /**
     * Matched against the string form of each annotation URI: a match with LABEL_URI adds a label,
     * a match with COMMENT_URI adds a comment, and every annotation, matched or not, is also
     * appended to the annotation text.
     */
    private final static String LABEL_URI = "http://www.w3.org/2000/01/rdf-schema#label";
    private final static String COMMENT_URI = "http://www.w3.org/2000/01/rdf-schema#comment";
    /**
     * Name of the glossary created for each import; terms made from class labels are attached to
     * it, apart from the concept's own label, which is the OWL ID.
     */
    private final static String LABEL_NAME = "rdfs:label";

    /**
     * Headers placed before the OWL description block and the annotation block when either is
     * copied into a Hozo description; the leading newline starts each block on its own line.
     */
    private final static String OWL_DESCRIPTION_TITLE = "\n----- OWL Description -----\n";
    private final static String OWL_ANNOTATIONS_TITLE = "\n----- OWL Annotaitons -----\n";

    /**
     * Passed to URI.create in importOWLWithAPI, so it must be a syntactically valid URI; a
     * malformed value is caught there and the import returns null instead of throwing.
     */
    String _uri = "";
    /**
     * Both flags start false, so by default descriptions carry only the OWL comments and the
     * collected axiom and annotation text is dropped.
     */
    boolean _outputOWLAnnotations = false;
    boolean _outputOWLDescritpion = false;
    /**
     * Set to the most recently loaded ontology, or to null when the document could not be read.
     */
    OWLOntology _ontology;
    /**
     * Manager created by the most recent load; the direct imports of the loaded ontology are read
     * through it.
     */
    private OWLOntologyManager _owlOntologyManager;

    /**
     * Leaves _uri empty; a URI has to be supplied through one of the importOWL(String...)
     * overloads.
     */
    public ImportOWLToHozo(){
    }

    /**
     * The URI given here is the one read by the no-argument importOWL().
     */
    public ImportOWLToHozo(String uri){
        _uri = uri;
    }

    /**
     * Loads the document at _uri and converts it. The result is null when loading fails, because
     * the failed load yields a null model and importOWL(HZOWLOntology) returns null for it.
     */
    @SuppressWarnings("unchecked")
    public HZOntology importOWL(){
        HZOWLOntology owlOntology = importOWLWithAPI();
        return importOWL(owlOntology);
    }

    /**
     * Runs the conversion passes over an intermediate model and returns the filled HZOntology, or
     * null when the model is null. Concepts are matched by label throughout, so classes from
     * different ontologies that share an ID collapse into one concept, whose description collects
     * the comments of both.
     */
    @SuppressWarnings("unchecked")
    private HZOntology importOWL(HZOWLOntology owlOntology){
        if (owlOntology != null){
            HZOntology hzOntology = OntologyFactory.createDefaultOntology();
            // The ontology name and label both come from the model's ID, which importOWLWithAPI
            // derives from the physical URI; the source records the logical URI.
            String name = owlOntology.getID();
            hzOntology.setLabel(name);
            hzOntology.setOntologyName(name);
            hzOntology.setSource(owlOntology.getURI().toString());
            // Created once and shared by every term built from class labels in the first pass.
            Glossary rdfsLabelGlossary = new Glossary(LABEL_NAME);
            hzOntology.addGlossary(rdfsLabelGlossary);
            hzOntology.setUseAnyConcept(true);

            // Imported classes and properties are added before the main ontology's own. When an ID
            // occurs in both, the imported class creates the concept and the main class only
            // appends its comments to it.
            List<HZOWLClass> allClasses = new ArrayList<HZOWLClass>();
            List<HZOWLProperty> allProperties = new ArrayList<HZOWLProperty>();

            //Create Concept
            if (owlOntology.hasImportOntology()){
                // getImportOntologies() is called again on each iteration; the loop only reads the
                // list and does not change it.
                for (int i = 0; i < owlOntology.getImportOntologies().size(); i++){
                    HZOWLOntology importOwlOntology = owlOntology.getImportOntologies().get(i);
                    allClasses.addAll(importOwlOntology.getClasses());
                    allProperties.addAll(importOwlOntology.getProperties());
                }
            }
            allClasses.addAll(owlOntology.getClasses());
            allProperties.addAll(owlOntology.getProperties());

            // First pass: one concept per class, plus a concept and slots for each individual
            // listed under a class. The concept of each non-null class is stored with
            // setHozoObject, and both the is-a pass and the restriction pass depend on it.
            Iterator<HZOWLClass> it = allClasses.iterator();
            while (it.hasNext()) {
                HZOWLClass owlClass = it.next();
                if (owlClass != null){
                    //concept
                    Concept con = hzOntology.findWholeConceptByLabel(owlClass.getID());
                    if (con != null){
                        con.setDescription(con.getDescription() + owlClass.getAllComments());
                    }else{
                        // A new concept starts with the comments as its description; the OWL
                        // description and annotation text is added below only when its flag is
                        // set.
                        con = hzOntology.createConcept(WholeConcept.CONCEPT_TYPE, owlClass.getID(), owlClass.getAllComments());
                    }

                    //add label
                    if (owlClass.hasLabel()){
                        // Each rdfs:label value becomes an extra term, with an empty second
                        // argument, tied to the rdfs:label glossary.
                        Iterator<String> itit = owlClass.getLabels().iterator();
                        while (itit.hasNext()) {
                            String otherLabel = itit.next();
                            Term tmpTerm = new Term(otherLabel,"");
                            tmpTerm.setGlossary(rdfsLabelGlossary);
                            con.addTerm(tmpTerm);
                        }
                    }

                    //description
                    String hzDesc = con.getDescription();
                    // The rebuilt description is the current text plus a newline, then the OWL
                    // description block and the annotation block when their flags allow. For
                    // example, a current text "A bird" with OWL description "[SuperClasses]:X\n"
                    // and only the description flag on gives "A bird\n\n----- OWL Description
                    // -----\n[SuperClasses]:X\n". Even with both flags off, the description gains
                    // a trailing newline.
                    String owlAnnotation = owlClass.getAnnotations();
                    String owlDesc  = owlClass.getDescription();
                    if (hzDesc != null && owlDesc != null){
                        StringBuffer strbufDesc = new StringBuffer();
                        strbufDesc.append(hzDesc + "\n");

                        if (owlDesc.length() > 0 && _outputOWLDescritpion){
                            strbufDesc.append(OWL_DESCRIPTION_TITLE + owlDesc);
                        }
                        if (owlAnnotation.length() > 0 && _outputOWLAnnotations){
                            strbufDesc.append(OWL_ANNOTATIONS_TITLE + owlAnnotation);
                        }
                        con.setDescription(strbufDesc.toString());
                    }
                    // Later passes read this concept back through getHozoObject instead of looking
                    // it up by label again.
                    owlClass.setHozoObject(con);

                    //individual is unique
                    if (owlClass.isIndividual()){
                        // A class wrapper that is itself an individual marks its concept unique.
                        con.setUnique(true);
                    }

                    //individual
                    if (owlClass.hasIndividual()){
                        // Individuals are stored as HZOWLIndividual, which importOWLWithAPI
                        // assigns to an HZOWLClass variable, so the instanceof test admits them.
                        Iterator<HZOWLObject> itit = owlClass.getIndividuals().iterator();
                        while (itit.hasNext()) {
                            HZOWLObject owlObj = itit.next();
                            if (owlObj instanceof HZOWLClass){
                                HZOWLIndividual owlInsClass = (HZOWLIndividual)owlObj;
                                boolean isCreated = false;
                                // isCreated becomes true when a concept with the individual's ID
                                // already exists, for example when the same individual was listed
                                // under an earlier class.
                                Concept ins = hzOntology.findWholeConceptByLabel(owlInsClass.getID());
                                if (ins != null){
                                    isCreated = true;
                                }else{
                                    // A new individual concept starts with the individual's
                                    // comments as its description and is marked unique.
                                    ins = hzOntology.createConcept(WholeConcept.CONCEPT_TYPE, owlInsClass.getID(), owlInsClass.getAllComments());
                                    ins.setUnique(true);
                                }

                                // Records the individual's concept on its wrapper, the same way
                                // classes record theirs.
                                owlInsClass.setHozoObject(ins);
                                // An individual that already had a concept gets only a weak is-a
                                // to this class, and only when this class is not already its
                                // primary parent. A new individual becomes a direct subconcept unless that
                                // would link a concept to itself or to one of its own ancestors.
                                if (con != null && ins != null){
                                    if (isCreated){
                                        Concept orgCon = ins.getUpperConcept();
                                        if (orgCon != null && !orgCon.equals(con) && !con.equals(ins) && !con.getAncestorConceptList().contains(ins)
                                                && !con.getAllExtendedUpperConcepts().contains(ins)){
                                            hzOntology.createWeakIsaRelation(con, ins);
                                        }
                                    }else if (!con.equals(ins) && !con.getAncestorConceptList().contains(ins)){
                                        hzOntology.createIsaRelation(con,ins);
                                    }
                                }

                                // Individual labels become terms without a glossary, unlike class
                                // labels, which go into the rdfs:label glossary.
                                if (owlInsClass.hasLabel()){
                                    Iterator<String> ititit = owlInsClass.getLabels().iterator();
                                    while (ititit.hasNext()) {
                                        String otherLabel = ititit.next();
                                        ins.addTerm(new Term(otherLabel,""));
                                    }
                                }

                                //description
                                String hzInsDesc = ins.getDescription();
                                // For individuals, the OWL description text includes the comments.
                                // A newly created individual concept already holds them, so with
                                // the description flag on they appear a second time inside the
                                // block.
                                String owlInsDesc = owlInsClass.getDescription() + owlInsClass.getAllComments();
                                String owlInsAnnotation = owlInsClass.getAnnotations();
                                if (hzInsDesc != null && owlInsDesc != null){
                                    StringBuffer strbufDesc = new StringBuffer();
                                    strbufDesc.append(hzInsDesc + "\n");

                                    if (owlInsDesc.length() > 0 && _outputOWLDescritpion){
                                        strbufDesc.append(OWL_DESCRIPTION_TITLE + owlInsDesc);
                                    }
                                    if (owlInsAnnotation.length() > 0 && _outputOWLAnnotations){
                                        strbufDesc.append(OWL_ANNOTATIONS_TITLE + owlInsAnnotation);
                                    }
                                    ins.setDescription(strbufDesc.toString());
                                }


                                // Each object property assertion becomes a part-of slot on the
                                // individual, with the rendered property as role name, cardinality
                                // "1", constraint "Any" and the target individual's ID as value.
                                // An assertion hasPart wheel1 therefore gives a hasPart slot whose
                                // value is wheel1.
                                List<HZOWLPropertyAssertion> objPropAssertions = owlInsClass.getObjectProperties();
                                if (objPropAssertions != null && objPropAssertions.size() > 0){
                                    Iterator<HZOWLPropertyAssertion> ititit = owlInsClass.getObjectProperties().iterator();
                                    while (ititit.hasNext()) {
                                        HZOWLPropertyAssertion tmpProperty = ititit.next();
                                        String strRoleName = tmpProperty.getPropertyByString();
                                        String strValue = tmpProperty.getValueByString();
                                        ((HZWholeConcept)ins).createPartOfSlot(strRoleName, "", "1", "Any", strValue);
                                    }
                                }

                                // Data property assertions become attribute-of slots of the same
                                // shape with the literal as value, so an assertion weight 12 gives
                                // a weight slot with value "12" constrained by "Any".
                                List<HZOWLPropertyAssertion> dataPropAssertions = owlInsClass.getDataProperties();
                                if (dataPropAssertions != null && dataPropAssertions.size() > 0){
                                    Iterator<HZOWLPropertyAssertion> ititit = owlInsClass.getDataProperties().iterator();
                                    while (ititit.hasNext()) {
                                        HZOWLPropertyAssertion tmpProperty = ititit.next();
                                        String strRoleName = tmpProperty.getPropertyByString();
                                        String strValue = tmpProperty.getValueByString();
                                        ((HZWholeConcept)ins).createAttributeOfSlot(strRoleName, "", "1", "Any", strValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //ISA
            it = allClasses.iterator();
            // Second pass: is-a links from superclasses and equivalent classes. superLabel holds
            // the label that became this class's primary parent during this pass, so intersection
            // members and equivalent classes with that label are not linked again. It resets for
            // every class.
            while (it.hasNext()) {
                HZOWLClass owlClass = it.next();
                // This concept was stored for each class in the first pass.
                Concept tmpCon = (Concept)owlClass.getHozoObject();
                String superLabel = "";

                Iterator<HZOWLObject> itit = owlClass.getSuperClasses().iterator();
                while (itit.hasNext()) {
                    HZOWLObject owlObj = itit.next();
                    if (owlObj instanceof HZOWLClass){
                        HZOWLClass owlSuperClass = (HZOWLClass)owlObj;
                        String parLabel = owlSuperClass.getID();
                        // Parents are found by label; a named superclass with no concept under
                        // that label links nothing.
                        Concept parCon = hzOntology.findBasicConceptByLabel(parLabel);
                        if (parCon != null){
                            // A concept without a parent takes its first eligible superclass as
                            // primary parent through createIsaRelation, and each later one becomes
                            // a weak is-a. Both links are refused when the parent is the concept
                            // itself or already has it as an ancestor, since that would form a
                            // cycle. Weak links are also refused when the concept is among the
                            // parent's extended upper concepts. For superclasses A then B in set
                            // order, A becomes primary and B weak.
                            if (tmpCon.isRootConcept()){
                                if (!parCon.equals(tmpCon) && !parCon.getAncestorConceptList().contains(tmpCon)){
                                    hzOntology.createIsaRelation(parCon,tmpCon);
                                    // Set only when a primary link is made; weak links leave
                                    // superLabel unchanged.
                                    superLabel = parLabel;
                                }
                            }else if (!parCon.equals(tmpCon) && !parCon.getAncestorConceptList().contains(tmpCon)
                                    && !parCon.getAllExtendedUpperConcepts().contains(tmpCon)){
                                hzOntology.createWeakIsaRelation(parCon, tmpCon);
                            }
                        }
                    }else if (owlObj instanceof HZOWLCollection){
                        HZOWLCollection collection = (HZOWLCollection)owlObj;
                        // An intersection superclass adds is-a links only when every member is a
                        // named class. Each member is linked like a direct superclass, skipping
                        // one whose label is already the primary parent. Intersections that mix in
                        // restrictions are left to the restriction pass.
                        if (collection.isIntersectionOf() && collection.hasAllOWLClasses()){
                            List<HZOWLObject> owlClasses = collection.getCollection();
                            for (int i = 0; i < owlClasses.size(); i++){
                                HZOWLObject tmpOwlClass = owlClasses.get(i); 
                                if (tmpOwlClass != null && (tmpOwlClass instanceof HZOWLClass)){
                                    HZOWLClass owlSuperClass = (HZOWLClass)tmpOwlClass;
                                    String tmpParLabel = owlSuperClass.getID();
                                    Concept tmpParCon = hzOntology.findBasicConceptByLabel(tmpParLabel);
                                    if (!superLabel.equals(tmpParLabel) && tmpParCon != null){
                                        if (tmpCon.isRootConcept()){
                                            if (!tmpParCon.equals(tmpCon) && !tmpParCon.getAncestorConceptList().contains(tmpCon)){
                                                hzOntology.createIsaRelation(tmpParCon, tmpCon);
                                            }
                                        }else if (!tmpParCon.equals(tmpCon) && !tmpParCon.getAncestorConceptList().contains(tmpCon)
                                                && !tmpParCon.getAllExtendedUpperConcepts().contains(tmpCon)){
                                            hzOntology.createWeakIsaRelation(tmpParCon, tmpCon);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                //Equivalent
                itit = owlClass.getEquivalentClasses().iterator();
                // Equivalent intersections, enumerations of individuals and named equivalent
                // classes add is-a links here; the restrictions inside these descriptions are read
                // again in the restriction pass.
                while (itit.hasNext()) {
                    HZOWLObject owlObj = itit.next();
                    if (owlObj instanceof HZOWLCollection){
                        HZOWLCollection collection = (HZOWLCollection)owlObj;
                        if (collection.isIntersectionOf()){
                            // An intersection that mixes a named class with restrictions, such as
                            // C and (p some D), uses its first named class as parent and then
                            // links each other named member, skipping the label already set as
                            // primary.
                            if (collection.getCollection().size() > 0){
                                HZOWLObject tmpOwlObj = collection.getFirstOWLClass();
                                if (tmpOwlObj != null && !collection.hasAllOWLClasses()){
                                    HZOWLClass owlEquivalentClass = (HZOWLClass)tmpOwlObj;
                                    String parLabel = owlEquivalentClass.getID();
                                    Concept parCon = hzOntology.findBasicConceptByLabel(parLabel);
                                    if (!superLabel.equals(parLabel) && parCon != null){
                                        if (tmpCon.isRootConcept()){
                                            if (!parCon.equals(tmpCon) && !parCon.getAncestorConceptList().contains(tmpCon)){
                                                hzOntology.createIsaRelation(parCon, tmpCon);
                                            }
                                        }else if (!parCon.equals(tmpCon) && !parCon.getAncestorConceptList().contains(tmpCon)
                                                && !parCon.getAllExtendedUpperConcepts().contains(tmpCon)){
                                            hzOntology.createWeakIsaRelation(parCon, tmpCon);
                                        }
                                    }
                                    List<HZOWLObject> owlClasses = collection.getCollection();
                                    for (int i = 0; i < owlClasses.size(); i++){
                                        HZOWLObject tmpOwlClass = owlClasses.get(i); 
                                        if (tmpOwlClass != null && (tmpOwlClass instanceof HZOWLClass)){
                                            HZOWLClass owlEquivClass = (HZOWLClass)tmpOwlClass;
                                            // The first named class was handled just above, so it
                                            // is skipped in this loop.
                                            if (owlEquivClass != null && !owlEquivClass.equals(tmpOwlObj)){
                                                String tmpParLabel = owlEquivClass.getID();
                                                Concept tmpParCon = hzOntology.findBasicConceptByLabel(tmpParLabel);
                                                if (!superLabel.equals(tmpParLabel) && tmpParCon != null){
                                                    if (tmpCon.isRootConcept()){
                                                        if (!tmpParCon.equals(tmpCon) && !tmpParCon.getAncestorConceptList().contains(tmpCon)){
                                                            hzOntology.createIsaRelation(tmpParCon, tmpCon);
                                                        }
                                                    }else if (!tmpParCon.equals(tmpCon) && !tmpParCon.getAncestorConceptList().contains(tmpCon)
                                                            && !tmpParCon.getAllExtendedUpperConcepts().contains(tmpCon)){
                                                        hzOntology.createWeakIsaRelation(tmpParCon, tmpCon);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }else{
                                    // Reached for an intersection made only of named classes, or
                                    // for one without any named class. Only the first case has a
                                    // first class, and then each member is linked as a parent.
                                    if (tmpOwlObj != null){
                                        List<HZOWLObject> owlClasses = collection.getCollection();
                                        for (int i = 0; i < owlClasses.size(); i++){
                                            HZOWLObject tmpOwlClass = owlClasses.get(i); 
                                            if (tmpOwlClass != null && (tmpOwlClass instanceof HZOWLClass)){
                                                HZOWLClass owlEquivClass = (HZOWLClass)tmpOwlClass;
                                                String tmpParLabel = owlEquivClass.getID();
                                                Concept tmpParCon = hzOntology.findBasicConceptByLabel(tmpParLabel);
                                                if (!superLabel.equals(tmpParLabel) && tmpParCon != null){
                                                    if (tmpCon.isRootConcept()){
                                                        if (!tmpParCon.equals(tmpCon) && !tmpParCon.getAncestorConceptList().contains(tmpCon)){
                                                            hzOntology.createIsaRelation(tmpParCon, tmpCon);
                                                        }
                                                    }else if (!tmpParCon.equals(tmpCon) && !tmpParCon.getAncestorConceptList().contains(tmpCon)
                                                            && !tmpParCon.getAllExtendedUpperConcepts().contains(tmpCon)){
                                                        hzOntology.createWeakIsaRelation(tmpParCon, tmpCon);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }else if (collection.isObjectOneOf()){
                            // An equivalent enumeration makes this class the parent of its listed
                            // individuals. Each member is cast to HZOWLClass, which relies on the
                            // hasAllOWLIndividuals check. A member without a concept gets a new
                            // whole concept with an empty description, marked unique when it is an
                            // individual.
                            if (collection.getCollection().size() > 0 && collection.hasAllOWLIndividuals()){
                                Iterator<HZOWLObject> ititit = collection.getCollection().iterator();
                                while (ititit.hasNext()){
                                    HZOWLClass cls = (HZOWLClass)ititit.next();
                                    Concept chiCon = hzOntology.findBasicConceptByLabel(cls.getID());
                                    if (chiCon == null){
                                        chiCon = hzOntology.createWholeConcept(cls.getID(), "");
                                        if (cls.isIndividual()){
                                            chiCon.setUnique(true);
                                        }
                                    }
                                    if (chiCon != null){
                                        Concept tmpParCon = chiCon.getUpperConcept();
                                        // Nothing is done when this class is already the member's
                                        // primary parent. A member under another parent gets a
                                        // weak is-a, and an orphan gets this class as primary
                                        // parent, with the same cycle checks as above but in the
                                        // opposite direction.
                                        if (chiCon != null && !tmpCon.equals(tmpParCon)){
                                            if (tmpParCon != null){
                                                if (!tmpCon.equals(chiCon) && !tmpCon.getAncestorConceptList().contains(chiCon)
                                                        && !tmpCon.getAllExtendedUpperConcepts().contains(chiCon)){
                                                    hzOntology.createWeakIsaRelation(tmpCon, chiCon);
                                                }
                                            }else{
                                                if (!tmpCon.equals(chiCon) && !tmpCon.getAncestorConceptList().contains(chiCon)){
                                                    hzOntology.createIsaRelation(tmpCon, chiCon);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (owlObj instanceof HZOWLClass){
                        // A named equivalent class other than the class itself acts as a parent
                        // only when this class got no primary parent from its superclasses in this
                        // pass, because superLabel must still be empty.
                        HZOWLClass owlEquivClass = (HZOWLClass)owlObj;
                        if (owlEquivClass != null && !owlEquivClass.equals(owlClass)){
                            String tmpParLabel = owlEquivClass.getID();
                            Concept tmpParCon = hzOntology.findBasicConceptByLabel(tmpParLabel);
                            if (superLabel.equals("") && tmpParCon != null){
                                if (tmpCon.isRootConcept()){
                                    if (!tmpCon.equals(tmpParCon) && !tmpParCon.getAncestorConceptList().contains(tmpCon)) {
                                        hzOntology.createIsaRelation(tmpParCon,tmpCon);
                                    }
                                }else{
                                    if (!tmpCon.equals(tmpParCon) && !tmpParCon.getAncestorConceptList().contains(tmpCon)
                                            && !tmpParCon.getAllExtendedUpperConcepts().contains(tmpCon)){
                                        hzOntology.createWeakIsaRelation(tmpParCon, tmpCon);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //slot
            Iterator<HZOWLProperty> itp = owlOntology.getProperties().iterator();
            // Third pass: slots from property domains and ranges. Only the main ontology's own
            // properties are read here, while the sub-property pass later walks allProperties,
            // imported ones included.
            while (itp.hasNext()){
                HZOWLProperty owlProperty = itp.next();
                if (owlProperty.isObjectProperty()){
                    String roleName = owlProperty.getID();

                    // A named-class domain fills dependCon. A union domain fills depConList with
                    // one lookup per named member, and members without a concept are skipped when
                    // the slots are made.
                    Concept dependCon = null;
                    List<Concept> depConList = null;
                    Concept constCon = null;
                    List<Concept> constConList = null;

                    // Stays "Any" when the property has no range, or when its range is neither a
                    // named class nor a union of named classes.
                    String constConLabel = "Any";
                    Slot slot = null;
                    List<Slot> slotList = null;

                    //depend
                    if (owlProperty.getDomain() != null){
                        HZOWLObject owlObject = owlProperty.getDomain();
                        if (owlObject instanceof HZOWLClass){
                            String strDepCon = owlProperty.getDomain().getID();
                            if (strDepCon != null){
                                dependCon = hzOntology.findWholeConceptByLabel(strDepCon);
                            }
                        }else if (owlObject instanceof HZOWLCollection){
                            if (((HZOWLCollection)owlObject).isUnionOf()){
                                List<HZOWLObject> owlClasses = ((HZOWLCollection)owlObject).getCollection();
                                depConList = new ArrayList<Concept>();
                                Iterator<HZOWLObject> itit = owlClasses.iterator();
                                while (itit.hasNext()){
                                    HZOWLObject owlObj = itit.next();
                                    if (owlObj instanceof HZOWLClass){
                                        depConList.add(hzOntology.findWholeConceptByLabel(owlObj.getID()));
                                    }
                                }
                            }
                        }
                    }

                    //constrain
                    if (owlProperty.getRange() != null){
                        // A named range sets both the label and the concept. A union of named
                        // classes joins their IDs with "|", so a range C or D gives the label
                        // "C|D" and a list of whichever concepts exist. Union members with an
                        // empty ID are left out of both.
                        HZOWLObject owlObject = owlProperty.getRange();
                        if (owlObject instanceof HZOWLClass){
                            constConLabel = owlProperty.getRange().getID();
                            constCon = hzOntology.findWholeConceptByLabel(constConLabel);
                        }else if (owlObject instanceof HZOWLCollection){
                            HZOWLCollection collection = (HZOWLCollection)owlObject;
                            if (collection.isUnionOf() && collection.hasAllOWLClasses()){
                                constConList = new ArrayList<Concept>();
                                String orConstConLabel = "";
                                Iterator<HZOWLObject> itit = ((HZOWLCollection)owlObject).getCollection().iterator();
                                while (itit.hasNext()){
                                    HZOWLObject tmpObjectValue = itit.next();
                                    if (tmpObjectValue instanceof HZOWLClass){
                                        String strTmpObjectValue = tmpObjectValue.getID();
                                        if (strTmpObjectValue != null && strTmpObjectValue.length() > 0){
                                            if (orConstConLabel.length() > 0){
                                                orConstConLabel += "|" + strTmpObjectValue;
                                            }else{
                                                orConstConLabel = strTmpObjectValue;
                                            }

                                            Concept tmpConstCon = hzOntology.findWholeConceptByLabel(strTmpObjectValue);
                                            if (tmpConstCon != null){
                                                constConList.add(tmpConstCon);
                                            }
                                        }

                                    }
                                }
                                constConLabel = orConstConLabel;
                            }
                        }
                    }

                    // The slot kind follows the range. With no range concept found and no union
                    // list, the slot is attribute-of; otherwise it is part-of. A named range whose
                    // class has no concept still gives an attribute-of slot constrained by that
                    // label, while a union range gives part-of even when none of its members were
                    // found.
                    if (dependCon != null){
                        if (constCon == null && constConList == null){
                            slot = ((HZWholeConcept)dependCon).createAttributeOfSlot(roleName, "", "1", constConLabel, "");
                        }else{
                            slot = ((HZWholeConcept)dependCon).createPartOfSlot(roleName, "", "1", constConLabel, "");
                        }
                    }else if (depConList != null){
                        // One slot is made per domain concept and each is collected in slotList.
                        // The description step below takes the list branch whenever slotList
                        // exists.
                        slotList = new ArrayList<Slot>();
                        Iterator<Concept> itit = depConList.iterator();
                        while (itit.hasNext()){
                            Concept tmpDepCon = itit.next();
                            if (tmpDepCon != null){
                                if (constCon == null && constConList == null){
                                    slot = ((HZWholeConcept)tmpDepCon).createAttributeOfSlot(roleName, "", "1", constConLabel, "");
                                }else{
                                    slot = ((HZWholeConcept)tmpDepCon).createPartOfSlot(roleName, "", "1", constConLabel, "");
                                }
                                if (slot != null){
                                    slotList.add(slot);
                                }
                            }
                        }
                    }

                    // The description is the non-blank comment text plus a newline, then the
                    // optional OWL blocks. It is built the same way for a single slot and for each
                    // union-domain slot.
                    String comment = owlProperty.getAllComments();
                    String owlDesc = owlProperty.getDescription();
                    String owlAnnotation = owlProperty.getAnnotations();
                    if (slot != null && slotList == null){
                        StringBuffer strbufDesc = new StringBuffer();
                        if (comment.trim().length() > 0){
                            strbufDesc.append(comment + "\n");
                        }

                        if (owlDesc.length() > 0 && _outputOWLDescritpion){
                            strbufDesc.append(OWL_DESCRIPTION_TITLE + owlDesc);
                        }
                        if (owlAnnotation.length() > 0 && _outputOWLAnnotations){
                            strbufDesc.append(OWL_ANNOTATIONS_TITLE + owlAnnotation);
                        }
                        slot.setDescription(strbufDesc.toString());

                        // Only a single-domain slot is recorded on the property. Union-domain
                        // slots are not, so the sub-property pass finds no slot for such a
                        // property.
                        owlProperty.setHozoObject(slot);
                    }else if (slotList != null){
                        Iterator<Slot> itit = slotList.iterator();
                        while (itit.hasNext()){
                            Slot tmpSlot = itit.next();
                            if (tmpSlot != null){
                                StringBuffer strbufDesc = new StringBuffer();
                                if (comment.trim().length() > 0){
                                    strbufDesc.append(comment + "\n");
                                }

                                if (owlDesc.length() > 0 && _outputOWLDescritpion){
                                    strbufDesc.append(OWL_DESCRIPTION_TITLE + owlDesc);
                                }
                                if (owlAnnotation.length() > 0 && _outputOWLAnnotations){
                                    strbufDesc.append(OWL_ANNOTATIONS_TITLE + owlAnnotation);
                                }
                                tmpSlot.setDescription(strbufDesc.toString());
                            }
                        }
                    }
                }else if (owlProperty.isDataProperty()){
                    // Data properties produce only attribute-of slots. The constraint label
                    // defaults to "string".
                    String roleName = owlProperty.getID();

                    Concept dependCon = null;
                    List<Concept> depConList = null;
                    String constConLabel = "string";
                    Slot slot = null;
                    List<Slot> slotList = null;

                    //depend
                    if (owlProperty.getDomain() != null){
                        HZOWLObject owlObject = owlProperty.getDomain();
                        if (owlObject instanceof HZOWLClass){
                            String strDepCon = owlProperty.getDomain().getID();
                            if (strDepCon != null){
                                dependCon = hzOntology.findWholeConceptByLabel(strDepCon);
                            }
                        }else if (owlObject instanceof HZOWLCollection){
                            if (((HZOWLCollection)owlObject).isUnionOf()){
                                List<HZOWLObject> owlClasses = ((HZOWLCollection)owlObject).getCollection();
                                depConList = new ArrayList<Concept>();
                                Iterator<HZOWLObject> itit = owlClasses.iterator();
                                while (itit.hasNext()){
                                    HZOWLObject owlObj = itit.next();
                                    if (owlObj instanceof HZOWLClass){
                                        depConList.add(hzOntology.findWholeConceptByLabel(owlObj.getID()));
                                    }
                                }
                            }
                        }
                    }

                    //constrain
                    String strRange = owlProperty.getDataRange();
                    // The datatype range text passes through checkClassConstLabel, so a range
                    // rendered as "int" becomes "integer" and "double" becomes "float".
                    if (strRange != null && strRange.trim().length() > 0){
                        constConLabel = strRange;
                        constConLabel = checkClassConstLabel(constConLabel);
                    }

                    if (dependCon != null){
                        slot = ((HZWholeConcept)dependCon).createAttributeOfSlot(roleName, "", "1", constConLabel, "");
                    }else if (depConList != null){
                        slotList = new ArrayList<Slot>();
                        Iterator<Concept> itit = depConList.iterator();
                        while (itit.hasNext()){
                            Concept tmpDepCon = itit.next();
                            if (tmpDepCon != null){
                                slot = ((HZWholeConcept)tmpDepCon).createAttributeOfSlot(roleName, "", "1", constConLabel, "");
                                if (slot != null){
                                    slotList.add(slot);
                                }
                            }
                        }
                    }

                    String comment = owlProperty.getAllComments();
                    String owlDesc = owlProperty.getDescription();
                    String owlAnnotation = owlProperty.getAnnotations();
                    if (slot != null && slotList == null){
                        StringBuffer strbufDesc = new StringBuffer();
                        if (comment.trim().length() > 0){
                            strbufDesc.append(comment + "\n");
                        }

                        if (owlDesc.length() > 0 && _outputOWLDescritpion){
                            strbufDesc.append(OWL_DESCRIPTION_TITLE + owlDesc);
                        }
                        if (owlAnnotation.length() > 0 && _outputOWLAnnotations){
                            strbufDesc.append(OWL_ANNOTATIONS_TITLE + owlAnnotation);
                        }
                        slot.setDescription(strbufDesc.toString());

                        owlProperty.setHozoObject(slot);
                    }else if (slotList != null){
                        // Entries need no null check, because slotList only receives non-null
                        // slots.
                        Iterator<Slot> itit = slotList.iterator();
                        while (itit.hasNext()){
                            Slot tmpSlot = itit.next();

                            StringBuffer strbufDesc = new StringBuffer();
                            if (comment.trim().length() > 0){
                                strbufDesc.append(comment + "\n");
                            }

                            if (owlDesc.length() > 0 && _outputOWLDescritpion){
                                strbufDesc.append(OWL_DESCRIPTION_TITLE + owlDesc);
                            }
                            if (owlAnnotation.length() > 0 && _outputOWLAnnotations){
                                strbufDesc.append(OWL_ANNOTATIONS_TITLE + owlAnnotation);
                            }
                            tmpSlot.setDescription(strbufDesc.toString());
                        }
                    }
                }
            }

            //restrictions
            it = allClasses.iterator();
            // Fourth pass: slots from restrictions. For each class it gathers restrictions from
            // its superclasses, directly or from intersections and unions made only of
            // restrictions, and from equivalent intersections, which contribute their restrictions
            // even when mixed with named classes.
            while (it.hasNext()){
                HZOWLClass owlClass = it.next();
                List<HZOWLRestriction> restrictions = new ArrayList<HZOWLRestriction>();

                Iterator<HZOWLObject> itit = owlClass.getSuperClasses().iterator();
                while (itit.hasNext()) {
                    HZOWLObject owlObj = itit.next();
                    if (owlObj instanceof HZOWLRestriction){
                        restrictions.add((HZOWLRestriction)owlObj);
                    }else if (owlObj instanceof HZOWLCollection){
                        HZOWLCollection collection = (HZOWLCollection)owlObj;
                        if (collection.isIntersectionOf() || collection.isUnionOf()){
                            if (collection.getCollection().size() > 0 && collection.hasAllOWLRestrictions()){
                                List<HZOWLRestriction> restricts = collection.getAllOWLRestrictions();
                                if (restricts != null && restricts.size() > 0){
                                    restrictions.addAll(restricts);
                                }
                            }
                        }
                    }
                }

                //Equivalent
                itit = owlClass.getEquivalentClasses().iterator();
                while (itit.hasNext()) {
                    HZOWLObject owlObj = itit.next();
                    if (owlObj instanceof HZOWLCollection){
                        HZOWLCollection collection = (HZOWLCollection)owlObj;
                        if (collection.isIntersectionOf()){
                            if (collection.getCollection().size() > 0){
                                List<HZOWLRestriction> restricts = collection.getAllOWLRestrictions();
                                if (restricts != null && restricts.size() > 0){
                                    restrictions.addAll(restricts);
                                }

                                // Nested collections inside an equivalent intersection, and
                                // equivalent unions themselves, go to
                                // createIsaHierarchyFromOWLCollection, which acts only on unions
                                // of named classes.
                                Concept tmpCon = (Concept)owlClass.getHozoObject();
                                if (tmpCon != null){
                                    Iterator<HZOWLObject> ititit = collection.getCollection().iterator();
                                    while (ititit.hasNext()) {
                                        HZOWLObject obj = ititit.next();
                                        if (obj instanceof HZOWLCollection){
                                            createIsaHierarchyFromOWLCollection(hzOntology,owlClass,(HZOWLCollection)obj);
                                        }
                                    }
                                }
                            }
                        }else if (collection.isUnionOf()){
                            createIsaHierarchyFromOWLCollection(hzOntology,owlClass,collection);
                        }
                    }
                }

                // Falls back to a label lookup when the class has no stored concept.
                Concept tmpCon = (Concept)owlClass.getHozoObject();
                if (tmpCon == null){
                    tmpCon = hzOntology.findWholeConceptByLabel(owlClass.getID());
                }

                // Holds the slots already claimed by an all- or some-values restriction of this
                // class. A later restriction on the same role skips them and takes another own
                // slot, overrides an inherited one or makes a new one, so hasChild some A and
                // hasChild some B can yield two hasChild slots. Cardinality and value restrictions
                // claim no slot, so they reuse the first one.
                List<Slot> replacedSlotList = new ArrayList<Slot>();
                if (restrictions.size() > 0 && tmpCon != null){
                    Iterator<HZOWLRestriction> ititr = restrictions.iterator();
                    while (ititr.hasNext()){
                        boolean isCreated = false;
                        boolean isAddedSlot = true;

                        HZOWLRestriction restriction = ititr.next();
                        String roleName = restriction.getProperty();
                        HZOWLObject objectValue = restriction.getValue();
                        String strLiteral = restriction.getLiteral();
                        Slot slot = null;

                        // The concept's own slots with this role come first, and the first
                        // unclaimed one is reused.
                        List<Slot> slotList = tmpCon.findSlotsByRoleName(roleName);
                        if (slotList != null && slotList.size() > 0){
                            for (int i = 0; i < slotList.size(); i++){
                                Slot tmpSlot = slotList.get(i);
                                if (!replacedSlotList.contains(tmpSlot)){
                                    slot = tmpSlot;
                                    break;
                                }
                            }
                        }

                        if (slot == null){
                            // Otherwise the first unclaimed slot from
                            // findAllSlotsByRoleName(roleName, true) is overridden in this
                            // concept. The override counts as created, so it is removed again if
                            // the restriction ends up applied to other slots.
                            List<Slot> parSlotList = tmpCon.findAllSlotsByRoleName(roleName, true);
                            if (parSlotList != null && parSlotList.size() > 0){
                                Slot parSlot = null;
                                for (int i = 0; i < parSlotList.size(); i++){
                                    Slot tmpSlot = parSlotList.get(i);
                                    if (!replacedSlotList.contains(tmpSlot)){
                                        parSlot = tmpSlot;
                                        break;
                                    }
                                }
                                if (parSlot != null){
                                    slot = ((HZWholeConcept)tmpCon).createOverrideSlot(parSlot, false, false);
                                    isCreated = true;
                                }
                            }
                        }

                        // With no slot to reuse, one is made from the filler. A has-value
                        // restriction gives a part-of slot with the individual's ID as value and
                        // an empty constraint. An intersection filler gives a part-of slot
                        // constrained by its first named class, or a string attribute when it has
                        // none. A data restriction gives an attribute constrained by the
                        // normalized filler ID, and any other filler a part-of slot. A restriction
                        // with no converted filler gives a string attribute.
                        if (slot == null){
                            if (objectValue != null){
                                if (restriction.isObjectValueRestriction()){
                                    slot = ((HZWholeConcept)tmpCon).createPartOfSlot(roleName, "", "1", "", objectValue.getID());
                                }else if (objectValue instanceof HZOWLCollection && ((HZOWLCollection)objectValue).isIntersectionOf()) {
                                    HZOWLClass tmpClass = ((HZOWLCollection)objectValue).getFirstOWLClass();
                                    if (tmpClass != null){
                                        slot = ((HZWholeConcept)tmpCon).createPartOfSlot(roleName, "", "1", checkClassConstLabel(tmpClass.getID()), "");
                                    }else{
                                        slot = ((HZWholeConcept)tmpCon).createAttributeOfSlot(roleName, "", "1", "string", "");
                                    }
                                } else if (restriction.isDataRestriction()){
                                    slot = ((HZWholeConcept)tmpCon).createAttributeOfSlot(roleName, "", "1", checkClassConstLabel(objectValue.getID()), "");
                                } else{
                                    slot = ((HZWholeConcept)tmpCon).createPartOfSlot(roleName, "", "1", checkClassConstLabel(objectValue.getID()), "");
                                }
                            }else{
                                slot = ((HZWholeConcept)tmpCon).createAttributeOfSlot(roleName, "", "1", "string", "");
                            }
                            isCreated = true;
                        }

                        if (slot != null && (restriction.isObjectAllValuesFromRestriction() || restriction.isObjectSomeValuesFromRestriction())){
                            replacedSlotList.add(slot);
                        }

                        // slotList still holds the concept's own slots with this role, so value,
                        // data and cardinality restrictions may be applied to all of them instead.
                        // A false result then makes a freshly created slot redundant, and it is
                        // removed.
                        if (slot != null){
                            isAddedSlot = updateSlotFromRestriction(hzOntology,slot,slotList,restriction,objectValue,strLiteral);
                            if (isCreated && !isAddedSlot){
                                tmpCon.removeSlot(slot);
                            }
                        }
                    }
                }
            }

            //slot subPropertyOf
            Iterator<HZOWLProperty> itw = allProperties.iterator();
            // Fifth pass, over all properties including imported ones: a property whose slot was
            // recorded inherits from the first super-property that also has a recorded slot.
            while (itw.hasNext()){
                HZOWLProperty owlProperty = itw.next();
                Slot slot = (Slot)owlProperty.getHozoObject();
                Slot superSlot = null;
                if (owlProperty.isObjectProperty()){
                    List<HZOWLObject> superPropList = owlProperty.getSuperProperties(); 
                    if (superPropList != null && superPropList.size() > 0){
                        Iterator<HZOWLObject> itit = superPropList.iterator();
                        while (itit.hasNext()){
                            // The super-property in the list is a stub holding only a URI and a
                            // rendered ID, so it is looked up again by ID in the main ontology
                            // model to reach the wrapper that holds a slot.
                            HZOWLProperty superProperty = (HZOWLProperty)itit.next();
                            String superRoleName = superProperty.getID();
                            superProperty = owlOntology.getPropertyByID(superRoleName,0);
                            if (superProperty != null && superProperty.getHozoObject() != null){
                                superSlot = (Slot)superProperty.getHozoObject();
                                break;
                            }
                        }
                    }
                }else if (owlProperty.isDataProperty()){
                    List<HZOWLObject> superPropList = owlProperty.getSuperProperties(); 
                    if (superPropList != null && superPropList.size() > 0){
                        Iterator<HZOWLObject> itit = superPropList.iterator();
                        while (itit.hasNext()){
                            HZOWLProperty superProperty = (HZOWLProperty)itit.next();
                            String superRoleName = superProperty.getID();
                            superProperty = owlOntology.getPropertyByID(superRoleName,1);
                            if (superProperty != null && superProperty.getHozoObject() != null){
                                superSlot = (Slot)superProperty.getHozoObject();
                                break;
                            }
                        }
                    }
                }

                // After linking, a sub-slot whose constraint concept is labelled Any takes over
                // the super-slot's constraint, so a sub-property with no range adopts its
                // super-property's range concept. The same happens when isAncestorConcept holds
                // for the parent's constraint against the child's.
                if (slot != null && superSlot != null){
                    slot.setInheritedSlot(superSlot);
                    Concept parConstCon = superSlot.getConstraintConcept();
                    Concept chiConstCon = slot.getConstraintConcept();
                    if (parConstCon != null && chiConstCon != null){
                        if (parConstCon.isAncestorConcept(chiConstCon) || chiConstCon.getLabel().equals("Any")){
                            slot.setConstraintConcept(parConstCon);
                        }
                    }
                }
            }

            // Final pass, over every slot in the ontology: a slot whose dependent concept has a
            // parent is linked to a matching slot with the same role name from above. Candidates
            // for a slot of a slot come from its parent slot, minus the slot itself, or failing
            // that from the parent slot's constraint concept. Candidates for any other slot come
            // from the dependent concept's parent.
            Iterator<Slot> its = hzOntology.getSlotList().iterator();
            while (its.hasNext()){
                Slot slot = its.next();
                Concept depCon = slot.getDependentConcept();
                Concept constCon = slot.getConstraintConcept();
                Slot tmpSlot = null;
                boolean isAny = false;
                if (depCon != null && constCon != null){
                    Concept depParCon = depCon.getUpperConcept();
                    if (depParCon != null){
                        List<Slot> slotList = null;
                        Slot depSlot = slot.getParentSlot();
                        if (slot.isSlotOfSlot() && depSlot != null){
                            slotList = depSlot.findAllSlotsByRoleName(slot.getRoleName(), true);
                            if (slotList.contains(slot)){
                                slotList.remove(slot);
                            }
                        }else{
                            slotList = depParCon.findAllSlotsByRoleName(slot.getRoleName(), true);
                        }

                        if ((slotList == null || slotList.isEmpty()) && slot.isSlotOfSlot() && depSlot != null){
                            if (depSlot.getConstraintConcept() != null){
                                Concept depConstCon = depSlot.getConstraintConcept();
                                slotList = depConstCon.findAllSlotsByRoleName(slot.getRoleName(), true);
                            }
                        }

                        if (slotList != null && slotList.size() > 0){
                            // A slot with one constraint concept matches the first candidate whose
                            // or-list contains that concept, or whose constraint equals it or
                            // satisfies isAncestorConcept. A constraint of Any matches the first
                            // single-constraint candidate it reaches and sets isAny. A slot with
                            // an or-constraint simply takes the first candidate.
                            if (!slot.isOrConstraintConcept()){
                                for (int i = 0; i < slotList.size(); i++){
                                    Slot tmpParSlot = slotList.get(i);
                                    if (tmpParSlot.isOrConstraintConcept()){
                                        List<Concept> orConstConList = tmpParSlot.getConstraintConceptList();
                                        if (orConstConList.contains(constCon)){
                                            tmpSlot = tmpParSlot;
                                            break;
                                        }
                                    }else{
                                        Concept tmpParConstCon = tmpParSlot.getConstraintConcept();
                                        if (constCon.equals(tmpParConstCon) || constCon.isAncestorConcept(tmpParConstCon)){
                                            tmpSlot = tmpParSlot;
                                            break;
                                        }else if (constCon.equals(hzOntology.getAnyConcept()) || constCon.getLabel().equals("Any")){
                                            tmpSlot = tmpParSlot;
                                            isAny = true;
                                            break;
                                        }
                                    }
                                }
                            }else{
                                tmpSlot = slotList.get(0);
                            }
                        }
                    }
                }

                if (tmpSlot != null){
                    slot.setInheritedSlot(tmpSlot);
                    // A slot constrained by Any takes over the matched slot's constraint. An
                    // or-list is copied into a new ArrayList, so the two slots do not share one
                    // list.
                    if (isAny){
                        if (tmpSlot.isOrConstraintConcept()){
                            slot.setConstraintConceptList(new ArrayList(tmpSlot.getConstraintConceptList()));
                        }else{
                            slot.setConstraintConcept(tmpSlot.getConstraintConcept());
                        }
                    }
                }
            }

            return hzOntology;
        }
        return null;
    }

    /**
     * Links owlClass, as parent, to each named member of a union; the cast to HZOWLClass relies on
     * hasAllOWLClasses. Members without a concept are skipped rather than created. A member
     * already under another primary parent gets a weak is-a, and an orphan gets a primary is-a
     * unless that would link the class to itself or to one of its ancestors.
     */
    private void createIsaHierarchyFromOWLCollection(HZOntology hzOntology, HZOWLClass owlClass, HZOWLCollection collection){
        Concept tmpCon = (Concept)owlClass.getHozoObject();
        if (collection != null && tmpCon != null){
            if (collection.isUnionOf() && collection.hasAllOWLClasses()){
                Iterator<HZOWLObject> it = collection.getCollection().iterator();
                while (it.hasNext()) {
                    HZOWLClass cls = (HZOWLClass)it.next();
                    Concept chiCon = hzOntology.findBasicConceptByLabel(cls.getID());
                    if (chiCon != null){
                        Concept tmpParCon = chiCon.getUpperConcept();
                        if (chiCon != null && !tmpCon.equals(tmpParCon)){
                            if (tmpParCon != null){
                                hzOntology.createWeakIsaRelation(tmpCon, chiCon);
                            }else{
                                if (!tmpCon.equals(chiCon) && !tmpCon.getAncestorConceptList().contains(chiCon)){
                                    hzOntology.createIsaRelation(tmpCon, chiCon);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Normalizes a class or datatype name into a constraint label: "Thing" and the empty string
     * become "Any", "int" and "nonNegativeInteger" become "integer", "double" becomes "float", and
     * anything else is returned unchanged. The argument must not be null, since equals is called
     * on it.
     */
    private String checkClassConstLabel(String classConstLabel){
        String tmpConstLabel = classConstLabel;
        if (tmpConstLabel.equals("Thing") ||tmpConstLabel.equals("")){
            tmpConstLabel = "Any";
        }
        if (tmpConstLabel.equals("int")){
            tmpConstLabel = "integer";
        }
        if (tmpConstLabel.equals("double")){
            tmpConstLabel = "float";
        }
        if (tmpConstLabel.equals("nonNegativeInteger")){
            tmpConstLabel = "integer";
        }
        return tmpConstLabel;
    }

    /**
     * Applies one restriction to the sub-slots of targetSlot, mirroring the per-class step of the
     * restriction pass: reuse a sub-slot with the role, else override one from
     * findAllSlotsByRoleName, else create one shaped by the filler. updateSlotFromRestriction can
     * call back here, so nested restrictions build nested sub-slots. hasPart some (W and hasPart
     * some S) gives a hasPart slot constrained by W that holds its own hasPart slot constrained by
     * S.
     */
    private void importRestrictionToSlot(HZOntology hzOntology, Slot targetSlot, HZOWLRestriction restriction){
        boolean isCreated = false;
        boolean isAddedSlot = true;

        List<Slot> replacedSlotList = new ArrayList<Slot>();
        String roleName = restriction.getProperty();
        HZOWLObject objectValue = restriction.getValue();
        String strLiteral = restriction.getLiteral();
        Slot slot = null;

        List<Slot> slotList = targetSlot.findSlotsByRoleName(roleName);
        if (slotList != null && slotList.size() > 0){
            for (int i = 0; i < slotList.size(); i++){
                Slot tmpSlot = slotList.get(i);
                if (!replacedSlotList.contains(tmpSlot)){
                    slot = tmpSlot;
                    break;
                }
            }
        }

        if (slot == null){
            List<Slot> parSlotList = targetSlot.findAllSlotsByRoleName(roleName, true);
            if (parSlotList != null && parSlotList.size() > 0){
                Slot parSlot = null;
                for (int i = 0; i < parSlotList.size(); i++){
                    Slot tmpSlot = parSlotList.get(i);
                    if (!replacedSlotList.contains(tmpSlot)){
                        parSlot = tmpSlot;
                        break;
                    }
                }
                if (parSlot != null){
                    slot = ((HZSlot)targetSlot).createOverrideSlot(parSlot, false, false);
                }
            }
        }

        if (slot == null){
            if (objectValue != null){
                if (restriction.isObjectValueRestriction()){
                    slot = ((HZSlot)targetSlot).createPartOfSlot(roleName, "", "1", "", objectValue.getID());
                }else if (objectValue instanceof HZOWLCollection && ((HZOWLCollection)objectValue).isIntersectionOf()) {
                    HZOWLClass tmpClass = ((HZOWLCollection)objectValue).getFirstOWLClass();
                    if (tmpClass != null){
                        slot = ((HZSlot)targetSlot).createPartOfSlot(roleName, "", "1", checkClassConstLabel(tmpClass.getID()), "");
                    }else{
                        slot = ((HZSlot)targetSlot).createAttributeOfSlot(roleName, "", "1", "string", "");
                    }
                }else if (restriction.isDataRestriction()){
                    slot = ((HZSlot)targetSlot).createAttributeOfSlot(roleName, "", "1", checkClassConstLabel(objectValue.getID()), "");
                }else{
                    slot = ((HZSlot)targetSlot).createPartOfSlot(roleName, "", "1", checkClassConstLabel(objectValue.getID()), "");
                }
            }else{
                slot = ((HZSlot)targetSlot).createAttributeOfSlot(roleName, "", "1", "string", "");
            }
            isCreated = true;
        }

        if (slot != null && (restriction.isObjectAllValuesFromRestriction() || restriction.isObjectSomeValuesFromRestriction())){
            replacedSlotList.add(slot);
        }

        if (slot != null){
            isAddedSlot = updateSlotFromRestriction(hzOntology,slot,slotList,restriction,objectValue,strLiteral);
            if (isCreated && !isAddedSlot){
                targetSlot.removeSlot(slot);
            }
        }
    }

    /**
     * Writes a restriction's effect into slot and returns true, or applies it to every slot in
     * slotList instead and returns false, which tells the caller to drop a slot it has just
     * created. Separate branches handle object all, some and has-value restrictions, data
     * has-value, data all and some, and cardinality.
     */
    private boolean updateSlotFromRestriction(HZOntology hzOntology, Slot slot, List<Slot> slotList, HZOWLRestriction restriction,
            HZOWLObject objectValue, String strLiteral){
        boolean isAddedSlot = true;
        if (slot != null){
            if (restriction.isObjectAllValuesFromRestriction() || restriction.isObjectSomeValuesFromRestriction()
                    || restriction.isObjectValueRestriction()){
                // For a named filler under has-value, the individual's ID becomes the constraint
                // value. The constraint concept is then the parent of the individual's concept if
                // that concept exists, else the concept of its first non-Thing type (created if
                // missing), else Any when the slot has no constraint yet. For all and some, the
                // class's concept, created if missing, replaces any or-list.
                if (objectValue instanceof HZOWLClass){
                    String strObjectValue = objectValue.getID();
                    Concept constCon = hzOntology.findWholeConceptByLabel(strObjectValue);
                    if (restriction.isObjectValueRestriction()){
                        slot.setConstraintValue(strObjectValue);
                        if (constCon != null){
                            slot.setConstraintConcept(constCon.getUpperConcept());
                        }else if (objectValue != null && objectValue instanceof HZOWLIndividual){
                            String strValueCon = getTypeID((HZOWLIndividual)objectValue);
                            if (strValueCon != null){
                                constCon = hzOntology.findWholeConceptByLabel(strValueCon);
                                if (constCon != null){
                                    slot.setConstraintConcept(constCon);
                                }else{
                                    slot.setConstraintConcept(hzOntology.createWholeConcept(strValueCon, ((HZOWLIndividual)objectValue).getDescription()));
                                }
                            }else if (slot.getConstraintConcept() == null && !slot.isOrConstraintConcept()){
                                slot.setConstraintConcept(hzOntology.getAnyConcept());
                            }
                        }
                    }else{
                        if (constCon != null){
                            slot.setConstraintConcept(constCon);
                        }else{
                            Concept newCon = hzOntology.createConcept(WholeConcept.CONCEPT_TYPE,strObjectValue,"");
                            slot.setConstraintConcept(newCon);
                        }
                        slot.setConstraintConceptList(null);
                    }
                }else if (objectValue instanceof HZOWLCollection){
                    // For an intersection filler with some non-class member, its first named class
                    // becomes the constraint when the slot has none or has Any. When the slot is
                    // then constrained by that class, directly or through its or-list, each
                    // restriction in the intersection becomes a sub-slot through
                    // importRestrictionToSlot.
                    if (((HZOWLCollection)objectValue).isIntersectionOf()){
                        HZOWLCollection collection = (HZOWLCollection)objectValue;
                        HZOWLObject tmpOwlObj = collection.getFirstOWLClass();
                        if (tmpOwlObj != null){
                            if (!collection.hasAllOWLClasses()){
                                HZOWLClass owlEquivalentClass = (HZOWLClass)tmpOwlObj;
                                String parLabel = owlEquivalentClass.getID();
                                Concept parCon = hzOntology.findBasicConceptByLabel(parLabel);

                                if (parCon != null && (slot.getConstraintConcept() == null && !slot.isOrConstraintConcept() || 
                                        ( slot.getConstraintConcept() != null && slot.getConstraintConcept().getLabel().equals("Any")))){
                                    slot.setConstraintConcept(parCon);
                                }
                                if ( (slot.getConstraintConcept() != null && slot.getConstraintConcept().equals(parCon)) ||
                                        ( slot.isOrConstraintConcept() && slot.getConstraintConceptList().contains(parCon))){
                                    Iterator<HZOWLObject> ititit = collection.getCollection().iterator();
                                    while (ititit.hasNext()) {
                                        HZOWLObject obj = ititit.next();
                                        if (obj instanceof HZOWLRestriction){
                                            importRestrictionToSlot(hzOntology,slot,(HZOWLRestriction)obj);
                                        }
                                    }
                                }
                            }
                        }
                    }else if (((HZOWLCollection)objectValue).isUnionOf()){
                        // A union filler adds each named member's concept to the slot's
                        // or-constraint list; members without a concept are skipped.
                        Iterator<HZOWLObject> ititit = ((HZOWLCollection)objectValue).getCollection().iterator();
                        while (ititit.hasNext()){
                            HZOWLObject tmpObjectValue = ititit.next();
                            if (tmpObjectValue instanceof HZOWLClass){
                                String strTmpObjectValue = tmpObjectValue.getID();
                                Concept tmpConstCon = hzOntology.findWholeConceptByLabel(strTmpObjectValue);
                                if (tmpConstCon != null){
                                    slot.addConstraintConceptList(tmpConstCon);
                                }
                            }
                        }
                    }else if (((HZOWLCollection)objectValue).isObjectOneOf()){
                        // An enumeration filler becomes the constraint value, with the IDs joined
                        // by " | ", for example "a | b | c". An enumeration with no individuals
                        // leaves the value unchanged.
                        String strObjectValue = "";
                        Iterator<HZOWLObject> ititit = ((HZOWLCollection)objectValue).getCollection().iterator();
                        while (ititit.hasNext()){
                            HZOWLObject tmpObjectValue = ititit.next();
                            if (tmpObjectValue instanceof HZOWLIndividual){
                                String strTmpObjectValue = tmpObjectValue.getID();
                                if (strObjectValue.length() > 0){
                                    strObjectValue += " | " + strTmpObjectValue;
                                }else{
                                    strObjectValue = strTmpObjectValue;
                                }
                            }
                        }
                        if (strObjectValue.length() > 0){
                            slot.setConstraintValue(strObjectValue);
                        }
                    }
                }else if (objectValue instanceof HZOWLRestriction){
                    // A restriction filler, as in p some (q some C), becomes a sub-slot of this
                    // slot.
                    importRestrictionToSlot(hzOntology,slot,(HZOWLRestriction)objectValue);
                }

                // Only a cardinality of exactly "1", the value slots are created with here, is
                // replaced: all-values gives "1.." and some-values gives "0..". A cardinality
                // already set by another restriction stays.
                if (slot.getSlotCardinality().equals("1")){
                    if (restriction.isObjectAllValuesFromRestriction()){
                        slot.setSlotCardinality("1..");
                    }else if (restriction.isObjectSomeValuesFromRestriction()){
                        slot.setSlotCardinality("0..");
                    }
                }
            }else if (restriction.isObjectValueRestriction() || restriction.isDataValueRestriction()){
                Concept valueCon = null;
                if (restriction.isObjectValueRestriction()){
                    if (objectValue != null && objectValue instanceof HZOWLIndividual){
                        String strValueCon = getTypeID((HZOWLIndividual)objectValue);
                        if (strValueCon != null){
                            valueCon = hzOntology.getValueConceptByLabel(strValueCon);
                        }else if (slot.getConstraintConcept() == null && !slot.isOrConstraintConcept()){
                            valueCon = hzOntology.getAnyConcept();
                        }
                    }
                }else if (restriction.isDataValueRestriction()){
                    // For data has-value, the value concept comes from the constant's datatype
                    // after checkClassConstLabel; untyped constants carry the type "string". The
                    // literal then becomes the constraint value, on every slot in slotList
                    // (returning false) or else on slot.
                    if (objectValue != null && objectValue instanceof HZOWLConstant){
                        String dataType = checkClassConstLabel(((HZOWLConstant)objectValue).getType());
                        valueCon = hzOntology.getValueConceptByLabel(dataType);
                    }
                }
                if (slotList != null && slotList.size() > 0){
                    for (int i = 0; i < slotList.size(); i++){
                        Slot tmpSlot = slotList.get(i);
                        if (valueCon != null){
                            tmpSlot.setConstraintConcept(valueCon);
                        }else {
                            if (tmpSlot.getConstraintConcept() == null){
                                // Without a value concept, an unconstrained slot becomes kind
                                // "a/o" constrained by the string value concept.
                                tmpSlot.setSlotKind("a/o");
                                tmpSlot.setConstraintConcept(hzOntology.getValueConceptByLabel("string"));
                            }
                        }
                        tmpSlot.setConstraintValue(strLiteral);
                    }
                    isAddedSlot = false;
                }else{
                    if (valueCon != null){
                        slot.setConstraintConcept(valueCon);
                    }else{
                        if (slot.getConstraintConcept() == null){
                            slot.setSlotKind("a/o");
                            slot.setConstraintConcept(hzOntology.getValueConceptByLabel("string"));
                        }
                    }
                    slot.setConstraintValue(strLiteral);
                }
            }else if (restriction.isDataAllValuesFromRestriction() || restriction.isDataSomeValuesFromRestriction()){
                // With no converted filler, the literal holds the filler's rendered datatype, such
                // as "int", which is normalized to "integer" and looked up as a value concept;
                // nothing changes when no such concept exists.
                if (objectValue == null){
                    String dataType = checkClassConstLabel(restriction.getLiteral());
                    Concept valueCon = hzOntology.getValueConceptByLabel(dataType);
                    if (valueCon != null){
                        if (slotList != null && slotList.size() > 0){
                            for (int i = 0; i < slotList.size(); i++){
                                Slot tmpSlot = slotList.get(i);
                                tmpSlot.setConstraintConcept(valueCon);
                            }
                            isAddedSlot = false;
                        }else{
                            slot.setConstraintConcept(valueCon);
                        }
                    }
                }else if (objectValue instanceof HZOWLCollection){
                    // A data enumeration becomes a constraint value of literals joined by " | ".
                    // When the enumeration is not all constants, the value is set to the empty
                    // string.
                    String strConstValue = "";
                    if (((HZOWLCollection)objectValue).isDataOneOf()){
                        HZOWLCollection collection = (HZOWLCollection)objectValue;
                        if (collection != null && collection.hasAllOWLConstants()){
                            Iterator<HZOWLObject> ititit = collection.getCollection().iterator();
                            while (ititit.hasNext()) {
                                HZOWLObject obj = ititit.next();
                                if (obj instanceof HZOWLConstant){
                                    if (strConstValue.length() > 0){
                                        strConstValue += " | " + ((HZOWLConstant)obj).getLiteral();
                                    }else{
                                        strConstValue = ((HZOWLConstant)obj).getLiteral();
                                    }
                                }
                            }
                        }
                    }
                    if (slotList != null && slotList.size() > 0){
                        for (int i = 0; i < slotList.size(); i++){
                            Slot tmpSlot = slotList.get(i);
                            tmpSlot.setConstraintValue(strConstValue);
                        }
                        isAddedSlot = false;
                    }else{
                        slot.setConstraintValue(strConstValue);
                    }
                }else if (objectValue instanceof HZOWLRestriction){
                    String strConstValue = "";
                    // A datatype with facets gets its value concept from the datatype, which is
                    // held as the restriction's property, and each facet becomes a comparison
                    // joined by " & ". Facets minInclusive 0 and maxExclusive 100 give ">=0 &
                    // <100", in the order the facet set yields them. An unrecognized facet
                    // contributes its value with no operator.
                    if (((HZOWLRestriction)objectValue).isDataRangeRestriction()){
                        HZOWLRestriction restrict = (HZOWLRestriction)objectValue;
                        String dataType = checkClassConstLabel(restrict.getProperty());
                        Concept valueCon = hzOntology.getValueConceptByLabel(dataType);
                        Iterator<HZOWLRestriction> it = restrict.getSubRestrictions().iterator();
                        while (it.hasNext()){
                            HZOWLRestriction subRestrict = it.next();
                            String prop = subRestrict.getProperty();
                            String value = subRestrict.getLiteral();
                            String siglum = "";
                            if (prop.equals(HZOWLRestriction.MAX_EXCLUSIVE)){
                                siglum = "<";
                            }else if (prop.equals(HZOWLRestriction.MAX_INCLUSIVE)){
                                siglum = "<=";
                            }else if (prop.equals(HZOWLRestriction.MIN_EXCLUSIVE)){
                                siglum = ">";
                            }else if (prop.equals(HZOWLRestriction.MIN_INCLUSIVE)){
                                siglum = ">=";
                            }
                            if (strConstValue.length() > 0){
                                strConstValue += " & " + siglum + value;
                            }else{
                                strConstValue = siglum + value;
                            }
                        }
                        if (slotList != null && slotList.size() > 0){
                            for (int i = 0; i < slotList.size(); i++){
                                Slot tmpSlot = slotList.get(i);
                                if (valueCon != null){
                                    tmpSlot.setConstraintConcept(valueCon);
                                }
                                tmpSlot.setConstraintValue(strConstValue);
                            }
                            isAddedSlot = false;
                        }else{
                            if (valueCon != null){
                                slot.setConstraintConcept(valueCon);
                            }
                            slot.setConstraintValue(strConstValue);
                        }
                    }
                }

                // Unlike the object case, the data cardinality is set unconditionally and replaces
                // whatever the slot held.
                if (restriction.isDataAllValuesFromRestriction()){
                    slot.setSlotCardinality("1..");
                }else if (restriction.isDataSomeValuesFromRestriction()){
                    slot.setSlotCardinality("0..");
                }
            }else{
                //cardinality
                if (restriction.isMaxCardinalityRestriction()){
                    // Max and min cardinalities merge into the slot's range text through
                    // setMaxCardinality and setMinCardinality, and an exact cardinality replaces
                    // it. When slotList is non-empty, the change goes to those slots and the
                    // method returns false at once.
                    if (slotList != null && slotList.size() > 0){
                        for (int i = 0; i < slotList.size(); i++){
                            Slot tmpSlot = slotList.get(i);
                            setMaxCardinality(tmpSlot, restriction.getCardinality());
                        }
                        isAddedSlot = false;
                        return isAddedSlot;
                    }
                    setMaxCardinality(slot, restriction.getCardinality());
                }else if (restriction.isMinCardinalityRestriction()){
                    if (slotList != null && slotList.size() > 0){
                        for (int i = 0; i < slotList.size(); i++){
                            Slot tmpSlot = slotList.get(i);
                            setMinCardinality(tmpSlot, restriction.getCardinality());
                        }
                        isAddedSlot = false;
                        return isAddedSlot;
                    }
                    setMinCardinality(slot, restriction.getCardinality());
                }else if (restriction.isCardinalityRestriction()){
                    int cardinality = restriction.getCardinality();
                    // A negative exact cardinality is ignored.
                    if (cardinality >= 0){
                        if (slotList != null && slotList.size() > 0){
                            for (int i = 0; i < slotList.size(); i++){
                                Slot tmpSlot = slotList.get(i);
                                tmpSlot.setSlotCardinality(Integer.toString(cardinality));
                            }
                            isAddedSlot = false;
                            return isAddedSlot;
                        }
                        slot.setSlotCardinality(Integer.toString(cardinality));
                    }
                }
            }
        }

        return isAddedSlot;
    }

    /**
     * Returns the ID of the individual's first type that is a named class other than Thing, in
     * stored order, or null when there is none or indiv is null.
     */
    private String getTypeID(HZOWLIndividual indiv){
        String strID = null;
        if (indiv != null){
            if (indiv.getTypes().size() > 0){
                for (int i = 0; i < indiv.getTypes().size(); i++){
                    Object type = indiv.getTypes().get(i);
                    HZOWLClass cls = (type instanceof HZOWLClass) ? (HZOWLClass)type : null;
                    if (cls != null && !cls.getID().equals("Thing")){
                        strID = cls.getID();
                        break;
                    }
                }
            }
        }
        return strID;
    }

    /**
     * Same steps as importRestrictionToSlot, applied to a concept's own slots. A restriction
     * without a converted filler creates a string attribute that carries the literal as its value.
     */
    private void importRestrictionToConcept(HZOntology hzOntology, HZWholeConcept targetCocnept, HZOWLRestriction restriction){
        boolean isCreated = false;
        boolean isAddedSlot = true;

        List<Slot> replacedSlotList = new ArrayList<Slot>();
        String roleName = restriction.getProperty();
        HZOWLObject objectValue = restriction.getValue();
        String strLiteral = restriction.getLiteral();
        Slot slot = null;

        List<Slot> slotList = targetCocnept.findSlotsByRoleName(roleName);
        if (slotList != null && slotList.size() > 0){
            for (int i = 0; i < slotList.size(); i++){
                Slot tmpSlot = slotList.get(i);
                if (!replacedSlotList.contains(tmpSlot)){
                    slot = tmpSlot;
                    break;
                }
            }
        }

        if (slot == null){
            List<Slot> parSlotList = targetCocnept.findAllSlotsByRoleName(roleName, true);
            if (parSlotList != null && parSlotList.size() > 0){
                Slot parSlot = null;
                for (int i = 0; i < parSlotList.size(); i++){
                    Slot tmpSlot = parSlotList.get(i);
                    if (!replacedSlotList.contains(tmpSlot)){
                        parSlot = tmpSlot;
                        break;
                    }
                }
                if (parSlot != null){
                    slot = targetCocnept.createOverrideSlot(parSlot, false, false);
                }
            }
        }

        if (slot == null){
            if (objectValue != null){
                if (restriction.isObjectValueRestriction()){
                    slot = targetCocnept.createPartOfSlot(roleName, "", "1", "", objectValue.getID());
                }else if (objectValue instanceof HZOWLCollection && ((HZOWLCollection)objectValue).isIntersectionOf()) {
                    HZOWLClass tmpClass = ((HZOWLCollection)objectValue).getFirstOWLClass();
                    if (tmpClass != null){
                        slot = targetCocnept.createPartOfSlot(roleName, "", "1", checkClassConstLabel(tmpClass.getID()), "");
                    }else{
                        slot = targetCocnept.createAttributeOfSlot(roleName, "", "1", "string", "");
                    }
                }else if (restriction.isDataRestriction()){
                    slot = targetCocnept.createAttributeOfSlot(roleName, "", "1", checkClassConstLabel(objectValue.getID()), "");
                }else{
                    slot = targetCocnept.createPartOfSlot(roleName, "", "1", checkClassConstLabel(objectValue.getID()), "");
                }
            }else{
                slot = targetCocnept.createAttributeOfSlot(roleName, "", "1", "string", strLiteral);
            }
            isCreated = true;
        }

        if (slot != null && (restriction.isObjectAllValuesFromRestriction() || restriction.isObjectSomeValuesFromRestriction())){
            replacedSlotList.add(slot);
        }

        if (slot != null){
            isAddedSlot = updateSlotFromRestriction(hzOntology,slot,slotList,restriction,objectValue,strLiteral);
            if (isCreated && !isAddedSlot){
                targetCocnept.removeSlot(slot);
            }
        }
    }

    /**
     * Merges an upper bound into the slot's cardinality text; negative input leaves it untouched.
     * Without "..", the bound is appended as a range when the minimum from
     * Slot.getMinimumSlotCardinality is below it, so "1" with minimum 1 and bound 3 gives "1..3";
     * otherwise the text becomes the bound alone. With "..", the text up to it is kept, so "1.."
     * gives "1..3", but a minimum above the bound restarts at zero: "2..5" with minimum 2 and
     * bound 1 gives "0..1".
     */
    private void setMaxCardinality(Slot slot, int intCardinality){
        if (intCardinality < 0){
            return;
        }
        String tmpCardinality = slot.getSlotCardinality();
        String strCardinality = Integer.toString(intCardinality);
        int index = tmpCardinality.indexOf("..");
        if (index < 0){
            if (intCardinality >= 0){
                if (Slot.getMinimumSlotCardinality(slot) < intCardinality){
                    tmpCardinality = tmpCardinality + "..";
                    tmpCardinality = tmpCardinality + strCardinality;
                }else{
                    tmpCardinality = strCardinality;
                }
            }
        }else{
            if (Slot.getMinimumSlotCardinality(slot) <= intCardinality){
                tmpCardinality = tmpCardinality.substring(0, index+2);
                tmpCardinality = tmpCardinality + strCardinality;
            }else{
                tmpCardinality = "0..";
                tmpCardinality = tmpCardinality + strCardinality;
            }
        }
        slot.setSlotCardinality(tmpCardinality);
    }

    /**
     * Merges a lower bound; negative input is ignored. Without "..", the bound is prefixed as a
     * range when the maximum exceeds it, so "3" with maximum 3 and bound 1 gives "1..3". With
     * "..", the text from ".." on is kept, so "0..5" with bound 2 gives "2..5". When the maximum
     * is below the new bound, the result is open-ended: "2..3" with bound 4 gives "4..".
     */
    private void setMinCardinality(Slot slot, int intCardinality){
        if (intCardinality < 0){
            return;
        }
        String tmpCardinality = slot.getSlotCardinality();
        String strCardinality = Integer.toString(intCardinality);
        int index = tmpCardinality.indexOf("..");
        if (index < 0){
            if (intCardinality >= 0){
                if (Slot.getMaximumSlotCardinality(slot) > intCardinality){
                    tmpCardinality = strCardinality + ".." + tmpCardinality;
                }else{
                    tmpCardinality = strCardinality;
                }
            }
        }else{
            if (Slot.getMaximumSlotCardinality(slot) >= intCardinality){
                tmpCardinality = strCardinality + tmpCardinality.substring(index, tmpCardinality.length());
            }else{
                tmpCardinality = strCardinality;
                tmpCardinality += "..";
            }
        }
        slot.setSlotCardinality(tmpCardinality);
    }


    /**
     * Loads the ontology at _uri with a fresh OWLOntologyManager and builds the model for it and
     * for each ontology it imports. A load error is printed and leaves the ontology null, so the
     * result is null. An error in one import is printed and that import skipped. Any other
     * exception, a malformed _uri included, also yields null.
     */
    private HZOWLOntology importOWLWithAPI(){
        HZOWLOntology hzOwlOntology = null;
        try {
            OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
            _owlOntologyManager = manager;
            URI physicalURI = URI.create(_uri);
            OWLOntology ontology = null;
            try {
                PhysicalURIInputSource src = new PhysicalURIInputSource(physicalURI);
                // Reads through an input stream or reader when the source offers one; otherwise
                // the manager resolves the URI itself.
                if (src.isInputStreamAvailable() || src.isReaderAvailable()){
                    ontology = manager.loadOntology(src);
                }else{
                    ontology = manager.loadOntology(physicalURI);
                }
            } catch (Exception e) {
                // Loading failures are only printed, and _ontology is then set to null below.
                e.printStackTrace();
            }

            _ontology = ontology;

            hzOwlOntology = importOWLWithAPI(ontology,manager,physicalURI);
            if (hzOwlOntology != null){
                Set<OWLOntology> importOntologies = ontology.getImports(manager);
                for (OWLOntology importOntology : importOntologies) {
                    if (importOntology != null){
                        HZOWLOntology importHzOwlOntology = null;
                        try{
                            // Imported ontologies are passed their logical URI in place of a
                            // physical one, so that URI also supplies their ID.
                            importHzOwlOntology = importOWLWithAPI(importOntology,manager,importOntology.getURI());
                            if (importHzOwlOntology != null){
                                hzOwlOntology.addImportOntology(importHzOwlOntology);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return hzOwlOntology;
            }
            return hzOwlOntology;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the model for one loaded ontology: ontology annotations, each referenced class with
     * its annotations, related descriptions and individuals, then object and data properties.
     * Axioms are kept twice, as rendered text in the description and as converted wrappers; the
     * text is what the description flag later copies into Hozo descriptions. Returns null for a
     * null ontology.
     */
    private HZOWLOntology importOWLWithAPI(OWLOntology ontology,OWLOntologyManager manager,URI physicalURI){
        HZOWLOntology hzOwlOntology = null;
        URI classURI = null;
        if (ontology == null){
            return null;
        }
        try {
            // Logs the load to standard output; a failure while logging is printed and does not
            // stop the conversion.
            System.out.println("Ontology Loaded...");
            System.out.println("Physical URI: " + physicalURI);
            System.out.println("Logical URI : " + ontology.getURI());
            System.out.println("Format      : " + manager.getOntologyFormat(ontology));
            System.out.println("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        classURI = OWLRDFVocabulary.OWL_THING.getURI();
        hzOwlOntology = new HZOWLOntology();
        URI ontologyURI = ontology.getURI();
        hzOwlOntology.setURI(ontologyURI);
        hzOwlOntology.setID(HZOWLObject.getLabelFromURI(physicalURI));
        hzOwlOntology.setOWLObject(ontology);

        //annotation
        Set<OWLOntologyAnnotationAxiom> annoAxioms = ontology.getAnnotations(ontology);
        // Each ontology annotation is appended as "[type]:value" plus a newline, with the type
        // taken from the annotation URI.
        for (OWLOntologyAnnotationAxiom annoAxiom : annoAxioms){
            URI annotationUri = annoAxiom.getAnnotation().getAnnotationURI();
            Object annotationValue = annoAxiom.getAnnotation().getAnnotationValue();
            String strAnnotationType = HZOWLObject.getLabelFromURI(annotationUri);
            String strAnnotationValue = annotationValue.toString();
            hzOwlOntology.appendAnnotations("[" + strAnnotationType + "]:" + strAnnotationValue + "\n");
        }


        // Each referenced class is wrapped, but the owl:Thing class is left out of the class list
        // by the check at the end, while its individuals are still registered on the ontology.
        Set<OWLClass> clss = ontology.getReferencedClasses();
        for (OWLClass cls : clss){
            if (cls != null){
                HZOWLClass hzOwlClass = new HZOWLClass();
                hzOwlClass.setOWLObject(cls);
                URI classUri = cls.getURI();
                hzOwlClass.setURI(classUri);

                //annotation
                Set<OWLAnnotation> annotations = cls.getAnnotations(ontology);
                Iterator<OWLAnnotation> it = annotations.iterator();
                while (it.hasNext()){
                    OWLAnnotation<?> annotation = it.next();
                    String annotationUri = annotation.getAnnotationURI().toString();
                    String annotationValue = "";
                    String annotationType = HZOWLObject.getLabelFromURI(annotation.getAnnotationURI());
                    // Typed constants keep their literal and report their datatype in place of the
                    // annotation type, so a typed comment is appended as "[datatype]:text".
                    if (annotation.isAnnotationByConstant()){
                        annotationValue = annotation.getAnnotationValueAsConstant().getLiteral();
                        if (annotation.getAnnotationValueAsConstant().isTyped()){
                            annotationValue = annotation.getAnnotationValueAsConstant().asOWLTypedConstant().getLiteral();
                            annotationType = annotation.getAnnotationValueAsConstant().asOWLTypedConstant().getDataType().toString();
                        }
                    }else{
                        annotationValue = annotation.getAnnotationValue().toString();
                    }
                    // Labels use the annotation value's toString rather than the literal computed
                    // above, while comments use the literal.
                    if (annotationUri.equals(LABEL_URI)){
                        hzOwlClass.addLabel(annotation.getAnnotationValue().toString());
                    }else if (annotationUri.equals(COMMENT_URI)){
                        hzOwlClass.addComment(annotationValue);
                    }
                    hzOwlClass.appendAnnotations("[" + annotationType + "]:" + annotationValue + "\n");
                }

                //EquivalentClasses
                Set<OWLDescription> equivalentClasses = cls.getEquivalentClasses(ontology);
                Iterator<OWLDescription> itit = equivalentClasses.iterator();
                while (itit.hasNext()){
                    OWLDescription desc = itit.next();
                    // Equivalent, super, sub and disjoint descriptions are each appended as a
                    // tagged line, such as "[SuperClasses]:" followed by the rendered description,
                    // and are kept as wrappers when they convert; a description that converts to
                    // null survives only as text.
                    hzOwlClass.appendDescription("[EquivalentClasses]:" + desc.toString() + "\n");
                    HZOWLObject hzObj = getHZOWLObjectFormDescrption(desc,ontology);
                    if (hzObj != null){
                        hzOwlClass.addEquivalentClass(hzObj);
                    }
                }

                //SuperClass
                Set<OWLDescription> superClasses = cls.getSuperClasses(ontology);
                itit = superClasses.iterator();
                while (itit.hasNext()){
                    OWLDescription desc = itit.next();
                    hzOwlClass.appendDescription("[SuperClasses]:" + desc.toString() + "\n");
                    HZOWLObject hzObj = getHZOWLObjectFormDescrption(desc,ontology);
                    if (hzObj != null){
                        hzOwlClass.addSuperClass(hzObj);
                    }
                }

                //SubClass
                Set<OWLDescription> subClasses = cls.getSubClasses(ontology);
                itit = subClasses.iterator();
                while (itit.hasNext()){
                    OWLDescription desc = itit.next();
                    hzOwlClass.appendDescription("[SubClasses]:" + desc.toString() + "\n");
                    HZOWLObject hzObj = getHZOWLObjectFormDescrption(desc,ontology);
                    if (hzObj != null){
                        hzOwlClass.addSubClass(hzObj);
                    }
                }

                //Disjoint
                Set<OWLDescription> disjointClasses = cls.getDisjointClasses(ontology);
                itit = disjointClasses.iterator();
                while (itit.hasNext()){
                    OWLDescription desc = itit.next();
                    hzOwlClass.appendDescription("[DisjointClasses]:" + desc.toString() + "\n");
                    HZOWLObject hzObj = getHZOWLObjectFormDescrption(desc,ontology);
                    if (hzObj != null){
                        hzOwlClass.addDisjointClass(hzObj);
                    }
                }

                //has Individuals
                Set<OWLIndividual> individuals = cls.getIndividuals(ontology);
                // Each individual of the class gets a new wrapper, so an individual listed under
                // two classes is wrapped twice. Its sub label is "ID(ClassID)", its superclass is
                // the owning class, and it is listed on both the class and the ontology.
                for (OWLIndividual individual : individuals){
                    if (individual != null){
                        HZOWLClass hzOwlCls = new HZOWLIndividual();
                        hzOwlCls.setOWLObject(individual);
                        URI insUri = individual.getURI();
                        hzOwlCls.setURI(insUri);

                        hzOwlCls.setSubLabel(hzOwlCls.getID() + "(" + hzOwlClass.getID() +")");
                        hzOwlCls.addSuperClass(hzOwlClass);
                        hzOwlClass.addIndividual(hzOwlCls);

                        hzOwlOntology.addIndividual(hzOwlCls);

                        hzOwlClass.appendDescription("[Members]:" + hzOwlCls.getID() + "\n");

                        //annotation
                        Set<OWLAnnotation> indivAnnotations = individual.getAnnotations(ontology);
                        Iterator<OWLAnnotation> itita = indivAnnotations.iterator();
                        while (itita.hasNext()){
                            OWLAnnotation<?> annotation = itita.next();
                            String annotationUri = annotation.getAnnotationURI().toString();
                            String annotationValue = "";
                            String annotationType = HZOWLObject.getLabelFromURI(annotation.getAnnotationURI());
                            if (annotation.isAnnotationByConstant()){
                                annotationValue = annotation.getAnnotationValueAsConstant().getLiteral();
                                if (annotation.getAnnotationValueAsConstant().isTyped()){
                                    annotationValue = annotation.getAnnotationValueAsConstant().asOWLTypedConstant().getLiteral();
                                    annotationType = annotation.getAnnotationValueAsConstant().asOWLTypedConstant().getDataType().toString();
                                }
                            }else{
                                annotationValue = annotation.getAnnotationValue().toString();
                            }
                            if (annotationUri.equals(LABEL_URI)){
                                hzOwlCls.addLabel(annotation.getAnnotationValue().toString());
                            }else if (annotationUri.equals(COMMENT_URI)){
                                hzOwlCls.addComment(annotationValue);
                            }
                            hzOwlCls.appendAnnotations("[" + annotationType + "]:" + annotationValue + "\n");
                        }

                        //types
                        Set<OWLDescription> descs = individual.getTypes(ontology);
                        // Types are converted and stored on the individual; getTypeID later picks
                        // the first named non-Thing type among them.
                        for (OWLDescription desc : descs){
                            if (desc != null){
                                hzOwlCls.appendDescription("[Types]:" + desc.toString() + "\n");
                                HZOWLObject hzObj = getHZOWLObjectFormDescrption(desc,ontology);
                                if (hzObj != null){
                                    ((HZOWLIndividual)hzOwlCls).addTypes(hzObj);
                                }
                            }
                        }

                        //same Individuals
                        Set<OWLIndividual> sameIndivs = individual.getSameIndividuals(ontology);
                        // Same and different individuals are kept as bare wrappers holding only a
                        // URI.
                        for (OWLIndividual indiv : sameIndivs){
                            if (indiv != null){
                                hzOwlCls.appendDescription("[SameIndividuals]:" + indiv.toString() + "\n");
                                HZOWLObject hzObj = new HZOWLIndividual();
                                hzObj.setURI(indiv.getURI());
                                ((HZOWLIndividual)hzOwlCls).addSameIndividuals(hzObj);
                            }
                        }

                        //different Individuals
                        Set<OWLIndividual> diffIndivs = individual.getDifferentIndividuals(ontology);
                        for (OWLIndividual indiv : diffIndivs){
                            if (indiv != null){
                                hzOwlCls.appendDescription("[DifferentIndividuals]:" + indiv.toString() + "\n");
                                HZOWLObject hzObj = new HZOWLIndividual();
                                hzObj.setURI(indiv.getURI());
                                ((HZOWLIndividual)hzOwlCls).addDefferentIndividual(hzObj);
                            }
                        }

                        //ObjectPropertyAssertion
                        Map<OWLObjectPropertyExpression, Set<OWLIndividual>> objProps = individual.getObjectPropertyValues(ontology);
                        // Each asserted object value becomes a property assertion holding the
                        // rendered property and the target's ID. Data assertions store the literal
                        // instead, and negative assertions are recorded the same way with a
                        // different constructor argument.
                        Set<OWLObjectPropertyExpression> objKeys = objProps.keySet();
                        for (OWLObjectPropertyExpression expre : objKeys){
                            Set<OWLIndividual> indivs = objProps.get(expre);
                            for (OWLIndividual indiv : indivs) {
                                if (expre != null && indiv != null){
                                    hzOwlCls.appendDescription("[ObjectPropertyAssertions]:" + expre.toString() + " " + HZOWLObject.getLabelFromURI(indiv.getURI()) + "\n");
                                    HZOWLObject hzObj = new HZOWLIndividual();
                                    hzObj.setURI(indiv.getURI());
                                    HZOWLPropertyAssertion prop = new HZOWLPropertyAssertion(0);
                                    prop.setPropertyByString(expre.toString());
                                    prop.setObjectValue(hzObj);
                                    prop.setValueByString(hzObj.getID());
                                    ((HZOWLIndividual)hzOwlCls).addProperty(prop);
                                }
                            }
                        }

                        //DataPropertyAssertion
                        Map<OWLDataPropertyExpression, Set<OWLConstant>> dataProps = individual.getDataPropertyValues(ontology);
                        Set<OWLDataPropertyExpression> dataKeys = dataProps.keySet();
                        for (OWLDataPropertyExpression expre : dataKeys){
                            Set<OWLConstant> conss = dataProps.get(expre);
                            for (OWLConstant cons : conss) {
                                if (expre != null && cons != null){
                                    hzOwlCls.appendDescription("[DataPropertyAssertions]:" + expre.toString() + " " + cons.getLiteral() + "\n");
                                    HZOWLPropertyAssertion prop = new HZOWLPropertyAssertion(1);
                                    prop.setPropertyByString(expre.toString());
                                    prop.setValueByString(cons.getLiteral());
                                    ((HZOWLIndividual)hzOwlCls).addProperty(prop);
                                }
                            }
                        }

                        //NegativeObjectPropertyAssertion
                        objProps = individual.getNegativeObjectPropertyValues(ontology);
                        objKeys = objProps.keySet();
                        for (OWLObjectPropertyExpression expre : objKeys){
                            Set<OWLIndividual> indivs = objProps.get(expre);
                            for (OWLIndividual indiv : indivs) {
                                if (expre != null && indiv != null){
                                    hzOwlCls.appendDescription("[NegativeObjectPropertyAssertions]:" + expre.toString() + " " + HZOWLObject.getLabelFromURI(indiv.getURI()) + "\n");
                                    HZOWLObject hzObj = new HZOWLIndividual();
                                    hzObj.setURI(indiv.getURI());
                                    HZOWLPropertyAssertion prop = new HZOWLPropertyAssertion(2);
                                    prop.setPropertyByString(expre.toString());
                                    prop.setObjectValue(hzObj);
                                    prop.setValueByString(hzObj.getID());
                                    ((HZOWLIndividual)hzOwlCls).addProperty(prop);
                                }
                            }
                        }

                        //NegativeDataPropertyAssertion
                        dataProps = individual.getNegativeDataPropertyValues(ontology);
                        dataKeys = dataProps.keySet();
                        for (OWLDataPropertyExpression expre : dataKeys){
                            Set<OWLConstant> conss = dataProps.get(expre);
                            for (OWLConstant cons : conss) {
                                if (expre != null && cons != null){
                                    hzOwlCls.appendDescription("[NegativeDataPropertyAssertions]:" + expre.toString() + " " + cons.getLiteral() + "\n");
                                    HZOWLPropertyAssertion prop = new HZOWLPropertyAssertion(3);
                                    prop.setPropertyByString(expre.toString());
                                    prop.setValueByString(cons.getLiteral());
                                    ((HZOWLIndividual)hzOwlCls).addProperty(prop);
                                }
                            }
                        }
                    }
                }
                // This check runs only after the individuals above have been added to the
                // ontology.
                if (!classUri.equals(classURI)){
                    hzOwlOntology.addClass(hzOwlClass);
                }
            }
        }

        //OWLObjectProperty
        Set<OWLObjectProperty> objProps = ontology.getReferencedObjectProperties();
        // Object properties record annotations as classes do, except that typed constants keep the
        // annotation type here. Domains and ranges are converted, and equivalent, super, sub,
        // inverse and disjoint properties are stored as stubs holding a URI and the rendered text.
        for (OWLObjectProperty objProp : objProps){
            if (objProp != null){
                HZOWLProperty hzOwlProperty = new HZOWLProperty(0);
                hzOwlProperty.setOWLObject(objProp);
                hzOwlProperty.setURI(objProp.getURI());

                //annotation
                Set<OWLAnnotation> annotations = objProp.getAnnotations(ontology);
                Iterator<OWLAnnotation> it = annotations.iterator();
                while (it.hasNext()){
                    OWLAnnotation<?> annotation = it.next();
                    String annotationUri = annotation.getAnnotationURI().toString();
                    String annotationValue = "";
                    String annotationType = HZOWLObject.getLabelFromURI(annotation.getAnnotationURI());
                    if (annotation.isAnnotationByConstant()){
                        annotationValue = annotation.getAnnotationValueAsConstant().getLiteral();
                    }else{
                        annotationValue = annotation.getAnnotationValue().toString();
                    }
                    if (annotationUri.equals(LABEL_URI)){
                        hzOwlProperty.addLabel(annotation.getAnnotationValue().toString());
                    }else if (annotationUri.equals(COMMENT_URI)){
                        hzOwlProperty.addComment(annotationValue);
                    }
                    hzOwlProperty.appendAnnotations("[" + annotationType + "]:" + annotationValue + "\n");
                }

                //Domain (OWLDescription)
                Set<OWLDescription> descs = objProp.getDomains(ontology);
                Iterator<OWLDescription> itit = descs.iterator();
                while (itit.hasNext()){
                    OWLDescription desc = itit.next();
                    if (desc != null){
                        hzOwlProperty.appendDescription("[Domain]:" + desc.toString() + "\n");
                        HZOWLObject hzObj = getHZOWLObjectFormDescrption(desc,ontology);
                        if (hzObj != null){
                            hzOwlProperty.setDomain(hzObj);
                        }
                    }
                }

                //Range (OWLDescription)
                descs = objProp.getRanges(ontology);
                itit = descs.iterator();
                while (itit.hasNext()){
                    OWLDescription desc = itit.next();
                    if (desc != null){
                        hzOwlProperty.appendDescription("[Range]:" + desc.toString() + "\n");
                        HZOWLObject hzObj = getHZOWLObjectFormDescrption(desc,ontology);
                        if (hzObj != null){
                            hzOwlProperty.setRange(hzObj);
                        }
                    }
                }

                //EquivalentProperties (OWLObjectPropertyExpression)
                Set<OWLObjectPropertyExpression> eqProps = objProp.getEquivalentProperties(ontology);
                Iterator<OWLObjectPropertyExpression> ititpro = eqProps.iterator();
                while (ititpro.hasNext()){
                    OWLObjectPropertyExpression eqProp = ititpro.next();
                    if (eqProp != null){
                        hzOwlProperty.appendDescription("[EquivalentProperties]:" + eqProp.toString() + "\n");
                        HZOWLProperty tmpProp = new HZOWLProperty(0);
                        tmpProp.setURI(eqProp.asOWLObjectProperty().getURI());
                        // The stub's ID is the rendered expression, which the sub-property pass
                        // uses to find the full wrapper by ID.
                        tmpProp.setID(eqProp.toString());
                        hzOwlProperty.addEquivalentProperty(tmpProp);
                    }
                }

                //Superproperties (OWLObjectPropertyExpression)
                Set<OWLObjectPropertyExpression> spProps = objProp.getSuperProperties(ontology);
                ititpro = spProps.iterator();
                while (ititpro.hasNext()){
                    OWLObjectPropertyExpression spProp = ititpro.next();
                    if (spProp != null){
                        hzOwlProperty.appendDescription("[SuperProperties]:" + spProp.toString() + "\n");
                        HZOWLProperty tmpProp = new HZOWLProperty(0);
                        tmpProp.setURI(spProp.asOWLObjectProperty().getURI());
                        tmpProp.setID(spProp.toString());
                        hzOwlProperty.addSuperProperty(tmpProp);
                    }
                }

                //Subproperties (OWLObjectPropertyExpression)
                Set<OWLObjectPropertyExpression> sbProps = objProp.getSubProperties(ontology);
                ititpro = sbProps.iterator();
                while (ititpro.hasNext()){
                    OWLObjectPropertyExpression sbProp = ititpro.next();
                    if (sbProp != null){
                        hzOwlProperty.appendDescription("[SubProperties]:" + sbProp.toString() + "\n");
                        HZOWLProperty tmpProp = new HZOWLProperty(0);
                        tmpProp.setURI(sbProp.asOWLObjectProperty().getURI());
                        tmpProp.setID(sbProp.toString());
                        hzOwlProperty.addSubProperty(tmpProp);
                    }
                }

                //InverseProperties (OWLObjectPropertyExpression)
                Set<OWLObjectPropertyExpression> inProps = objProp.getInverses(ontology);
                ititpro = inProps.iterator();
                while (ititpro.hasNext()){
                    OWLObjectPropertyExpression inProp = ititpro.next();
                    if (inProp != null){
                        hzOwlProperty.appendDescription("[InverseProperties]:" + inProp.toString() + "\n");
                        HZOWLProperty tmpProp = new HZOWLProperty(0);
                        tmpProp.setURI(inProp.asOWLObjectProperty().getURI());
                        tmpProp.setID(inProp.toString());
                        hzOwlProperty.addInverseProperty(tmpProp);
                    }
                }

                //DisjointProperties (OWLObjectPropertyExpression)
                Set<OWLObjectPropertyExpression> djProps = objProp.getDisjointProperties(ontology);
                ititpro = djProps.iterator();
                while (ititpro.hasNext()){
                    OWLObjectPropertyExpression djProp = ititpro.next();
                    if (djProp != null){
                        hzOwlProperty.appendDescription("[DisjointProperties]:" + djProp.toString() + "\n");
                        HZOWLProperty tmpProp = new HZOWLProperty(0);
                        tmpProp.setURI(djProp.asOWLObjectProperty().getURI());
                        tmpProp.setID(djProp.toString());
                        hzOwlProperty.addDisjointProperty(tmpProp);
                    }
                }

                hzOwlOntology.addProperty(hzOwlProperty);
            }
        }

        // DataProperties
        Set<OWLDataProperty> dataProps = ontology.getReferencedDataProperties();
        // Data properties get no annotations, so their slots get no comment text.
        for (OWLDataProperty dataProp : dataProps){
            if (dataProp != null){
                HZOWLProperty hzOwlProperty = new HZOWLProperty(1);
                hzOwlProperty.setOWLObject(dataProp);
                hzOwlProperty.setURI(dataProp.getURI());

                //Domain (OWLDescription)
                Set<OWLDescription> descs = dataProp.getDomains(ontology);
                Iterator<OWLDescription> itit = descs.iterator();
                while (itit.hasNext()){
                    OWLDescription desc = itit.next();
                    if (desc != null){
                        hzOwlProperty.appendDescription("[Domain]:" + desc.toString() + "\n");
                        HZOWLObject hzObj = getHZOWLObjectFormDescrption(desc,ontology);
                        if (hzObj != null){
                            hzOwlProperty.setDomain(hzObj);
                        }
                    }
                }

                //Range (OWLDataRange)
                Set<OWLDataRange> ranges = dataProp.getRanges(ontology);
                Iterator<OWLDataRange> ititda = ranges.iterator();
                while (ititda.hasNext()){
                    OWLDataRange range = ititda.next();
                    // Only datatype ranges are recorded, as their rendered text; other data ranges
                    // appear nowhere in the model.
                    if (range != null && range.isDataType()){
                        hzOwlProperty.appendDescription("[Range]:" + range.toString() + "\n");
                        hzOwlProperty.setDataRange(range.toString());
                    }
                }

                //EquivalentProperties (OWLDataPropertyExpression)
                Set<OWLDataPropertyExpression> eqProps = dataProp.getEquivalentProperties(ontology);
                Iterator<OWLDataPropertyExpression> ititpro = eqProps.iterator();
                while (ititpro.hasNext()){
                    OWLDataPropertyExpression eqProp = ititpro.next();
                    if (eqProp != null){
                        hzOwlProperty.appendDescription("[EquivalentProperties]:" + eqProp.toString() + "\n");
                        HZOWLProperty tmpProp = new HZOWLProperty(0);
                        tmpProp.setURI(eqProp.asOWLDataProperty().getURI());
                        tmpProp.setID(eqProp.toString());
                        hzOwlProperty.addEquivalentProperty(tmpProp);
                    }
                }

                //Superproperties (OWLDataPropertyExpression)
                Set<OWLDataPropertyExpression> spProps = dataProp.getSuperProperties(ontology);
                ititpro = spProps.iterator();
                while (ititpro.hasNext()){
                    OWLDataPropertyExpression spProp = ititpro.next();
                    if (spProp != null){
                        hzOwlProperty.appendDescription("[SuperProperties]:" + spProp.toString() + "\n");
                        HZOWLProperty tmpProp = new HZOWLProperty(0);
                        tmpProp.setURI(spProp.asOWLDataProperty().getURI());
                        tmpProp.setID(spProp.toString());
                        hzOwlProperty.addSuperProperty(tmpProp);
                    }
                }

                //DisjointProperties (OWLDataPropertyExpression)
                Set<OWLDataPropertyExpression> djProps = dataProp.getDisjointProperties(ontology);
                ititpro = djProps.iterator();
                while (ititpro.hasNext()){
                    OWLDataPropertyExpression djProp = ititpro.next();
                    if (djProp != null){
                        hzOwlProperty.appendDescription("[DisjointProperties]:" + djProp.toString() + "\n");
                        HZOWLProperty tmpProp = new HZOWLProperty(0);
                        tmpProp.setURI(djProp.asOWLDataProperty().getURI());
                        tmpProp.setID(djProp.toString());
                        hzOwlProperty.addDisjointProperty(tmpProp);
                    }
                }

                hzOwlOntology.addProperty(hzOwlProperty);
            }
        }

        // Runs after all classes are added, so the clash check sees the whole class label list. An
        // individual whose ID equals a class label takes its sub label instead, so individual R of
        // class C, next to a class named R, becomes "R(C)", and importOWL creates its concept
        // under that name.
        List<HZOWLObject> individuals = hzOwlOntology.getIndividuals();
        List<String> classLabelList = hzOwlOntology.getClassLabelList();
        Iterator<HZOWLObject> it = individuals.iterator();
        while (it.hasNext()){
            HZOWLClass individual = (HZOWLClass)it.next();
            String lbl = individual.getID();
            if (lbl != null){
                if (classLabelList.contains(lbl)){
                    individual.setID(individual.getSubLabel());
                }
            }
        }

        return hzOwlOntology;
    }

    /**
     * Recursively converts an OWL description, data range or constant into the HZOWL model;
     * unhandled kinds and empty collections come back null.
     */
    private HZOWLObject getHZOWLObjectFormDescrption(OWLObject desc, OWLOntology ontology){
        HZOWLCollection collection = new HZOWLCollection();
        // Named classes keep only their URI and OWL object; their annotations and relations are
        // read by importOWLWithAPI.
        if (desc instanceof OWLClass){
            HZOWLClass hzOwlClass = new HZOWLClass();
            URI classUri = ((OWLClass)desc).getURI();
            hzOwlClass.setURI(classUri);
            hzOwlClass.setOWLObject(desc);
            return hzOwlClass;
        }else if (desc instanceof OWLConstant){
            HZOWLConstant hzOwlConstant = new HZOWLConstant();
            // Untyped constants get the type "string", which checkClassConstLabel passes through
            // unchanged.
            if (((OWLConstant)desc).isTyped()){
                OWLTypedConstant typedConst = ((OWLConstant)desc).asOWLTypedConstant();
                hzOwlConstant.setType(typedConst.getDataType().toString());
            }else{
                hzOwlConstant.setType("string");
            }
            hzOwlConstant.setLiteral(((OWLConstant)desc).getLiteral());
            hzOwlConstant.setOWLObject(desc);
            return hzOwlConstant;
        }else if (desc instanceof OWLObjectSomeRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(1);
            restct.setProperty(((OWLObjectSomeRestriction)desc).getProperty().toString());
            OWLDescription filter = ((OWLObjectSomeRestriction)desc).getFiller();
            // Object some- and all-values fillers are converted only for named classes, unions,
            // intersections, nested object restrictions and enumerations. Any other filler, such
            // as a complement, leaves the value null, and the restriction pass then gives a string
            // attribute.
            if (filter instanceof OWLClass || filter instanceof OWLObjectUnionOf || filter instanceof OWLObjectIntersectionOf ||
                    filter instanceof OWLObjectSomeRestriction || filter instanceof OWLObjectAllRestriction ||
                    filter instanceof OWLObjectValueRestriction || filter instanceof OWLObjectOneOf){
                restct.setValue(getHZOWLObjectFormDescrption(filter,ontology));
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLObjectAllRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(0);
            restct.setProperty(((OWLObjectAllRestriction)desc).getProperty().toString());
            OWLDescription filter = ((OWLObjectAllRestriction)desc).getFiller();
            if (filter instanceof OWLClass || filter instanceof OWLObjectUnionOf || filter instanceof OWLObjectIntersectionOf ||
                    filter instanceof OWLObjectSomeRestriction || filter instanceof OWLObjectAllRestriction ||
                    filter instanceof OWLObjectValueRestriction || filter instanceof OWLObjectOneOf){
                restct.setValue(getHZOWLObjectFormDescrption(filter,ontology));
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLDataSomeRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(3);
            restct.setProperty(((OWLDataSomeRestriction)desc).getProperty().toString());
            OWLDataRange range = ((OWLDataSomeRestriction)desc).getFiller();
            // Data fillers are converted only for enumerations and facet-restricted datatypes. The
            // literal always holds the rendered filler, which updateSlotFromRestriction reads as a
            // datatype name when the value is null.
            if (range instanceof OWLDataOneOf || range instanceof OWLDataRangeRestriction){
                restct.setValue(getHZOWLObjectFormDescrption(range,ontology));
            }
            restct.setLiteral(range.toString());
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLDataAllRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(2);
            restct.setProperty(((OWLDataAllRestriction)desc).getProperty().toString());
            OWLDataRange range = ((OWLDataAllRestriction)desc).getFiller();
            if (range instanceof OWLDataOneOf || range instanceof OWLDataRangeRestriction){
                restct.setValue(getHZOWLObjectFormDescrption(range,ontology));
            }
            restct.setLiteral(range.toString());
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLObjectValueRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(4);
            restct.setProperty(((OWLObjectValueRestriction)desc).getProperty().toString());
            // The value individual keeps its URI and its converted types, and its ID also serves
            // as the literal.
            OWLIndividual indvidual = ((OWLObjectValueRestriction)desc).getValue();
            HZOWLIndividual hzOwlIndiv = new HZOWLIndividual();
            URI classUri = indvidual.getURI();
            hzOwlIndiv.setURI(classUri);
            restct.setValue(hzOwlIndiv);
            restct.setLiteral(hzOwlIndiv.getID());

            Set<OWLDescription> types = indvidual.getTypes(ontology);
            Iterator<OWLDescription> itit = types.iterator();
            while (itit.hasNext()){
                OWLDescription type = itit.next();
                if (type != null){
                    hzOwlIndiv.addTypes(getHZOWLObjectFormDescrption(type,ontology));
                }
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLDataValueRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(5);
            restct.setProperty(((OWLDataValueRestriction)desc).getProperty().toString());
            OWLConstant constant = ((OWLDataValueRestriction)desc).getValue();
            if (constant != null){
                restct.setValue(getHZOWLObjectFormDescrption(constant,ontology));
            }
            restct.setLiteral(constant.getLiteral());
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLObjectMinCardinalityRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(7);
            restct.setProperty(((OWLObjectMinCardinalityRestriction)desc).getProperty().toString());
            int cardinality = ((OWLObjectMinCardinalityRestriction)desc).getCardinality();
            restct.setCardinality(cardinality);
            OWLDescription filter = ((OWLObjectMinCardinalityRestriction)desc).getFiller();
            // Object cardinality restrictions keep their number, and keep their filler only when
            // it is a named class or a union.
            if (filter instanceof OWLClass || filter instanceof OWLObjectUnionOf){
                restct.setValue(getHZOWLObjectFormDescrption(filter,ontology));
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLObjectMaxCardinalityRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(6);
            restct.setProperty(((OWLObjectMaxCardinalityRestriction)desc).getProperty().toString());
            int cardinality = ((OWLObjectMaxCardinalityRestriction)desc).getCardinality();
            restct.setCardinality(cardinality);
            OWLDescription filter = ((OWLObjectMaxCardinalityRestriction)desc).getFiller();
            if (filter instanceof OWLClass || filter instanceof OWLObjectUnionOf){
                restct.setValue(getHZOWLObjectFormDescrption(filter,ontology));
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLObjectCardinalityRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(8);
            restct.setProperty(((OWLObjectCardinalityRestriction)desc).getProperty().toString());
            int cardinality = ((OWLObjectCardinalityRestriction)desc).getCardinality();
            restct.setCardinality(cardinality);
            OWLDescription filter = ((OWLObjectCardinalityRestriction)desc).getFiller();
            if (filter instanceof OWLClass || filter instanceof OWLObjectUnionOf){
                restct.setValue(getHZOWLObjectFormDescrption(filter,ontology));
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLDataMinCardinalityRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(7, true);
            restct.setProperty(((OWLDataMinCardinalityRestriction)desc).getProperty().toString());
            int cardinality = ((OWLDataMinCardinalityRestriction)desc).getCardinality();
            restct.setCardinality(cardinality);
            OWLDataRange range = ((OWLDataMinCardinalityRestriction)desc).getFiller();
            if (range != null){
                restct.setLiteral(range.toString());
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLDataMaxCardinalityRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(6, true);
            restct.setProperty(((OWLDataMaxCardinalityRestriction)desc).getProperty().toString());
            int cardinality = ((OWLDataMaxCardinalityRestriction)desc).getCardinality();
            restct.setCardinality(cardinality);
            OWLDataRange range = ((OWLDataMaxCardinalityRestriction)desc).getFiller();
            if (range != null){
                restct.setLiteral(range.toString());
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLDataCardinalityRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(8, true);
            restct.setProperty(((OWLDataCardinalityRestriction)desc).getProperty().toString());
            int cardinality = ((OWLDataCardinalityRestriction)desc).getCardinality();
            restct.setCardinality(cardinality);
            OWLDataRange range = ((OWLDataCardinalityRestriction)desc).getFiller();
            if (range != null){
                restct.setLiteral(range.toString());
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLDataRangeRestriction){
            // The datatype's rendered form is stored as the property, which
            // updateSlotFromRestriction reads as the datatype name, and each facet becomes a
            // sub-restriction.
            HZOWLRestriction restct = new HZOWLRestriction(9, true);
            OWLDataRange range = ((OWLDataRangeRestriction)desc).getDataRange();
            restct.setProperty(range.toString());
            // Converting a datatype returns null, so the value stays unset and the literal holds
            // the datatype's name taken from its URI.
            if (range instanceof OWLDataType){
                restct.setValue(getHZOWLObjectFormDescrption(range,ontology));
                restct.setLiteral(HZOWLObject.getLabelFromURI(((OWLDataType)range).getURI()));
            }
            Set<OWLDataRangeFacetRestriction> facets = ((OWLDataRangeRestriction)desc).getFacetRestrictions();
            for (OWLDataRangeFacetRestriction facet : facets){
                restct.addSubRestriction((HZOWLRestriction)getHZOWLObjectFormDescrption(facet,ontology));
            }
            restct.setOWLObject(desc);
            return restct;
        }else if (desc instanceof OWLDataRangeFacetRestriction){
            HZOWLRestriction restct = new HZOWLRestriction(10, true);
            // A facet keeps the rendered facet as its property, which is compared later with the
            // MAX_ and MIN_ constants, and keeps its typed value's literal.
            restct.setProperty(((OWLDataRangeFacetRestriction)desc).getFacet().toString());
            OWLTypedConstant typedValue = ((OWLDataRangeFacetRestriction)desc).getFacetValue();
            if (typedValue != null){
                restct.setValue(getHZOWLObjectFormDescrption(typedValue,ontology));
                restct.setLiteral(typedValue.getLiteral());
            }
            restct.setOWLObject(desc);
            return restct;
        }else if ((desc instanceof OWLObjectIntersectionOf)){
            // Intersections, unions, complements, object enumerations and data enumerations share
            // one collection wrapper, told apart by setType and filled with converted members.
            // Members that convert to null are dropped, and a collection left empty makes the
            // method return null.
            collection.setType(0);
            Set<OWLDescription> objs = ((OWLObjectIntersectionOf)desc).getOperands();
            Iterator<OWLDescription> it = objs.iterator();
            while (it.hasNext()){
                HZOWLObject hzObj = getHZOWLObjectFormDescrption(it.next(),ontology);
                if (hzObj != null){
                    collection.addCollection(hzObj);
                }
            }
        }else if (desc instanceof OWLObjectUnionOf){
            collection.setType(1);
            Set<OWLDescription> objs = ((OWLObjectUnionOf)desc).getOperands();
            Iterator<OWLDescription> it = objs.iterator();
            while (it.hasNext()){
                HZOWLObject hzObj = getHZOWLObjectFormDescrption(it.next(),ontology);
                if (hzObj != null){
                    collection.addCollection(hzObj);
                }
            }
        }else if (desc instanceof OWLObjectComplementOf){
            collection.setType(2);
            OWLDescription obj = ((OWLObjectComplementOf)desc).getOperand();
            HZOWLObject hzObj = getHZOWLObjectFormDescrption(obj,ontology);
            if (hzObj != null){
                collection.addCollection(hzObj);
            }
        }else if (desc instanceof OWLObjectOneOf){
            collection.setType(3);
            Set<OWLIndividual> objs = ((OWLObjectOneOf)desc).getIndividuals();
            for (OWLIndividual obj : objs){
                // Enumerated individuals become HZOWLIndividual wrappers with only a URI.
                HZOWLClass hzOwlCls = new HZOWLIndividual();
                URI classUri = obj.getURI();
                hzOwlCls.setURI(classUri);
                collection.addCollection(hzOwlCls);
            }
        }else if (desc instanceof OWLDataOneOf){
            collection.setType(4);
            Set<OWLConstant> objs = ((OWLDataOneOf)desc).getValues();
            for (OWLConstant obj : objs){
                HZOWLConstant hzOwlConst = new HZOWLConstant();
                hzOwlConst.setLiteral(obj.getLiteral());
                collection.addCollection(hzOwlConst);
            }
        }else if (desc instanceof OWLDataType){
            // An entity seen as a datatype is converted again according to its actual kind, and a
            // true datatype converts to null.
            OWLDataType type = (OWLDataType)desc;
            if (type.isOWLClass()){
                return getHZOWLObjectFormDescrption(type.asOWLClass(),ontology);
            }else if (type.isOWLDataProperty()){
                return getHZOWLObjectFormDescrption(type.asOWLDataProperty(),ontology);
            }else if (type.isOWLObjectProperty()){
                return getHZOWLObjectFormDescrption(type.asOWLObjectProperty(),ontology);
            }else if (type.isOWLIndividual()){
                return getHZOWLObjectFormDescrption(type.asOWLIndividual(),ontology);
            }else if (type.isOWLDataType()){
                return null;
            }
        }else if (desc instanceof OWLTypedConstant){
            OWLTypedConstant typeConst = (OWLTypedConstant)desc;
            HZOWLConstant hzOwlConst = new HZOWLConstant(true);
            hzOwlConst.setType(typeConst.getDataType().toString());
            hzOwlConst.setLiteral(typeConst.getLiteral());
            hzOwlConst.setOWLObject(desc);
            return hzOwlConst;
        }
        if (collection.isEmpty()){
            return null;
        }
        collection.setOWLObject(desc);
        return collection;
    }

    /**
     * Sets only the URI; the two output flags keep the values from earlier calls on this instance.
     */
    public Ontology importOWL(String uri)
    {
        _uri = uri;
        return importOWL();
    }

    /**
     * Sets the URI and the description flag; the annotation flag keeps its earlier value.
     */
    public HZOntology importOWL(String uri, boolean outputOWLDesc)
    {
        _uri = uri;
        _outputOWLDescritpion = outputOWLDesc;
        return importOWL();
    }

    /**
     * Sets all three inputs before loading, so no earlier setting carries over.
     */
    public HZOntology importOWL(String uri, boolean outputOWLDesc, boolean outputOWLAnnotaiton)
    {
        _uri = uri;
        _outputOWLDescritpion = outputOWLDesc;
        _outputOWLAnnotations = outputOWLAnnotaiton;
        return importOWL();
    }

}
