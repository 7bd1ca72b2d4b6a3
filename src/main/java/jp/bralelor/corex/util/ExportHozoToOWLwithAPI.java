/*
 * Turns an in-memory Ontology into OWL text through the OWL API: exportOWL builds an ontology in a
 * fresh manager, saves it to a file under a temp directory and returns that file read back as a
 * string. It works in passes: ontology annotations, basic concepts, relation and role-holder
 * hierarchies, is-a axioms, property restrictions per slot, then domain and range axioms taken
 * from maps that the earlier passes fill. The export type decides how roles appear: B adds _RH
 * role-holder classes, and C adds role and role-holder classes with their own linking properties.
 * getSlotRestrictionDescs recursively turns nested slots into restrictions that its callers
 * intersect.
 */
package jp.bralelor.corex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoObject;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.R_Operator;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;
import jp.bralelor.core.Term;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.WeakIsaRelation;
import jp.bralelor.core.literal.AnyConcept;
import jp.bralelor.corex.HZOntology;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAnnotation;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLConstant;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDataProperty;
import org.semanticweb.owl.model.OWLDataRange;
import org.semanticweb.owl.model.OWLDataType;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLEntity;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLObjectIntersectionOf;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectUnionOf;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLProperty;
import org.semanticweb.owl.util.SimpleURIMapper;
import org.semanticweb.owl.vocab.OWLRDFVocabulary;

/**
 * An instance holds the source ontology, the export type and the _undefinedConcepts list; callers
 * construct it and then call exportOWL, which can run again after setExportType. The string
 * helpers at the end are public and static, so they need no instance.
 */
public class ExportHozoToOWLwithAPI {


	/**
	 * Suffix that turns a role-holder label into its class name, so a holder labelled teacher
	 * becomes the class teacher_RH and stays apart from a basic concept of the same label. The
	 * overload of setOWLAnnotationFromHozoObject that takes an extra label strips it again for the
	 * readable label.
	 */
	private static final String ROLE_HOLDER_LABEL = "_RH";

	/**
	 * Suffix checkRoleName appends to form type C role class names, e.g. color becomes color_Role.
	 * A name that is exactly this suffix is treated as empty when a super role or a super property
	 * is chosen.
	 */
	private static final String ROLE_LABEL = "_Role";

	/**
	 * Default for _encoding, and also the charset used to read the saved OWL file back, whatever
	 * _encoding holds.
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * Datatype URIs that getOWLDataType and exportDatatypeSlot choose from by value-concept label.
	 */
	private static final String W3C_XML_SCHEMA_STRING = "http://www.w3.org/2001/XMLSchema#string";

	private static final String W3C_XML_SCHEMA_INTEGER = "http://www.w3.org/2001/XMLSchema#int";

	private static final String W3C_XML_SCHEMA_FLOAT = "http://www.w3.org/2001/XMLSchema#float";

	private static final String W3C_XML_SCHEMA_BOOLEAN = "http://www.w3.org/2001/XMLSchema#boolean";

	private static final String W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER = "http://www.w3.org/2001/XMLSchema#nonNegativeInteger";

	/**
	 * Ontology URI; every class, individual and property name is this namespace, then #, then an
	 * escaped label.
	 */
	private static final String HOZO_BASE = "http://www.bralelor.jp/owl/";

	/**
	 * One indentation step; addTabSpace repeats it.
	 */
	private static final String SPACER = "    ";

	private Ontology _ontology;
	private String _encoding;
	/**
	 * One of the EXPORT_TYPE_ constants. It is also used as an index into EXPORT_TYPE_ANNOTATIONS,
	 * so it must be 0, 1 or 2.
	 */
	private int _exportType;

	/**
	 * These three lists are created empty by every constructor and are reached in this class only
	 * through their accessors.
	 */
	private List<ExportHozoToOWLwithAPI> _instances;
	private ArrayList<String> _class_list;
	private ArrayList<String> _undefined_classes;

	/**
	 * Constraint concepts of no recognised kind, added while slots are resolved; the last pass of
	 * exportOWL places those without a superclass under NotDefinedClass. Nothing in this class
	 * empties it, so a repeated export on one instance also revisits the entries of earlier ones.
	 */
	private ArrayList<Concept> _undefinedConcepts;

	/**
	 * Export type constants; each value is also the index of its annotation text in
	 * EXPORT_TYPE_ANNOTATIONS.
	 */
	public static final int EXPORT_TYPE_A = 0;

	public static final int EXPORT_TYPE_B = 1;

	public static final int EXPORT_TYPE_C = 2;

	public static final int DEFAULT_EXPORT_TYPE = EXPORT_TYPE_A;

	private static final String EXPORT_TYPE_A_ANNO = "This is created by Hozo OWL Export (type A).";

	private static final String EXPORT_TYPE_B_ANNO = "This is created by Hozo OWL Export (type B).";

	private static final String EXPORT_TYPE_C_ANNO = "This is created by Hozo OWL Export (type C).";

	/**
	 * Indexed by the export type. A type outside 0 to 2 makes that lookup throw inside the outer
	 * try of exportOWL, so the export prints the exception and returns an empty string.
	 */
	private static String[] EXPORT_TYPE_ANNOTATIONS = { EXPORT_TYPE_A_ANNO, EXPORT_TYPE_B_ANNO, EXPORT_TYPE_C_ANNO };

	/**
	 * Prefix of every role property name: a slot with role name color yields the property
	 * has_color.
	 */
	public static final String ROLE_NAME = "has_";

	public static final String ROLE_HOLDER_NAME = "_RH";

	/**
	 * Tokens that hasOldCardinalityChar searches for as substrings of a cardinality text.
	 */
	public static final String[] OLD_CARDINARITY_CHAR = { "n", "N", "all", "ALL", "*" };

	private static final String DEFAULT_ENCORDING = "UTF-8";

	/**
	 * Local names of the top classes that anchor unresolved constraint concepts, relation
	 * concepts, type C role classes and role holders.
	 */
	private static final String NOT_DEFINED_CLASS = "NotDefinedClass";

	private static final String RELATIONAL_CONCEPT = "RelationalConcept";

	private static final String ROLE_CONCEPT = "RoleConcept";

	private static final String ROLE_HOLDER = "RoleHolder";

	/**
	 * Local names of the generic super properties: each role property becomes a sub-property of
	 * one of these unless it inherits from another role property.
	 */
	private static final String HAS_PART = "hasPart";

	private static final String HAS_ATTRIBUTE = "hasAttribute";

	private static final String HAS_DATA_PART = "hasDatatypePart";

	private static final String HAS_DATA_ATTRIBUTE = "hasDatatypeAttribute";

	/**
	 * Properties that exist only in type C exports, where they link role classes, role-holder
	 * classes, dependent concepts and constraints.
	 */
	private static final String DEPEND_ON = "dependOn";

	private static final String HAS_COMPONENT = "hasComponent";

	private static final String HAS_ROLE = "hasRole";

	private static final String HAS_DATA_ROLE = "hasDataRole";

	private static final String HELD_BY = "heldBy";

	private static final String INHERIT_FROM = "inheritFrom";

	private static final String PLAYED_BY = "playedBy";

	private static final String PLAYED_BY_DATA = "playedByData";

	/**
	 * Label prefix marking a reference constraint; getOriginalConcept looks up the concept named
	 * by the rest of such a label.
	 */
	private static String REFERENCE_CONSTRAINT_LABEL = "*";

	/**
	 * Uses the default encoding and export type A; all three constructors create the same empty
	 * lists.
	 */
	public ExportHozoToOWLwithAPI(Ontology ontology) {
		_ontology = ontology;
		_encoding = DEFAULT_ENCODING;
		_exportType = DEFAULT_EXPORT_TYPE;
		set_instances(new ArrayList<ExportHozoToOWLwithAPI>());
		set_class_list(new ArrayList<String>());
		set_undefined_classes(new ArrayList<String>());
		_undefinedConcepts = new ArrayList<Concept>();
	}

	public ExportHozoToOWLwithAPI(Ontology ontology, String encoding) {
		_ontology = ontology;
		_encoding = encoding;
		_exportType = DEFAULT_EXPORT_TYPE;
		set_instances(new ArrayList<ExportHozoToOWLwithAPI>());
		set_class_list(new ArrayList<String>());
		set_undefined_classes(new ArrayList<String>());
		_undefinedConcepts = new ArrayList<Concept>();
	}

	/**
	 * The type is stored unchecked; see EXPORT_TYPE_ANNOTATIONS for what a value outside the
	 * constants does.
	 */
	public ExportHozoToOWLwithAPI(Ontology ontology, String encoding, int type) {
		_ontology = ontology;
		_encoding = encoding;
		_exportType = type;
		set_instances(new ArrayList<ExportHozoToOWLwithAPI>());
		set_class_list(new ArrayList<String>());
		set_undefined_classes(new ArrayList<String>());
		_undefinedConcepts = new ArrayList<Concept>();
	}

	/**
	 * Stores the type on the instance before exporting, so later calls to exportOWL() keep using
	 * it.
	 */
	public String exportOWL(int type) {
		setExportType(type);
		return exportOWL();
	}

	/**
	 * Returns the saved OWL document as text, one line per line read, each ended by \n. An
	 * exception that reaches the outer catch before the file is read back is printed and yields an
	 * empty string; a read failure yields what was read so far. Each call uses a new manager and
	 * ontology, so no axioms carry over between calls.
	 */
	public String exportOWL() {
		StringBuffer strBuf = new StringBuffer();
		try {
			// Only the file name of the source path is passed on, to derive the name of the
			// temporary .owl file.
			File file = new File(_ontology.getSource());
			String name = HZFileUtility.getOntologyNameFromPath(file.getName(), false);

			// A fresh manager per call keeps this export's axioms apart from any earlier one.
			OWLOntologyManager manager = OWLManager.createOWLOntologyManager();

			final String base = HOZO_BASE;

			// The ontology is saved to a temporary file and read back as text
			final String localPath = new File("temp").getAbsolutePath() + "/" + name + ".owl";
			// The temp file path is turned into a URI so it can serve as the physical location of
			// the ontology.
			final String strURI = HZFileUtility.getUriFromLocalPath(localPath);

			URI ontologyURI = URI.create(base);
			URI physicalURI = URI.create(strURI);
			// The mapper binds the ontology URI to the temp file, which is where saveOntology
			// writes at the end.
			SimpleURIMapper mapper = new SimpleURIMapper(ontologyURI, physicalURI);
			manager.addURIMapper(mapper);

			// The ontology starts empty; every later step adds to it through manager.applyChange
			// with an AddAxiom.
			OWLOntology owlOntology = manager.createOntology(ontologyURI);

			OWLDataFactory factory = manager.getOWLDataFactory();

			// Top classes used as superclasses. The role-concept and role-holder classes exist
			// only for the types that use them and stay null otherwise, and each later use sits
			// inside a branch for such a type.
			OWLClass clsOwlThing = factory.getOWLThing();
			OWLClass clsRelationConcept = factory.getOWLClass(URI.create(ontologyURI + "#" + RELATIONAL_CONCEPT));
			OWLClass clsRoleConcept = null;
			OWLClass clsRoleHolder = null;
			if (getExportType() == EXPORT_TYPE_C) {
				clsRoleConcept = factory.getOWLClass(URI.create(ontologyURI + "#" + ROLE_CONCEPT));
				clsRoleHolder = factory.getOWLClass(URI.create(ontologyURI + "#" + ROLE_HOLDER));
			} else if (getExportType() == EXPORT_TYPE_B) {
				clsRoleHolder = factory.getOWLClass(URI.create(ontologyURI + "#" + ROLE_HOLDER));
			}
			OWLClass clsNotDefinedConcept = factory.getOWLClass(URI.create(ontologyURI + "#" + NOT_DEFINED_CLASS));

			// Properties are built from base and classes from ontologyURI; both hold the same
			// string, so all names share one namespace.
			OWLObjectProperty propHasPart = factory
					.getOWLObjectProperty(URI.create(base + "#" + HAS_PART));
			OWLObjectProperty propHasAttribute = factory
					.getOWLObjectProperty(URI.create(base + "#" + HAS_ATTRIBUTE));
			OWLDataProperty propHasDataPart = factory.getOWLDataProperty(URI.create(base + "#" + HAS_DATA_PART));
			OWLDataProperty propHasDataAttribute = factory
					.getOWLDataProperty(URI.create(base + "#" + HAS_DATA_ATTRIBUTE));

			// Type C properties; they stay null for A and B, and only type C branches read them.
			OWLObjectProperty propDependOn = null;
			OWLObjectProperty propHasComponent = null;
			OWLObjectProperty propHasRole = null;
			OWLDataProperty propHasDataRole = null;
			OWLObjectProperty propHeldBy = null;
			OWLObjectProperty propInheritFrom = null;
			OWLObjectProperty propPlayedBy = null;
			OWLDataProperty propPlayedByData = null;
			if (getExportType() == EXPORT_TYPE_C) {
				propDependOn = factory.getOWLObjectProperty(URI.create(base + "#" + DEPEND_ON));
				propHasComponent = factory
						.getOWLObjectProperty(URI.create(base + "#" + HAS_COMPONENT));
				propHasRole = factory.getOWLObjectProperty(
						URI.create(base + "#" + HAS_ROLE));
				propHasDataRole = factory.getOWLDataProperty(
						URI.create(base + "#" + HAS_DATA_ROLE));

				propHeldBy = factory.getOWLObjectProperty(URI.create(base + "#" + HELD_BY));
				propInheritFrom = factory
						.getOWLObjectProperty(URI.create(base + "#" + INHERIT_FROM));
				propPlayedBy = factory.getOWLObjectProperty(URI.create(base + "#" + PLAYED_BY));
				propPlayedByData = factory
						.getOWLDataProperty(URI.create(base + "#" + PLAYED_BY_DATA));
			}

			// Shared accumulators keyed by role name: the property last created for the name, and
			// the sets of domain and range classes seen for it. The slot pass fills them, as does
			// getSlotRestrictionDescs for type B, and the last pass reads them once to emit domain
			// and range axioms. A later slot with the same role name replaces the stored property
			// but adds to the same sets.
			HashMap<String, OWLProperty> roleNames = new HashMap<String, OWLProperty>();
			HashMap<String, HashSet<OWLDescription>> domeinConcepts = new HashMap<String, HashSet<OWLDescription>>();
			HashMap<String, HashSet<OWLDescription>> rangeConcepts = new HashMap<String, HashSet<OWLDescription>>();

			Ontology hozoOntology = getOntology();

			// Ontology-level annotations are added only for non-null, non-empty values;
			// whitespace-only text still counts as present here.
			String ontName = hozoOntology.getLabel();
			if (!this.isStringEmpty(ontName)) {
				OWLConstant constant = factory.getOWLUntypedConstant(ontName);
				OWLAnnotation<?> nameAnno = factory.getOWLConstantAnnotation(
						OWLRDFVocabulary.RDFS_LABEL.getURI(), constant);
				manager.applyChange(new AddAxiom(owlOntology, factory
						.getOWLOntologyAnnotationAxiom(owlOntology, nameAnno)));
			}
			// The cast needs the ontology to be an HZOntology; otherwise the outer catch ends the
			// export with an empty result.
			String ontAuthor = ((HZOntology) hozoOntology).getAuthor();
			if (!this.isStringEmpty(ontAuthor)) {
				OWLConstant constant = factory.getOWLUntypedConstant(ontAuthor);
				OWLAnnotation<?> authAnno = factory.getOWLConstantAnnotation(
						OWLRDFVocabulary.OWL_ANNOTATION_PROPERTY.getURI(),
						constant);
				manager.applyChange(new AddAxiom(owlOntology, factory
						.getOWLOntologyAnnotationAxiom(owlOntology, authAnno)));
			}
			String ontDescription = ((HZOntology) hozoOntology).getDescription();
			if (!this.isStringEmpty(ontDescription)) {
				OWLConstant constant = factory.getOWLUntypedConstant(ontDescription);
				OWLAnnotation<?> descAnno = factory.getOWLConstantAnnotation(
						OWLRDFVocabulary.RDFS_COMMENT.getURI(), constant);
				manager.applyChange(new AddAxiom(owlOntology, factory
						.getOWLOntologyAnnotationAxiom(owlOntology, descAnno)));
			}
			// The version is written as an rdfs:comment, the same property as the description, so
			// both appear as comments.
			String ontVersion = hozoOntology.getVersion();
			if (!this.isStringEmpty(ontVersion)) {
				OWLConstant constant = factory.getOWLUntypedConstant(ontVersion);
				OWLAnnotation<?> verAnno = factory.getOWLConstantAnnotation(
						OWLRDFVocabulary.RDFS_COMMENT.getURI(), constant);
				manager.applyChange(new AddAxiom(owlOntology, factory
						.getOWLOntologyAnnotationAxiom(owlOntology, verAnno)));
			}
			// The text naming the export type is always added; see EXPORT_TYPE_ANNOTATIONS for the
			// range of the index.
			OWLConstant constant = factory.getOWLUntypedConstant(EXPORT_TYPE_ANNOTATIONS[getExportType()]);
			OWLAnnotation<?> verAnno = factory.getOWLConstantAnnotation(
					OWLRDFVocabulary.OWL_ANNOTATION_PROPERTY.getURI(), constant);
			manager.applyChange(new AddAxiom(owlOntology, factory
					.getOWLOntologyAnnotationAxiom(owlOntology, verAnno)));


			// Basic concepts other than Any become named classes, which at this point get only
			// annotations; their superclasses come from the is-a pass. Unique concepts become
			// individuals instead.
			List<Concept> basicConcepts = hozoOntology.getConcepts(BasicConcept.CONCEPT_TYPE);
			Iterator<Concept> it = basicConcepts.iterator();
			while (it.hasNext()) {
				Concept con = it.next();
				if (con != null && isAnyConcept(con) == false) {
					String strLabel = con.getLabel();
					String strEscapeLabel = replaceOWLEscapeChar(strLabel);
					// A unique concept is exported as an individual asserted to be of its upper
					// concept's class, e.g. a unique Tokyo under City gives Tokyo a class
					// assertion to City.
					if (con.isUnique()) {
						OWLIndividual tmpOwlIndividual = factory.getOWLIndividual(
								URI.create(ontologyURI + "#" + strEscapeLabel));
						String strSuperLabel = con.getUpperConcept().getLabel();
						String strEscapeSuperLabel = replaceOWLEscapeChar(strSuperLabel);
						OWLClass tmpOwlClass = factory.getOWLClass(
								URI.create(ontologyURI + "#" + strEscapeSuperLabel));
						manager.applyChange(new AddAxiom(owlOntology,
								factory.getOWLClassAssertionAxiom(tmpOwlIndividual,
										tmpOwlClass)));
						setOWLAnnotationFromHozoObject(manager, factory, owlOntology,
								tmpOwlIndividual, con);
						// Skips class creation so the individual is not also declared as a class.
						continue;
					}
					OWLClass tmpOwlClass = factory.getOWLClass(
							URI.create(ontologyURI + "#" + strEscapeLabel));
					setOWLAnnotationFromHozoObject(manager, factory, owlOntology,
							tmpOwlClass, con);
				}
			}
			// Each basic relation concept becomes a direct subclass of RelationalConcept.
			List<RelationConcept> basicRelations = hozoOntology.getBasicRelationConceptList();
			Iterator<RelationConcept> itr = basicRelations.iterator();
			while (itr.hasNext()) {
				RelationConcept relation = itr.next();
				if (relation != null) {
					OWLClass clsParentConcept = clsRelationConcept;
					OWLClass clsChildConcept = factory.getOWLClass(
							URI.create(ontologyURI + "#" + replaceOWLEscapeChar(relation.getLabel())));
					manager.applyChange(new AddAxiom(owlOntology, factory
							.getOWLSubClassAxiom(clsChildConcept, clsParentConcept)));
				}
			}

			// Type B only: each role holder becomes a class named by its label plus _RH, defined
			// from the concept it refers to and linked into the role-holder hierarchy.
			if (getExportType() == EXPORT_TYPE_B) {
				List<Concept> roleHolders = hozoOntology.getConcepts(RoleHolder.CONCEPT_TYPE);
				it = roleHolders.iterator();
				while (it.hasNext()) {
					RoleHolder roleHolder = (RoleHolder) it.next();
					if (roleHolder != null) {
						String strLabel = roleHolder.getLabel();
						String strEscapeLabel = replaceOWLEscapeChar(strLabel) + ROLE_HOLDER_LABEL;
						OWLClass tmpOwlClass = factory.getOWLClass(
								URI.create(ontologyURI + "#" + strEscapeLabel));
						setOWLAnnotationFromHozoObject(manager, factory,
								owlOntology, tmpOwlClass, roleHolder);
						Concept refConcept = roleHolder.getReferenceConcept();
						String strSuperLabel = refConcept.getLabel();
						String strEscapeSuperLabel = replaceOWLEscapeChar(strSuperLabel);

						// A referenced role holder is itself a _RH class, so its name needs the
						// suffix too.
						if (refConcept instanceof RoleHolder) {
							strEscapeSuperLabel += ROLE_HOLDER_LABEL;
						}
						OWLClass tmpSuperOwlClass = factory.getOWLClass(
								URI.create(ontologyURI + "#" + strEscapeSuperLabel));
						Slot depSlot = roleHolder.getDependentSlot();
						OWLDescription clsConstDesc = null;
						// When the role adds slots beyond the referenced concept, the holder is
						// made equivalent to the intersection of the referenced class and those
						// slot restrictions; otherwise it is only a subclass of the referenced
						// class. An Any reference gets neither axiom.
						if (refConcept != null && isAnyConcept(refConcept) == false) {
							Set<OWLDescription> tmpSlotRestrictionDescs =
									this.getSlotRestrictionDescs(manager, factory,
											owlOntology,
											ontologyURI, depSlot,
											getRoleSlotList(refConcept, depSlot),
											tmpOwlClass, tmpSuperOwlClass,
											clsOwlThing, propHasPart,
											propHasAttribute, propHasDataPart,
											propHasDataAttribute, roleNames,
											domeinConcepts, rangeConcepts);
							if (tmpSlotRestrictionDescs != null) {
								// The returned restriction set is changed in place to hold the
								// superclass as one more operand of the intersection.
								tmpSlotRestrictionDescs.add(tmpSuperOwlClass);
								clsConstDesc = factory.getOWLObjectIntersectionOf(
										tmpSlotRestrictionDescs);
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLEquivalentClassesAxiom(
												tmpOwlClass,
												clsConstDesc)));
							} else {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(tmpOwlClass,
												tmpSuperOwlClass)));
							}
						}

						// A holder with an upper role holder is placed under that holder's class;
						// a top holder goes under the shared RoleHolder class.
						RoleHolder superRoleHolder = roleHolder.getUpperRoleHolder();
						if (superRoleHolder != null) {
							strEscapeSuperLabel = replaceOWLEscapeChar(
									superRoleHolder.getLabel()) + ROLE_HOLDER_LABEL;
							tmpSuperOwlClass = factory.getOWLClass(
									URI.create(ontologyURI + "#" + strEscapeSuperLabel));
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(tmpOwlClass,
											tmpSuperOwlClass)));
						} else {
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(tmpOwlClass,
											clsRoleHolder)));
						}

						// Each lower holder's class is also placed directly under this holder's
						// class from the upper side.
						List<RoleHolder> subRoleHolders = roleHolder.getLowerRoleHolderList();
						Iterator<RoleHolder> itit = subRoleHolders.iterator();
						while (itit.hasNext()) {
							RoleHolder subRoleHolder = itit.next();
							String strSubRHLabel = subRoleHolder.getLabel();
							String strEscapeSubRHLabel = replaceOWLEscapeChar(strSubRHLabel) + ROLE_HOLDER_LABEL;
							OWLClass tmpSubOwlClass = factory.getOWLClass(
									URI.create(ontologyURI + "#" + strEscapeSubRHLabel));
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(tmpSubOwlClass,
											tmpOwlClass)));
						}
					}
				}
			}

			// Is-a relations become subclass axioms and weak is-a relations become equivalences.
			// Relations whose lower concept is unique are skipped, as those were typed as
			// individuals above, and an Any parent maps to owl:Thing.
			List<Relation> relations = hozoOntology.getRelationList();
			Iterator<Relation> itl = relations.iterator();
			while (itl.hasNext()) {
				Relation relation = itl.next();
				if (relation != null && relation instanceof IsaRelation) {
					Concept parentCon = ((IsaRelation) relation).getUpperConcept();
					Concept childCon = ((IsaRelation) relation).getLowerConcept();
					if (parentCon != null && childCon != null && !childCon.isUnique()) {
						OWLClass clsParentConcept = null;
						if (isAnyConcept(parentCon)) {
							clsParentConcept = clsOwlThing;
						} else {
							if (parentCon == null && (childCon instanceof RelationConcept)) {
							}
							clsParentConcept = factory.getOWLClass(URI.create(ontologyURI + "#"
									+ replaceOWLEscapeChar(parentCon.getLabel())));
						}
						OWLClass clsChildConcept = factory.getOWLClass(URI.create(ontologyURI + "#"
								+ replaceOWLEscapeChar(childCon.getLabel())));
						// For a weak is-a, the child is made equivalent to the parent intersected
						// with restrictions from the child's own slots; with no such restrictions
						// the child is simply equivalent to the parent.
						if (relation instanceof WeakIsaRelation) {
							Set<OWLDescription> tmpSlotRestrictionDescs = this.getSlotRestrictionDescs(manager, factory,
									owlOntology, ontologyURI, null, childCon.getSlotList(), clsParentConcept,
									clsParentConcept, clsOwlThing, propHasPart, propHasAttribute, propHasDataPart,
									propHasDataAttribute, roleNames, domeinConcepts, rangeConcepts);
							if (tmpSlotRestrictionDescs != null) {
								tmpSlotRestrictionDescs.add(clsParentConcept);
								OWLDescription tempDesc = factory.getOWLObjectIntersectionOf(tmpSlotRestrictionDescs);
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLEquivalentClassesAxiom(clsChildConcept, tempDesc)));
							} else {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLEquivalentClassesAxiom(clsChildConcept, clsParentConcept)));
							}

						} else {
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(clsChildConcept, clsParentConcept)));
						}
					}
				}
			}

			// Each concept in the list returned for the argument 3 is cast to RelationConcept, so
			// the list must hold only those; each goes under RelationalConcept, repeating the link
			// when the basic-relation pass already added it.
			List<Concept> rootRelations = hozoOntology.getRootConcept(3);
			it = rootRelations.iterator();
			while (it.hasNext()) {
				RelationConcept relation = (RelationConcept) it.next();
				if (relation != null) {
					OWLClass clsParentConcept = clsRelationConcept;
					OWLClass clsChildConcept = factory.getOWLClass(
							URI.create(ontologyURI + "#" + replaceOWLEscapeChar(relation.getLabel())));
					manager.applyChange(new AddAxiom(owlOntology,
							factory.getOWLSubClassAxiom(clsChildConcept, clsParentConcept)));
				}
			}


			// Main slot pass: each slot becomes axioms on its dependent concept's class, or
			// property assertions when that concept is unique.
			List<Slot> slots = hozoOntology.getSlotList();
			Iterator<Slot> its = slots.iterator();
			while (its.hasNext()) {
				Slot slot = its.next();
				Concept depConcept = slot.getDependentConcept();
				Concept constConcept = slot.getConstraintConcept();
				String slotConstValue = slot.getConstraintValue();

				Set<OWLDescription> slotRestrictionDescs = null;
				// For an individual, a constraint concept gives an object property assertion to
				// the individual named after it; otherwise the constraint value becomes a data
				// assertion with an untyped constant.
				if (depConcept.isUnique()) {
					OWLIndividual insDepConcept = factory.getOWLIndividual(
							URI.create(ontologyURI + "#" + replaceOWLEscapeChar(depConcept.getLabel())));
					OWLObject constValueObject = null;
					if (constConcept != null) {
						constValueObject = factory.getOWLIndividual(
								URI.create(ontologyURI + "#" + replaceOWLEscapeChar(constConcept.getLabel())));
					} else {
						constValueObject = factory.getOWLUntypedConstant(slotConstValue);
					}

					if (constConcept != null) {
						// The property name uses the raw role name, not the type C role class
						// name, so slots of individuals look the same in every export type.
						OWLObjectProperty propObjRole = factory.getOWLObjectProperty(URI.create(ontologyURI + "#"
								+ ROLE_NAME + replaceOWLEscapeChar(slot.getRoleName()))
						);
						manager.applyChange(new AddAxiom(owlOntology,
								factory.getOWLObjectPropertyAssertionAxiom(insDepConcept,
										propObjRole, (OWLIndividual) constValueObject))
						);
					} else {
						OWLDataProperty propDataRole = factory.getOWLDataProperty(URI.create(ontologyURI + "#"
								+ ROLE_NAME + replaceOWLEscapeChar(slot.getRoleName()))
						);
						manager.applyChange(new AddAxiom(owlOntology,
								factory.getOWLDataPropertyAssertionAxiom(insDepConcept,
										propDataRole, (OWLConstant) constValueObject))
						);
					}
					// Slots of individuals are exported only as property assertions
					continue;
				}


				OWLClass clsDepConcept = null;
				// A slot of a slot gets its own axioms only in type C when checkSlot passes, with
				// the parent slot's role class as subject. Otherwise clsDepConcept stays null and
				// the slot is skipped here; in types A and B it is exported through its parent's
				// nested restrictions.
				if (slot.isSlotOfSlot()) {
					if ((getExportType() == EXPORT_TYPE_C) && (checkSlot(slot))) {
						String tmpParentRoleName = checkRoleName(_ontology, slot.getParentSlot(),
								slot.getParentSlot().getRoleName());
						clsDepConcept = factory.getOWLClass(
								URI.create(ontologyURI + "#" + replaceOWLEscapeChar(tmpParentRoleName))
						);
					}
				} else {
					clsDepConcept = factory.getOWLClass(
							URI.create(ontologyURI + "#" + replaceOWLEscapeChar(depConcept.getLabel())));
				}
				if (clsDepConcept != null) {
					String tmpRoleName = slot.getRoleName();

					// Cardinality bounds come from the slot; a maximum of 99 or more produces no
					// max restriction below.
					int minCardinality = Slot.getMinimumSlotCardinality(slot);
					int maxCardinality = Slot.getMaximumSlotCardinality(slot);
					OWLDescription clsConstClass = null;
					OWLDataType clsConstType = null;
					OWLObject constValueObject = null;

					// Resolves the constraint by its kind; these branches set at most one of
					// clsConstClass and clsConstType, and both stay null for cases no branch
					// handles.
					if (constConcept != null && constConcept.isUnique() == false) {
						if (constConcept instanceof BasicConcept) {
							if (isAnyConcept(constConcept)) {
								clsConstClass = clsOwlThing;
							} else {
								clsConstClass = factory.getOWLClass(
										URI.create(ontologyURI + "#" + replaceOWLEscapeChar(constConcept.getLabel())));
							}
						} else if (constConcept instanceof RoleHolder) {
							if (getExportType() == EXPORT_TYPE_B) {
								clsConstClass = factory
										.getOWLClass(URI.create(ontologyURI + "#"
												+ replaceOWLEscapeChar(constConcept.getLabel() + ROLE_HOLDER_LABEL)));
							} else if (getExportType() == EXPORT_TYPE_A) {
								Concept orgConcept = getOriginalConcept(constConcept);
								Slot depSlot = ((RoleHolder) constConcept).getDependentSlot();
								if (orgConcept != null && isAnyConcept(orgConcept) == false) {
									clsConstClass = factory.getOWLClass(URI.create(ontologyURI + "#"
											+ replaceOWLEscapeChar(orgConcept.getLabel())));
									Set<OWLDescription> tmpSlotRestrictionDescs = this.getSlotRestrictionDescs(
											manager, factory, owlOntology, ontologyURI,
											depSlot, getRoleSlotList(orgConcept, depSlot)
											, clsDepConcept, clsConstClass,
											clsOwlThing, propHasPart, propHasAttribute,
											propHasDataPart, propHasDataAttribute, roleNames, domeinConcepts,
											rangeConcepts);
									if (tmpSlotRestrictionDescs != null) {
										tmpSlotRestrictionDescs.add(clsConstClass);
										OWLObjectProperty propObjRole = factory.getOWLObjectProperty(URI.create(
												ontologyURI + "#" + ROLE_NAME + replaceOWLEscapeChar(tmpRoleName)
												));
										clsConstClass = factory.getOWLObjectSomeRestriction(propObjRole,
												factory.getOWLObjectIntersectionOf(tmpSlotRestrictionDescs));
									}
								}
							}
						} else if (constConcept instanceof SpeciesConcept) {
							Concept orgConcept = getOriginalConcept(constConcept);
							if (orgConcept != null && isAnyConcept(orgConcept) == false) {
								clsConstClass = factory.getOWLClass(
										URI.create(ontologyURI + "#" + replaceOWLEscapeChar(orgConcept.getLabel())));
							}
						} else if ((constConcept instanceof P_Operator) || (constConcept instanceof R_Operator)) {
							boolean hasRH = getExportType() == EXPORT_TYPE_B;
							Set<OWLDescription> tmpDescSet = new HashSet<OWLDescription>();
							List<Concept> poConceptList = getPartOfConceptList(
									constConcept, true, hasRH);
							// The operator concept itself is appended to its part-of list before
							// the classes are built.
							poConceptList.add(constConcept);
							Iterator<Concept> itit = poConceptList.iterator();
							while (itit.hasNext()) {
								Concept con = itit.next();
								OWLDescription clsSubConstDesc = null;
								if (con instanceof BasicConcept) {
									clsSubConstDesc = factory.getOWLClass(
											URI.create(ontologyURI + "#"
													+ replaceOWLEscapeChar(con.getLabel())));
								} else if (con instanceof RoleHolder) {
									clsSubConstDesc = factory.getOWLClass(
											URI.create(ontologyURI + "#"
													+ replaceOWLEscapeChar(con.getLabel() + ROLE_HOLDER_LABEL)));
								}
								if (clsSubConstDesc != null) {
									tmpDescSet.add(clsSubConstDesc);
								}
							}
							clsConstClass = factory.getOWLObjectUnionOf(tmpDescSet);
						} else if (constConcept instanceof ValueConcept) {
							clsConstType = getOWLDataType(factory, (ValueConcept) constConcept);
						} else {
							_undefinedConcepts.add(constConcept);
							clsConstClass = factory.getOWLClass(
									URI.create(ontologyURI + "#" + replaceOWLEscapeChar(constConcept.getLabel())));
						}
					} else if (constConcept != null && constConcept.isUnique()) {
						Concept tmpSuperConcept = constConcept.getUpperConcept();
						if (tmpSuperConcept != null) {
							if (tmpSuperConcept instanceof BasicConcept) {
								clsConstClass = factory.getOWLClass(
										URI.create(ontologyURI + "#" + replaceOWLEscapeChar(tmpSuperConcept.getLabel())));
							} else if (tmpSuperConcept instanceof RoleHolder) {
								clsConstClass = factory.getOWLClass(
										URI.create(ontologyURI + "#" + replaceOWLEscapeChar(tmpSuperConcept.getLabel() + ROLE_HOLDER_LABEL)));
							}
						}
						constValueObject = factory.getOWLIndividual(URI.create(ontologyURI + "#"
								+ replaceOWLEscapeChar(constConcept.getLabel())));
					} else if (slot.isOrConstraintConcept()) {
						Iterator<Concept> itit = slot.getConstraintConceptList().iterator();
						Set<OWLDescription> constDescSet = new HashSet<OWLDescription>();
						while (itit.hasNext()) {
							Concept tmpConstConcept = itit.next();
							if (tmpConstConcept != null) {
								OWLDescription tmpDesc = getConstraintConceptDesc(
										manager, factory, owlOntology, ontologyURI,
										tmpConstConcept, clsOwlThing);
								if (tmpDesc != null) {
									constDescSet.add(tmpDesc);
								}
							}
						}
						if (constDescSet.isEmpty() == false) {
							clsConstClass = factory.getOWLObjectUnionOf(constDescSet);
						}
					}
					// A non-blank constraint value replaces any individual set above. With a
					// datatype the value becomes an individual named after it, which the data
					// branch below ignores; that branch builds its own typed constant from the raw
					// text instead.
					if (slotConstValue != null) {
						if (slotConstValue.trim().length() > 0) {
							if (clsConstType != null) {
								constValueObject = factory.getOWLIndividual(URI.create(ontologyURI
										+ "#" + replaceOWLEscapeChar(slotConstValue)));
							} else {
								constValueObject = factory.getOWLUntypedConstant(slotConstValue);
							}
						}
					}

					// Types A and B fold nested slots into the restriction on this slot; type C
					// skips this because nested slots are handled as slots of their own, with the
					// role class as subject.
					if (getExportType() != EXPORT_TYPE_C) {
						if (slot.hasSlots()) {
							slotRestrictionDescs = this.getSlotRestrictionDescs(
									manager, factory, owlOntology, ontologyURI, slot,
									null, clsDepConcept, clsConstClass, clsOwlThing,
									propHasPart, propHasAttribute, propHasDataPart,
									propHasDataAttribute, roleNames, domeinConcepts,
									rangeConcepts);
						}
					}
					// The role concept name names the property below; type C replaces it with the
					// role class name, so the role color yields the property has_color_Role.
					String tmpRoleConceptName = tmpRoleName;
					// Type C: builds the role class and the role-holder class for this slot, links
					// them to the dependent class and the constraint, then swaps the constraint
					// for the role class.
					if (getExportType() == EXPORT_TYPE_C &&
							checkSlot(slot)) {
						tmpRoleConceptName = this.checkRoleName(_ontology, slot, tmpRoleName);

						String tmpRoleHolderName = this.checkRoleHolderName(_ontology, slot);

						OWLClass tmpOwlClassRole = null;
						OWLClass tmpOwlClassSuperRole = null;
						OWLClass tmpOwlClassRoleHolder = null;
						OWLClass tmpOwlClassSuperRoleHolder = null;

						// The inherited slot decides the superclasses of both new classes.
						Slot inhSlot = slot.getInheritedSlot();
						tmpOwlClassRole = factory.getOWLClass(
								URI.create(ontologyURI + "#" + replaceOWLEscapeChar(tmpRoleConceptName)));
						// A role class goes under the role class of the slot it inherits from,
						// unless that name is empty or exactly _Role; then, as for slots that
						// inherit nothing, it goes under RoleConcept.
						if (inhSlot != null) {
							String tmpSuperRoleName = this.checkRoleName(_ontology, inhSlot, inhSlot.getRoleName());
							if (tmpSuperRoleName != null &&
									(!tmpSuperRoleName.endsWith(ROLE_LABEL) || tmpSuperRoleName.length() != ROLE_LABEL.length()) &&
									tmpSuperRoleName.length() > 0) {
								tmpOwlClassSuperRole = factory.getOWLClass(
										URI.create(ontologyURI + "#" + replaceOWLEscapeChar(tmpSuperRoleName)));
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(tmpOwlClassRole,
												tmpOwlClassSuperRole)));
							} else {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(tmpOwlClassRole,
												clsRoleConcept)));
							}
						} else {
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(tmpOwlClassRole,
											clsRoleConcept))
							);
						}
						tmpOwlClassRoleHolder = factory.getOWLClass(
								URI.create(ontologyURI + "#" + replaceOWLEscapeChar(tmpRoleHolderName)));
						// Role-holder classes follow the same rule, with _RH in place of _Role and
						// RoleHolder as the top class.
						if (inhSlot != null) {
							String tmpSuperRoleHolderName = this.checkRoleHolderName(_ontology, inhSlot);
							if (tmpSuperRoleHolderName != null &&
									(!tmpSuperRoleHolderName.endsWith(ROLE_HOLDER_LABEL) || tmpSuperRoleHolderName.length() != ROLE_HOLDER_LABEL.length()) &&
									tmpSuperRoleHolderName.length() > 0) {
								tmpOwlClassSuperRoleHolder = factory.getOWLClass(
										URI.create(ontologyURI + "#" + replaceOWLEscapeChar(tmpSuperRoleHolderName)));
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(tmpOwlClassRoleHolder,
												tmpOwlClassSuperRoleHolder)));
							} else {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(tmpOwlClassRoleHolder,
												clsRoleHolder)));
							}
						} else {
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(tmpOwlClassRoleHolder,
											clsRoleHolder))
							);
						}
						// The annotations include the computed name with its suffix stripped, e.g.
						// color_Role is labelled color.
						if (tmpOwlClassRole != null && tmpOwlClassRoleHolder != null) {
							this.setOWLAnnotationFromHozoObject(manager, factory, owlOntology,
									tmpOwlClassRole, slot.getRoleConcept(), tmpRoleConceptName);
							this.setOWLAnnotationFromHozoObject(manager, factory, owlOntology,
									tmpOwlClassRoleHolder, slot.getRoleHolder(), tmpRoleHolderName);

							OWLDescription desc;
							// Every role depends on some instance of the dependent class.
							desc = factory.getOWLObjectSomeRestriction(propDependOn, clsDepConcept);
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(tmpOwlClassRole, desc)));
							// The heldBy and inheritFrom links are skipped only when the holder's
							// computed name is RoleHolder itself, which would point the role at
							// the top class.
							if (!tmpOwlClassRoleHolder.equals(clsRoleHolder)) {
								desc = factory.getOWLObjectSomeRestriction(
										propHeldBy, tmpOwlClassRoleHolder);
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(tmpOwlClassRole, desc)));
								desc = factory.getOWLObjectSomeRestriction(propInheritFrom, tmpOwlClassRole);
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(tmpOwlClassRoleHolder,
												desc)));
							}
							// The role is played only by the constraint class, only by the
							// datatype, or by anything when neither was resolved.
							if (clsConstClass != null) {
								desc = factory.getOWLObjectAllRestriction(propPlayedBy, clsConstClass);
							} else if (clsConstType != null) {
								desc = factory.getOWLDataAllRestriction(propPlayedByData, clsConstType);
							} else {
								desc = factory.getOWLObjectAllRestriction(propPlayedBy, clsOwlThing);
							}
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(tmpOwlClassRole, desc)));

							// The holder inherits from some instance of the constraint class, or
							// of owl:Thing for datatype and unresolved constraints.
							if (clsConstClass != null) {
								desc = factory.getOWLObjectSomeRestriction(propInheritFrom, clsConstClass);
							} else {
								desc = factory.getOWLObjectSomeRestriction(propInheritFrom, clsOwlThing);
							}
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(tmpOwlClassRoleHolder, desc)));
							// Part-of slots of basic concepts also restrict the components of the
							// dependent class to the constraint.
							if (slot.isPartOfSlot() && depConcept instanceof BasicConcept && clsConstClass != null) {
								desc = factory.getOWLObjectAllRestriction(propHasComponent, clsConstClass);
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(clsDepConcept, desc)));
							}
							// From here on the slot's property points at the role class; together
							// with the type check on the data branch, a datatype slot in type C is
							// exported only through an object property to its role class.
							clsConstClass = tmpOwlClassRole;
						}
					}

					// Object branch: a minimum below one gives someValuesFrom, otherwise
					// allValuesFrom, each over the constraint intersected with any nested
					// restrictions; a nested restriction set is changed in place.
					if (clsConstClass != null) {
						OWLDescription desc = null;
						OWLObjectProperty propObjRole = factory.getOWLObjectProperty(
								URI.create(ontologyURI + "#" + ROLE_NAME + replaceOWLEscapeChar(tmpRoleConceptName)));
						if (minCardinality < 1) {
							if (slotRestrictionDescs != null) {
								slotRestrictionDescs.add(clsConstClass);
								desc = factory.getOWLObjectSomeRestriction(
										propObjRole,
										factory.getOWLObjectIntersectionOf(slotRestrictionDescs));
							} else {
								desc = factory.getOWLObjectSomeRestriction(propObjRole,
										clsConstClass);
							}
						} else {
							if (slotRestrictionDescs != null) {
								slotRestrictionDescs.add(clsConstClass);
								desc = factory.getOWLObjectAllRestriction(
										propObjRole,
										factory.getOWLObjectIntersectionOf(slotRestrictionDescs));
							} else {
								desc = factory.getOWLObjectAllRestriction(
										propObjRole,
										clsConstClass);
							}
						}
						manager.applyChange(new AddAxiom(owlOntology,
								factory.getOWLSubClassAxiom(clsDepConcept, desc)));
						this.setOWLAnnotationFromHozoObject(manager, factory,
								owlOntology, propObjRole, slot);
						// An inherited slot's property becomes a sub-property of the inherited
						// role's property when the names differ and the inherited name is neither
						// empty nor exactly _Role. Otherwise, and for slots that inherit nothing,
						// the parent is hasRole in type C, hasAttribute for attribute slots and
						// hasPart for the rest.
						if (slot.getInheritedSlot() != null) {
							Slot inhSlot = slot.getInheritedSlot();
							String roleName = slot.getRoleName();
							String inhRoleName = inhSlot.getRoleName();
							if (getExportType() == EXPORT_TYPE_C) {
								roleName = checkRoleName(_ontology, slot, roleName);
								inhRoleName = checkRoleName(_ontology, inhSlot, inhRoleName);
							}
							if (roleName.equals(inhRoleName) == false &&
									(!inhRoleName.endsWith(ROLE_LABEL) || inhRoleName.length() != ROLE_LABEL.length()) &&
									inhRoleName.length() > 0) {
								OWLObjectProperty propObjInhRole = factory.getOWLObjectProperty(
										URI.create(ontologyURI + "#" + ROLE_NAME + replaceOWLEscapeChar(inhRoleName)));
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubObjectPropertyAxiom(propObjRole, propObjInhRole)));
							} else {
								if (getExportType() == EXPORT_TYPE_C) {
									manager.applyChange(new AddAxiom(owlOntology,
											factory.getOWLSubObjectPropertyAxiom(propObjRole, propHasRole)));
								} else if (slot.isAttributeOfSlot()) {
									manager.applyChange(new AddAxiom(owlOntology,
											factory.getOWLSubObjectPropertyAxiom(propObjRole, propHasAttribute)));
								} else {
									manager.applyChange(new AddAxiom(owlOntology,
											factory.getOWLSubObjectPropertyAxiom(propObjRole, propHasPart)));
								}
							}
						} else {
							if (getExportType() == EXPORT_TYPE_C) {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubObjectPropertyAxiom(propObjRole, propHasRole)));
							} else if (slot.isAttributeOfSlot()) {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubObjectPropertyAxiom(propObjRole, propHasAttribute)));
							} else {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubObjectPropertyAxiom(propObjRole, propHasPart)));
							}
						}

						// Cardinalities: 1..3 gives min 1 and max 3, 2..2 gives exactly 2, 0..5
						// gives only max 5, and a maximum of 99 or more adds no max.
						if (minCardinality > 0) {
							OWLDescription owlMinDesc = null;
							if (minCardinality < maxCardinality) {
								owlMinDesc = factory.getOWLObjectMinCardinalityRestriction(propObjRole,
										minCardinality);
							} else {
								owlMinDesc = factory.getOWLObjectExactCardinalityRestriction(propObjRole,
										minCardinality);
							}
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(clsDepConcept, owlMinDesc)));
						}

						if (maxCardinality < 99 && minCardinality < maxCardinality) {
							desc = factory.getOWLObjectMaxCardinalityRestriction(
									propObjRole,
									maxCardinality);
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(clsDepConcept, desc)));
						}

						// A fixed individual value becomes a hasValue restriction; constants are
						// left to the data branch.
						if (constValueObject != null) {
							if (constValueObject instanceof OWLIndividual) {
								desc = factory.getOWLObjectValueRestriction(propObjRole,
										(OWLIndividual) constValueObject);
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(clsDepConcept, desc)));
							}
						}

						// Records the property and adds the dependent class as a domain candidate
						// and the constraint as a range candidate; from a union only its
						// named-class operands are kept, so a someValuesFrom constraint adds no
						// range.
						roleNames.put(tmpRoleConceptName, propObjRole);
						HashSet<OWLDescription> tmpDomains = domeinConcepts.get(tmpRoleConceptName);
						if (tmpDomains == null) {
							tmpDomains = new HashSet<OWLDescription>();
						}
						if (tmpDomains.contains(clsDepConcept) == false &&
								clsDepConcept instanceof OWLClass) {
							tmpDomains.add(clsDepConcept);
						}
						domeinConcepts.put(tmpRoleConceptName, tmpDomains);

						HashSet<OWLDescription> tmpRanges = rangeConcepts.get(tmpRoleConceptName);
						if (tmpRanges == null) {
							tmpRanges = new HashSet<OWLDescription>();
						}
						if (tmpRanges.contains(clsConstClass) == false &&
								clsConstClass instanceof OWLClass) {
							tmpRanges.add(clsConstClass);
						} else if (clsConstClass instanceof OWLObjectUnionOf ||
								clsConstClass instanceof OWLObjectIntersectionOf) {
							Set<OWLDescription> objs = ((OWLObjectUnionOf) clsConstClass).getOperands();
							for (OWLDescription obj : objs) {
								if (obj != null && obj instanceof OWLClass) {
									tmpRanges.add(obj);
								}
							}
						}
						rangeConcepts.put(tmpRoleConceptName, tmpRanges);
					}

					// Data branch, types A and B only: mirrors the object branch with data
					// restrictions and datatype ranges.
					if (clsConstType != null && getExportType() != EXPORT_TYPE_C) {
						OWLDescription desc = null;
						OWLDataProperty propDataRole = factory.getOWLDataProperty(URI.create(ontologyURI + "#"
								+ ROLE_NAME + replaceOWLEscapeChar(tmpRoleConceptName))
						);
						// A data hasValue restriction is built from the raw constraint value
						// before cardinalities are applied. A blank value gives none.
						if (slotConstValue != null && slotConstValue.trim().length() > 0) {
							desc = factory.getOWLDataValueRestriction(propDataRole,
									factory.getOWLTypedConstant(slotConstValue)
							);

							manager.applyChange(new AddAxiom(owlOntology, factory.getOWLSubClassAxiom(clsDepConcept, desc)));
						}
						// A minimum below one gives someValuesFrom over the datatype, otherwise
						// allValuesFrom.
						if (minCardinality < 1) {
							desc = factory.getOWLDataSomeRestriction(
									propDataRole, clsConstType);
						} else {
							desc = factory.getOWLDataAllRestriction(
									propDataRole, clsConstType);
						}
						manager.applyChange(new AddAxiom(owlOntology,
								factory.getOWLSubClassAxiom(clsDepConcept, desc)));

						setOWLAnnotationFromHozoObject(manager, factory, owlOntology,
								propDataRole, slot);
						// Same parent-property rule as the object branch, using the generic
						// datatype properties.
						if (slot.getInheritedSlot() != null) {
							Slot inhSlot = slot.getInheritedSlot();
							String roleName = slot.getRoleName();
							String inhRoleName = inhSlot.getRoleName();
							if (getExportType() == EXPORT_TYPE_C) {
								roleName = tmpRoleConceptName;
								inhRoleName = checkRoleName(_ontology, inhSlot, inhRoleName);
							}
							if (roleName.equals(inhRoleName) == false &&
									(!inhRoleName.endsWith(ROLE_LABEL) || inhRoleName.length() != ROLE_LABEL.length()) &&
									inhRoleName.length() > 0) {
								OWLDataProperty propDataInhRole = factory.getOWLDataProperty(
										URI.create(ontologyURI + "#" + ROLE_NAME + replaceOWLEscapeChar(inhRoleName)));
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubDataPropertyAxiom(propDataRole,
												propDataInhRole))
								);
							} else {
								if (getExportType() == EXPORT_TYPE_C) {
									manager.applyChange(new AddAxiom(owlOntology,
											factory.getOWLSubDataPropertyAxiom(propDataRole, propHasDataRole)));
								} else if (slot.isAttributeOfSlot()) {
									manager.applyChange(new AddAxiom(owlOntology,
											factory.getOWLSubDataPropertyAxiom(propDataRole, propHasDataAttribute)));
								} else {
									manager.applyChange(new AddAxiom(owlOntology,
											factory.getOWLSubDataPropertyAxiom(propDataRole, propHasDataPart)));
								}
							}
						} else {
							if (getExportType() == EXPORT_TYPE_C) {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubDataPropertyAxiom(propDataRole, propHasDataRole)));
							} else if (slot.isAttributeOfSlot()) {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubDataPropertyAxiom(propDataRole, propHasDataAttribute)));
							} else {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubDataPropertyAxiom(propDataRole, propHasDataPart)));
							}
						}
						// Minimum and maximum follow the same worked cases as the object branch.
						if (minCardinality > 0) {
							if (minCardinality < maxCardinality) {
								desc = factory.getOWLDataMinCardinalityRestriction(
										propDataRole,
										minCardinality);
							} else if (minCardinality == maxCardinality) {
								desc = factory.getOWLDataExactCardinalityRestriction(
										propDataRole,
										minCardinality);
							}
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(clsDepConcept, desc)));
						}


						if (maxCardinality < 99 && minCardinality < maxCardinality) {
							desc = factory.getOWLDataMaxCardinalityRestriction(
									propDataRole,
									maxCardinality);
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(clsDepConcept, desc)));
						}
						if (constValueObject != null) {
							if (constValueObject instanceof OWLConstant) {
								desc = factory.getOWLDataValueRestriction(propDataRole,
										(OWLConstant) constValueObject);
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubClassAxiom(clsDepConcept, desc)));
							}
						}

						// Records the data property with the datatype as its range candidate.
						roleNames.put(tmpRoleConceptName, propDataRole);
						HashSet<OWLDescription> tmpDomains = domeinConcepts.get(tmpRoleConceptName);
						if (tmpDomains == null) {
							tmpDomains = new HashSet<OWLDescription>();
						}
						if (tmpDomains.contains(clsDepConcept) == false &&
								clsDepConcept instanceof OWLClass) {
							tmpDomains.add(clsDepConcept);
						}
						domeinConcepts.put(tmpRoleConceptName, tmpDomains);

						HashSet tmpRanges = rangeConcepts.get(tmpRoleConceptName);
						if (tmpRanges == null) {
							tmpRanges = new HashSet<OWLDescription>();
						}
						if (tmpRanges.contains(clsConstType) == false) {
							tmpRanges.add(clsConstType);
						}
						rangeConcepts.put(tmpRoleConceptName, tmpRanges);
					}
				}
			}
			// Last pass: one domain and one range axiom per recorded role name. A single candidate
			// is used as is and several are joined in a union, e.g. domains Car and Bike give the
			// union of Car and Bike.
			Set allRoleNames = roleNames.entrySet();
			it = allRoleNames.iterator();
			while (it.hasNext()) {
				// Entries are read as raw types and the value is split into object or data
				// property with instanceof, since the map holds both kinds.
				Map.Entry<String, OWLObjectProperty> entry = (Map.Entry) it
						.next();
				String tmpRoleName = entry.getKey();
				OWLProperty tmpPropRole = (OWLProperty) entry.getValue();
				HashSet tmpDomains = domeinConcepts.get(tmpRoleName);
				HashSet tmpRanges = rangeConcepts.get(tmpRoleName);
				OWLDescription descDomain = null;
				// A single domain is taken out of the set directly, so the axiom names the class
				// rather than a one-member union.
				if (tmpDomains.size() == 1) {
					descDomain = ((OWLDescription[]) tmpDomains
							.toArray(new OWLDescription[0]))[0];
				} else {
					descDomain = factory.getOWLObjectUnionOf(tmpDomains);
				}
				if (descDomain != null) {
					if (tmpPropRole instanceof OWLObjectProperty) {
						manager.applyChange(new AddAxiom(owlOntology,
								factory.getOWLObjectPropertyDomainAxiom(
										(OWLObjectProperty) tmpPropRole, descDomain)));
					} else if (tmpPropRole instanceof OWLDataProperty) {
						manager.applyChange(new AddAxiom(owlOntology,
								factory.getOWLDataPropertyDomainAxiom(
										(OWLDataProperty) tmpPropRole, descDomain)));
					}
				}

				OWLDescription descRange = null;
				OWLDataRange dataRange = null;
				Object obj;
				// No range axiom is written when no range candidate was recorded.
				if (tmpRanges.size() == 1) {
					if (tmpPropRole instanceof OWLObjectProperty) {
						descRange = ((OWLDescription[]) tmpRanges.toArray(new OWLDescription[0]))[0];
					} else if (tmpPropRole instanceof OWLDataProperty) {
						dataRange = ((OWLDataType[]) tmpRanges.toArray(new OWLDataType[0]))[0];
					}
				} else if (tmpRanges.size() > 1) {
					if (tmpPropRole instanceof OWLObjectProperty) {
						descRange = factory.getOWLObjectUnionOf(tmpRanges);
					} else if (tmpPropRole instanceof OWLDataProperty) {
						// A data property takes only the first datatype found
						try {
							// Sets iterate in hash order, so which datatype is taken is not fixed
							// when a role has several.
							Iterator<OWLDescription> itit = tmpRanges.iterator();
							while (itit.hasNext()) {
								obj = itit.next();
								if (obj instanceof OWLDataType) {
									dataRange = (OWLDataType) obj;
									break;
								}
							}
						} catch (Exception e) {
							System.out.println("[Error] A value ofowl:DataProperty \"" + tmpRoleName + "\" isn't set.");
						}
					}
				}
				if (descRange != null || dataRange != null) {
					if (tmpRanges.size() > 0) {
						if (tmpPropRole instanceof OWLObjectProperty) {
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLObjectPropertyRangeAxiom(
											(OWLObjectProperty) tmpPropRole, descRange)));
						} else if (tmpPropRole instanceof OWLDataProperty) {
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLDataPropertyRangeAxiom(
											(OWLDataProperty) tmpPropRole, dataRange)));
						}
					}
				}
			}

			// Constraint concepts of unknown kind without a superclass go under NotDefinedClass
			if (_undefinedConcepts.size() > 0) {
				Iterator<Concept> itit = _undefinedConcepts.iterator();
				Set<OWLDescription> owlSuperClasses;
				while (itit.hasNext()) {
					Concept undefinedConcept = itit.next();
					OWLClass tmpOwlClass = factory.getOWLClass(
							URI.create(
									ontologyURI + "#" + replaceOWLEscapeChar(undefinedConcept.getLabel())
									));
					// Superclasses are read from the axioms added so far; only concepts still
					// without one go under NotDefinedClass and get annotations.
					owlSuperClasses = tmpOwlClass.getSuperClasses(owlOntology);
					if (owlSuperClasses != null) {
						if (owlSuperClasses.isEmpty()) {
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLSubClassAxiom(tmpOwlClass, clsNotDefinedConcept)));
							setOWLAnnotationFromHozoObject(manager,
									factory, owlOntology, tmpOwlClass, undefinedConcept);
						}
					}
				}
			}

			// Writes to the temp file bound by the mapper; the file is then read back and left in
			// place.
			manager.saveOntology(owlOntology);

			try {
				FileInputStream fis = new FileInputStream(localPath);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(fis, DEFAULT_ENCODING));
				String s;
				while ((s = reader.readLine()) != null) {
					strBuf.append(s + "\n");
				}
				reader.close();
				fis.close();
			} catch (FileNotFoundException ef) {
				ef.printStackTrace();
			} catch (IOException ei) {
				ei.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strBuf.toString();
	}

	/**
	 * Builds restriction descriptions for a slot's children, or for targetSlotList when targetSlot
	 * is null, and returns them for the caller to intersect, or null when none result. The list
	 * wins when both are given, but a targetSlot without children yields null even with a list.
	 * Sub-property links and annotations go straight into the ontology, and in type B the role is
	 * recorded in the shared maps with clsConstClass, the caller's constraint, as domain. An
	 * exception is printed and the descriptions gathered until then are returned.
	 */
	private Set<OWLDescription> getSlotRestrictionDescs(
			OWLOntologyManager manager, OWLDataFactory factory,
			OWLOntology owlOntology, URI ontologyURI, Slot targetSlot,
			List<Slot> targetSlotList, OWLClass clsDepConcept,
			OWLDescription clsConstClass, OWLClass clsOwlThing,
			OWLObjectProperty propHasPart, OWLObjectProperty propHasAttribute,
			OWLDataProperty propHasDataPart, OWLDataProperty propHasDataAttribute,
			HashMap<String, OWLProperty> roleNames, HashMap<String, HashSet<OWLDescription>> domeinConcepts,
			HashMap<String, HashSet<OWLDescription>> rangeConcepts) {
		Set<OWLDescription> rtnSlotRestrictionDescs = new HashSet<OWLDescription>();
		try {
			if ((targetSlot != null && targetSlot.hasSlots())
					||
					(targetSlot == null && targetSlotList != null)) {
				List<Slot> slots = targetSlotList;
				if (slots == null && targetSlot != null) {
					slots = targetSlot.getSlotList();
				}
				// slots is non-null here: either the given list or the target slot's children.
				Iterator<Slot> it = slots.iterator();
				while (it.hasNext()) {
					Slot slot = it.next();
					Concept constConcept = slot.getConstraintConcept();
					String slotConstValue = slot.getConstraintValue();

					Set<OWLDescription> slotRestrictionDescs = null;

					String tmpRoleName = slot.getRoleName();

					int minCardinality = Slot.getMinimumSlotCardinality(slot);
					int maxCardinality = Slot.getMaximumSlotCardinality(slot);
					OWLDescription clsSlotConstClass = null;
					OWLDataType clsConstType = null;
					OWLObject constValueObject = null;

					// Constraints resolve as in the main slot pass of exportOWL, including the
					// recursion for role holders in type A.
					if (constConcept != null && constConcept.isUnique() == false) {
						if (constConcept instanceof BasicConcept) {
							if (isAnyConcept(constConcept)) {
								clsSlotConstClass = clsOwlThing;
							} else {
								clsSlotConstClass = factory.getOWLClass(
										URI.create(ontologyURI + "#" + replaceOWLEscapeChar(constConcept.getLabel())));
							}
						} else if (constConcept instanceof RoleHolder) {
							if (getExportType() == EXPORT_TYPE_B) {
								clsSlotConstClass = factory
										.getOWLClass(URI.create(ontologyURI + "#"
												+ replaceOWLEscapeChar(constConcept.getLabel() + ROLE_HOLDER_LABEL)));
							} else if (getExportType() == EXPORT_TYPE_A) {
								Concept orgConcept = getOriginalConcept(constConcept);
								Slot depSlot = ((RoleHolder) constConcept).getDependentSlot();
								if (orgConcept != null && isAnyConcept(orgConcept) == false) {
									clsSlotConstClass = factory.getOWLClass(URI.create(ontologyURI + "#"
											+ replaceOWLEscapeChar(orgConcept.getLabel())));
									Set<OWLDescription> tmpSlotRestrictionDescs = this.getSlotRestrictionDescs(
											manager, factory, owlOntology, ontologyURI,
											depSlot, getRoleSlotList(orgConcept, depSlot)
											, clsDepConcept, clsSlotConstClass,
											clsOwlThing, propHasPart, propHasAttribute,
											propHasDataPart, propHasDataAttribute,
											roleNames, domeinConcepts, rangeConcepts);
									if (tmpSlotRestrictionDescs != null) {
										tmpSlotRestrictionDescs.add(clsSlotConstClass);
										OWLObjectProperty propObjRole = factory
												.getOWLObjectProperty(URI.create(ontologyURI + "#" +
														ROLE_NAME + replaceOWLEscapeChar(tmpRoleName)));
										clsSlotConstClass = factory.getOWLObjectSomeRestriction(propObjRole,
												factory.getOWLObjectIntersectionOf(tmpSlotRestrictionDescs));
									}
								}
							}
						} else if (constConcept instanceof SpeciesConcept) {
							Concept orgConcept = getOriginalConcept(constConcept);
							if (orgConcept != null && isAnyConcept(orgConcept) == false) {
								clsSlotConstClass = factory.getOWLClass(
										URI.create(ontologyURI + "#" + replaceOWLEscapeChar(orgConcept.getLabel())));
							}
						} else if ((constConcept instanceof P_Operator) || (constConcept instanceof R_Operator)) {
							boolean hasRH = getExportType() == EXPORT_TYPE_B;
							Set<OWLDescription> tmpDescSet = new HashSet<OWLDescription>();
							List<Concept> poConceptList = getPartOfConceptList(
									constConcept, true, hasRH);
							poConceptList.add(constConcept);
							Iterator<Concept> itit = poConceptList.iterator();
							while (itit.hasNext()) {
								Concept con = itit.next();
								OWLDescription clsSubConstDesc = null;
								if (con instanceof BasicConcept) {
									clsSubConstDesc = factory.getOWLClass(
											URI.create(ontologyURI + "#"
													+ replaceOWLEscapeChar(con.getLabel())));
								} else if (con instanceof RoleHolder) {
									clsSubConstDesc = factory.getOWLClass(
											URI.create(ontologyURI + "#"
													+ replaceOWLEscapeChar(con.getLabel() + ROLE_HOLDER_LABEL)));
								}
								if (clsSubConstDesc != null) {
									tmpDescSet.add(clsSubConstDesc);
								}
							}
							clsSlotConstClass = factory.getOWLObjectUnionOf(tmpDescSet);
						} else if (constConcept instanceof ValueConcept) {
							clsConstType = getOWLDataType(factory, (ValueConcept) constConcept);
						} else {
							_undefinedConcepts.add(constConcept);
							clsSlotConstClass = factory.getOWLClass(
									URI.create(ontologyURI + "#" + replaceOWLEscapeChar(constConcept.getLabel())));
						}
					} else if (constConcept != null && constConcept.isUnique()) {
						Concept tmpSuperConcept = constConcept.getUpperConcept();
						if (tmpSuperConcept != null) {
							if (tmpSuperConcept instanceof BasicConcept) {
								clsSlotConstClass = factory.getOWLClass(
										URI.create(ontologyURI + "#" + replaceOWLEscapeChar(tmpSuperConcept.getLabel())));
							} else if (tmpSuperConcept instanceof RoleHolder) {
								clsSlotConstClass = factory.getOWLClass(URI.create(ontologyURI + "#"
										+ replaceOWLEscapeChar(tmpSuperConcept.getLabel() + ROLE_HOLDER_LABEL)));
							}
						}
						constValueObject = factory.getOWLIndividual(URI.create(ontologyURI + "#"
								+ replaceOWLEscapeChar(constConcept.getLabel())));
					} else if (slot.isOrConstraintConcept()) {
						Iterator<Concept> itit = slot.getConstraintConceptList().iterator();
						Set<OWLDescription> constDescSet = new HashSet<OWLDescription>();
						while (itit.hasNext()) {
							Concept tmpConstConcept = itit.next();
							if (tmpConstConcept != null) {
								OWLDescription tmpDesc = getConstraintConceptDesc(
										manager, factory, owlOntology, ontologyURI,
										tmpConstConcept, clsOwlThing);
								if (tmpDesc != null) {
									constDescSet.add(tmpDesc);
								}
							}
						}
						if (constDescSet.isEmpty() == false) {
							clsSlotConstClass = factory.getOWLObjectUnionOf(constDescSet);
						}
					}
					if (slotConstValue != null) {
						if (slotConstValue.trim().length() > 0) {
							if (clsConstType != null) {
								constValueObject = factory.getOWLIndividual(URI.create(ontologyURI
										+ "#" + replaceOWLEscapeChar(slotConstValue)));
							} else {
								constValueObject = factory.getOWLUntypedConstant(slotConstValue);
							}
						}
					}

					// Nested slots recurse with this slot's constraint as their clsConstClass, so
					// in type B their domain is this slot's constraint.
					if (slot.hasSlots()) {
						slotRestrictionDescs = this.getSlotRestrictionDescs(
								manager, factory, owlOntology, ontologyURI, slot,
								null, clsDepConcept, clsSlotConstClass, clsOwlThing,
								propHasPart, propHasAttribute, propHasDataPart,
								propHasDataAttribute, roleNames,
								domeinConcepts, rangeConcepts);
					}
					if (clsSlotConstClass != null) {
						OWLDescription desc = null;
						OWLObjectProperty propObjRole = factory.getOWLObjectProperty(
								URI.create(ontologyURI + "#" + ROLE_NAME + replaceOWLEscapeChar(tmpRoleName)));
						// someValuesFrom below a minimum of one and allValuesFrom otherwise, both
						// over the constraint and any nested restrictions.
						if (minCardinality < 1) {
							if (slotRestrictionDescs != null) {
								slotRestrictionDescs.add(clsSlotConstClass);
								desc = factory.getOWLObjectSomeRestriction(
										propObjRole,
										factory.getOWLObjectIntersectionOf(slotRestrictionDescs));
							} else {
								desc = factory.getOWLObjectSomeRestriction(propObjRole,
										clsSlotConstClass);
							}
						} else {
							if (slotRestrictionDescs != null) {
								slotRestrictionDescs.add(clsSlotConstClass);
								desc = factory.getOWLObjectAllRestriction(
										propObjRole,
										factory.getOWLObjectIntersectionOf(slotRestrictionDescs));
							} else {
								desc = factory.getOWLObjectAllRestriction(
										propObjRole,
										clsSlotConstClass);
							}
						}

						if (desc != null) {
							rtnSlotRestrictionDescs.add(desc);
						}

						this.setOWLAnnotationFromHozoObject(manager, factory,
								owlOntology, propObjRole, slot);

						// Unlike the main pass, an inherited slot whose role name equals the
						// inherited one gets no super property at all, and the generic parent is
						// never hasRole.
						if (slot.getInheritedSlot() != null) {
							Slot inhSlot = slot.getInheritedSlot();
							String roleName = slot.getRoleName();
							String inhRoleName = inhSlot.getRoleName();
							if (roleName.equals(inhRoleName) == false) {
								OWLObjectProperty propObjInhRole = factory.getOWLObjectProperty(
										URI.create(ontologyURI + "#" + ROLE_NAME + replaceOWLEscapeChar(inhRoleName)));
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubObjectPropertyAxiom(propObjRole, propObjInhRole)));
							}
						} else {
							if (slot.isAttributeOfSlot()) {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubObjectPropertyAxiom(propObjRole, propHasAttribute)));
							} else {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubObjectPropertyAxiom(propObjRole, propHasPart)));
							}
						}

						// Cardinality and value rules match the main pass, but the results are
						// returned as descriptions rather than added as subclass axioms, so the
						// caller places them inside its equivalence or intersection.
						if (minCardinality > 0) {
							OWLDescription owlMinDesc = null;
							if (minCardinality < maxCardinality) {
								owlMinDesc = factory.getOWLObjectMinCardinalityRestriction(propObjRole,
										minCardinality);
							} else {
								owlMinDesc = factory.getOWLObjectExactCardinalityRestriction(propObjRole,
										minCardinality);
							}
							if (owlMinDesc != null) {
								rtnSlotRestrictionDescs.add(owlMinDesc);
							}
						}

						if (maxCardinality < 99 && minCardinality < maxCardinality) {
							desc = factory.getOWLObjectMaxCardinalityRestriction(
									propObjRole,
									maxCardinality);
							if (desc != null) {
								rtnSlotRestrictionDescs.add(desc);
							}
						}
						if (constValueObject != null) {
							if (constValueObject instanceof OWLIndividual) {
								desc = factory.getOWLObjectValueRestriction(propObjRole,
										(OWLIndividual) constValueObject);
								if (desc != null) {
									rtnSlotRestrictionDescs.add(desc);
								}
							}
						}
						// Only type B records roles here; the other types rely on the main slot
						// pass for domains and ranges.
						if (getExportType() == EXPORT_TYPE_B) {
							roleNames.put(tmpRoleName, propObjRole);
							HashSet domains = domeinConcepts.get(tmpRoleName);
							if (domains == null) {
								domains = new HashSet<OWLDescription>();
							}
							if (clsConstClass != null && clsConstClass instanceof OWLClass &&
									domains.contains(clsConstClass) == false) {
								domains.add((OWLClass) clsConstClass);
							} else if (clsConstClass instanceof OWLObjectUnionOf) {
								Set<OWLDescription> objs = ((OWLObjectUnionOf) clsConstClass).getOperands();
								for (OWLDescription obj : objs) {
									if (obj != null && obj instanceof OWLClass) {
										domains.add(obj);
									}
								}
							}
							domeinConcepts.put(tmpRoleName, domains);

							HashSet rages = rangeConcepts.get(tmpRoleName);
							if (rages == null) {
								rages = new HashSet<OWLDescription>();
							}
							if (rages.contains(clsSlotConstClass) == false &&
									clsSlotConstClass instanceof OWLClass) {
								rages.add((OWLClass) clsSlotConstClass);
							} else if (clsSlotConstClass instanceof OWLObjectUnionOf ||
									clsSlotConstClass instanceof OWLObjectIntersectionOf) {
								Set<OWLDescription> objs = ((OWLObjectUnionOf) clsSlotConstClass).getOperands();
								for (OWLDescription obj : objs) {
									if (obj != null && obj instanceof OWLClass) {
										rages.add(obj);
									}
								}
							}
							rangeConcepts.put(tmpRoleName, rages);
						}
					}

					// A data constraint adds a typed hasValue, cardinalities and value
					// restrictions, but no someValuesFrom or allValuesFrom over the datatype.
					if (clsConstType != null) {
						OWLDescription desc = null;
						OWLDataProperty propDataRole = factory.getOWLDataProperty(URI.create(ontologyURI + "#"
								+ ROLE_NAME + replaceOWLEscapeChar(tmpRoleName)));
						if (slotConstValue != null && slotConstValue.trim().length() > 0) {
							desc = factory.getOWLDataValueRestriction(propDataRole,
									factory.getOWLTypedConstant(slotConstValue));
							if (desc != null) {
								rtnSlotRestrictionDescs.add(desc);
							}
						}

						setOWLAnnotationFromHozoObject(manager, factory, owlOntology, propDataRole, slot);
						if (slot.getInheritedSlot() != null) {
							Slot inhSlot = slot.getInheritedSlot();
							String roleName = slot.getRoleName();
							String inhRoleName = inhSlot.getRoleName();
							if (roleName.equals(inhRoleName) == false) {
								OWLDataProperty propDataInhRole = factory.getOWLDataProperty(
										URI.create(ontologyURI + "#" + ROLE_NAME + replaceOWLEscapeChar(inhRoleName)));
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubDataPropertyAxiom(propDataRole, propDataInhRole)));
							}
						} else {
							if (slot.isAttributeOfSlot()) {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubDataPropertyAxiom(propDataRole, propHasDataAttribute)));
							} else {
								manager.applyChange(new AddAxiom(owlOntology,
										factory.getOWLSubDataPropertyAxiom(propDataRole, propHasDataPart)));
							}
						}
						if (minCardinality > 0) {
							if (minCardinality < maxCardinality) {
								desc = factory.getOWLDataMinCardinalityRestriction(
										propDataRole,
										minCardinality);
							} else if (minCardinality == maxCardinality) {
								desc = factory.getOWLDataExactCardinalityRestriction(
										propDataRole,
										minCardinality);
							}
							if (desc != null) {
								rtnSlotRestrictionDescs.add(desc);
							}
						}


						if (maxCardinality < 99 && minCardinality < maxCardinality) {
							desc = factory.getOWLDataMaxCardinalityRestriction(
									propDataRole,
									maxCardinality);
							if (desc != null) {
								rtnSlotRestrictionDescs.add(desc);
							}
						}
						if (constValueObject != null) {
							if (constValueObject instanceof OWLConstant) {
								desc = factory.getOWLDataValueRestriction(propDataRole,
										(OWLConstant) constValueObject);
								if (desc != null) {
									rtnSlotRestrictionDescs.add(desc);
								}
							}
						}
						if (getExportType() == EXPORT_TYPE_B) {
							roleNames.put(tmpRoleName, propDataRole);
							HashSet domains = domeinConcepts.get(tmpRoleName);
							if (domains == null) {
								domains = new HashSet<OWLDescription>();
							}
							if (clsConstClass != null && clsConstClass instanceof OWLClass &&
									domains.contains(clsConstClass) == false) {
								domains.add((OWLClass) clsConstClass);
							}
							domeinConcepts.put(tmpRoleName, domains);

							HashSet rages = rangeConcepts.get(tmpRoleName);
							if (rages == null) {
								rages = new HashSet<OWLDescription>();
							}
							if (rages.contains(clsConstType) == false) {
								rages.add(clsConstType);
							}
							rangeConcepts.put(tmpRoleName, rages);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty result becomes null, which callers test to choose a plain subclass over an
		// equivalence.
		if (rtnSlotRestrictionDescs.isEmpty()) {
			return null;
		}
		return rtnSlotRestrictionDescs;
	}

	/**
	 * Tells whether type C may build role classes for the slot: false if the slot's owner concept
	 * is unique, or if the owner of the slot it inherits from is unique.
	 */
	private boolean checkSlot(Slot slot) {
		if (slot.getOwnerConcept(false).isUnique()) {
			return false;
		}

		if (slot.getInheritedSlot() != null) {
			if (slot.getInheritedSlot().getOwnerConcept(false) != null) {
				if (slot.getInheritedSlot().getOwnerConcept(false).isUnique()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Computes a type C role class name. An inherited slot or two or more root role concepts of
	 * the same name switch to the qualified slot label, e.g. Car.wheel; otherwise a clash with a
	 * basic concept label adds _Role. Last, a name not already ending in ROLE in any letter case
	 * or in the katakana suffix ロール gets _Role, so color becomes color_Role, driverRole stays, and
	 * the clash case never doubles the suffix.
	 */
	private String checkRoleName(Ontology ontology, Slot slot, String roleName) {
		String tmpRoleName = roleName;
		int count = 0;
		// Root role concepts are counted only when more than one role concept has the name, so a
		// single role concept leaves count at zero.
		List<Concept> roles = ontology.getRoleConceptListByName(roleName);
		if (roles.size() > 1) {
			Iterator<Concept> it = roles.iterator();
			while (it.hasNext()) {
				Concept role = it.next();
				if (role.getUpperConcept() == null) {
					count++;
				}
			}
		}
		// An inherited slot always gets the qualified label, whatever the count.
		if (slot.getInheritedSlot() != null || count > 1) {
			tmpRoleName = getReferenceSlotLabel(slot, false, true);
		} else {
			if (ontology.findConceptByLabel(roleName, BasicConcept.CONCEPT_TYPE) != null) {
				tmpRoleName += ROLE_LABEL;
			}
		}
		// Only the last four characters are upper-cased and checked; a name shorter than four is
		// checked only for the katakana suffix, so ab becomes ab_Role.
		int len = tmpRoleName.length();
		if (len >= 4) {
			String strEnd4 = tmpRoleName.substring(len - 4, len).toUpperCase();
			if (strEnd4.endsWith("ROLE") == false && strEnd4.endsWith("ロール") == false) {
				tmpRoleName += ROLE_LABEL;
			}
		} else {
			if (tmpRoleName.endsWith("ロール") == false) {
				tmpRoleName += ROLE_LABEL;
			}
		}
		return tmpRoleName;
	}

	/**
	 * Computes a type C role-holder class name. A holder that is not conceptualized is named by
	 * its role plus _RH, qualified by the slot path when the slot inherits and the role name does
	 * not match exactly one role concept, e.g. driver_RH or Car.driver_RH. A conceptualized holder
	 * keeps its own name, with _RH added only when a basic concept has the same label.
	 */
	private String checkRoleHolderName(Ontology ontology, Slot slot) {
		String tmpRoleHolderName = slot.getRoleHolderName();
		if (slot.getRoleHolder().isConceptualization() == false) {
			if (slot.getInheritedSlot() != null &&
					ontology.getRoleConceptListByName(slot.getRoleName()).size() != 1) {
				tmpRoleHolderName = getReferenceSlotLabel(slot, false, true) + ROLE_HOLDER_LABEL;
			} else {
				tmpRoleHolderName = slot.getRoleName() + ROLE_HOLDER_LABEL;
			}
		} else {
			if (ontology.findConceptByLabel(tmpRoleHolderName, BasicConcept.CONCEPT_TYPE) != null) {
				tmpRoleHolderName = tmpRoleHolderName + ROLE_HOLDER_LABEL;
			}
		}
		return tmpRoleHolderName;
	}

	/**
	 * Builds a dotted path label: the role name, or the sub-role name when isSubLang, marked with
	 * :{constraint label} when the dependent concept has more than one slot of that name. The loop
	 * walks up through parents whose holders are not conceptualized, prefixing each role name, and
	 * stops at a top-level slot, prefixing its concept label, or at a conceptualized parent
	 * holder, prefixing its name. For Car with slot wheel holding slot tire, tire gives
	 * Car.wheel.tire.
	 */
	private String getReferenceSlotLabel(Slot slot, boolean isSubLang,
			boolean hasConstConcept) {
		String rtnSlotLabel = "";
		if (isSubLang) {
			rtnSlotLabel = slot.getSubRoleName();
			if (hasConstConcept &&
					slot.getDependentConcept().findSlotsBySubRoleName(rtnSlotLabel).size() > 1) {
				rtnSlotLabel += ":{" + slot.getConstraintConceptSubLabel() + "}";
			}
		} else {
			rtnSlotLabel = slot.getRoleName();
			if (hasConstConcept && slot.getDependentConcept() != null) {
				@SuppressWarnings("rawtypes")
				List slots = slot.getDependentConcept().findSlotsByRoleName(rtnSlotLabel);
				if (slots != null && slots.size() > 1) {
					rtnSlotLabel += ":{" + slot.getConstraintConceptLabel() + "}";
				}
			}
		}
		// Prefix the path of parent slots up to the first conceptualized role holder or the owner concept
		Slot tmpSlot;
		// The loop stops at the first top-level or conceptualized step, or at a slot without a
		// dependent concept.
		for (tmpSlot = slot; tmpSlot != null && tmpSlot.getDependentConcept() != null;)
			if (!tmpSlot.isSlotOfSlot() || tmpSlot.getParentSlot().getRoleHolder().isConceptualization()) {
				if (tmpSlot.isSlotOfSlot()) {
					if (isSubLang) {
						rtnSlotLabel = tmpSlot.getParentSlot().getSubRoleHolderName() + "." + rtnSlotLabel;
					} else {
						rtnSlotLabel = tmpSlot.getParentSlot().getRoleHolderName() + "." + rtnSlotLabel;
					}
				} else if (isSubLang) {
					rtnSlotLabel = tmpSlot.getDependentConcept().getSubLabel() + "." + rtnSlotLabel;
				} else {
					rtnSlotLabel = tmpSlot.getDependentConcept().getLabel() + "." + rtnSlotLabel;
				}
				// Setting tmpSlot to null ends the loop after the first prefix taken from a
				// concept or a conceptualized holder.
				tmpSlot = null;
			} else {
				tmpSlot = tmpSlot.getParentSlot();
				if (isSubLang) {
					if (hasConstConcept && tmpSlot.getDependentConcept() != null) {
						@SuppressWarnings("rawtypes")
						List slots = tmpSlot.getDependentConcept().findSlotsBySubRoleName(
								tmpSlot.getSubRoleName());
						if (slots != null && slots.size() > 1) {
							rtnSlotLabel = tmpSlot.getSubRoleName() + ":{"
									+ tmpSlot.getConstraintConceptSubLabel() + "}"
									+ "." + rtnSlotLabel;
						} else {
							rtnSlotLabel = tmpSlot.getSubRoleName() + "."
									+ rtnSlotLabel;
						}
					} else {
						rtnSlotLabel = tmpSlot.getSubRoleName() + "." + rtnSlotLabel;
					}
				} else if (hasConstConcept && tmpSlot.getDependentConcept() != null) {
					@SuppressWarnings("rawtypes")
					List slots = tmpSlot.getDependentConcept().findSlotsBySubRoleName(
							tmpSlot.getRoleName());
					if (slots != null && slots.size() > 1) {
						rtnSlotLabel = tmpSlot.getRoleName() + ":{"
								+ tmpSlot.getConstraintConceptLabel() + "}" + "."
								+ rtnSlotLabel;
					} else {
						rtnSlotLabel = tmpSlot.getRoleName() + "." + rtnSlotLabel;
					}
				} else {
					rtnSlotLabel = tmpSlot.getRoleName() + "." + rtnSlotLabel;
				}
			}
		return rtnSlotLabel;
	}

	/**
	 * Lists the slots under the role's dependent slot that are neither in the original concept's
	 * full slot list nor inherited from a class constraint, that is, the slots the role adds to
	 * the concept; these feed the role-holder restrictions.
	 */
	private List<Slot> getRoleSlotList(Concept orgConcept, Slot depSlot) {
		List<Slot> rtnList = new ArrayList<Slot>();
		List<Slot> orgSlotList = orgConcept.getAllSlotList();
		List<Slot> depSlotList = depSlot.getAllSlots();
		Iterator<Slot> it = depSlotList.iterator();
		while (it.hasNext()) {
			Slot tmpSlot = it.next();
			if (tmpSlot != null && (orgSlotList.contains(tmpSlot) == false) &&
					Slot.isInheritedFromClassConstraint(tmpSlot) == false
					) {
				rtnList.add(tmpSlot);
			}
		}
		// Keep only the outermost slots when one slot is an ancestor of another
		if (rtnList.isEmpty() == false) {
			List<Slot> removeList = new ArrayList<Slot>();
			int size = rtnList.size();
			// Each pair is compared once in both directions, so a slot is dropped whichever of the
			// two comes first.
			for (int i = 0; i < size; i++) {
				Slot chkSlot = rtnList.get(i);
				for (int j = i + 1; j < size; j++) {
					Slot tmpSlot = rtnList.get(j);
					if (chkSlot != null && tmpSlot != null) {
						if (chkSlot.isAncestorSlot(tmpSlot)) {
							removeList.add(tmpSlot);
						} else if (tmpSlot.isAncestorSlot(chkSlot)) {
							removeList.add(chkSlot);
						}
					}
				}
			}
			if (removeList.isEmpty() == false) {
				rtnList.removeAll(removeList);
			}
		}
		return rtnList;
	}

	/**
	 * Resolves one alternative of an or-constraint to a class expression. It follows the main
	 * pass, except that a role holder in types A and C maps to its original concept's class
	 * without nested restrictions, there is no value-concept branch, and any other non-null
	 * concept is named by label and registered as undefined. A null concept, or a role holder or
	 * species concept whose original is missing or Any, gives null.
	 */
	private OWLDescription getConstraintConceptDesc(OWLOntologyManager manager,
			OWLDataFactory factory, OWLOntology owlOntology,
			URI ontologyURI, Concept constConcept, OWLClass clsOwlThing) {
		Object o = null;
		if (constConcept instanceof BasicConcept) {
			if (isAnyConcept(constConcept)) {
				o = clsOwlThing;
			} else {
				o = factory
						.getOWLClass(URI.create(ontologyURI + "#"
								+ replaceOWLEscapeChar(constConcept.getLabel())));
			}
		} else if (constConcept instanceof RoleHolder) {
			if (getExportType() == EXPORT_TYPE_B) {
				o = factory
						.getOWLClass(URI.create(ontologyURI + "#"
								+ replaceOWLEscapeChar(constConcept.getLabel() + ROLE_HOLDER_LABEL)));
			} else {
				Concept orgConcept = getOriginalConcept(constConcept);
				if (orgConcept != null && isAnyConcept(orgConcept) == false) {
					o = factory.getOWLClass(URI.create(ontologyURI + "#"
							+ replaceOWLEscapeChar(orgConcept.getLabel())));
				}
			}
		} else if (constConcept instanceof SpeciesConcept) {
			Concept orgConcept = getOriginalConcept(constConcept);
			if (orgConcept != null && isAnyConcept(orgConcept) == false) {
				o = factory
						.getOWLClass(URI.create(ontologyURI + "#"
								+ replaceOWLEscapeChar(orgConcept.getLabel())));
			}
		} else if ((constConcept instanceof P_Operator)
				|| (constConcept instanceof R_Operator)) {
			boolean hasRH = getExportType() == EXPORT_TYPE_B;
			Set<OWLDescription> tmpDescSet = new HashSet<OWLDescription>();
			List<Concept> poConceptList = getPartOfConceptList(
					constConcept, true, hasRH);
			poConceptList.add(constConcept);
			Iterator<Concept> itit = poConceptList.iterator();
			while (itit.hasNext()) {
				Concept con = itit.next();
				OWLDescription clsSubConstDesc = null;
				if (con instanceof BasicConcept) {
					clsSubConstDesc = factory.getOWLClass(URI
							.create(ontologyURI
									+ "#"
									+ replaceOWLEscapeChar(con
											.getLabel())));
				} else if (con instanceof RoleHolder) {
					clsSubConstDesc = factory.getOWLClass(URI
							.create(ontologyURI
									+ "#"
									+ replaceOWLEscapeChar(con
											.getLabel() + ROLE_HOLDER_LABEL)));
				}
				if (clsSubConstDesc != null) {
					tmpDescSet.add(clsSubConstDesc);
				}
			}
			o = factory.getOWLObjectUnionOf(tmpDescSet);
			return (OWLDescription) o;
		} else if (constConcept != null) {
			_undefinedConcepts.add(constConcept);
			o = factory.getOWLClass(URI.create(ontologyURI + "#"
					+ replaceOWLEscapeChar(constConcept.getLabel())));
		}
		return (OWLDescription) o;
	}

	/**
	 * Copies the object's texts onto the entity: label and sub-label as rdfs:label, or role name
	 * and sub-role name for a slot; description and sub-description as comments with an empty
	 * language tag; and for basic concepts and role holders each term's label as an rdfs:label
	 * tagged with the term name as language. Blank texts are skipped; an exception is printed and
	 * stops the remaining annotations.
	 */
	private void setOWLAnnotationFromHozoObject(OWLOntologyManager manager,
			OWLDataFactory factory, OWLOntology owlOntology,
			OWLEntity owlEntity, HozoObject hozoObject) {
		try {
			OWLConstant constant = null;
			OWLAnnotation labelAnno = null;
			String strLabel = hozoObject.getLabel();
			String strSubLabel = hozoObject.getSubLabel();
			String strDef = hozoObject.getDescription();
			String strSubDef = hozoObject.getSubDescription();

			if (hozoObject instanceof Slot) {
				strLabel = ((Slot) hozoObject).getRoleName();
				strSubLabel = ((Slot) hozoObject).getSubRoleName();
			}

			if (strLabel != null && strLabel.trim().length() > 0) {
				constant = factory.getOWLUntypedConstant(strLabel);
				labelAnno = factory.getOWLConstantAnnotation(
						OWLRDFVocabulary.RDFS_LABEL.getURI(), constant);
				manager.applyChange(new AddAxiom(owlOntology, factory
						.getOWLEntityAnnotationAxiom(owlEntity, labelAnno)));
			}
			if (strSubLabel != null && strSubLabel.trim().length() > 0) {
				constant = factory.getOWLUntypedConstant(strSubLabel);
				labelAnno = factory.getOWLConstantAnnotation(
						OWLRDFVocabulary.RDFS_LABEL.getURI(), constant);
				manager.applyChange(new AddAxiom(owlOntology, factory
						.getOWLEntityAnnotationAxiom(owlEntity, labelAnno)));
			}
			if (strDef != null && strDef.trim().length() > 0) {
				OWLAnnotation commentAnno = factory.getCommentAnnotation(
						strDef, "");
				manager.applyChange(new AddAxiom(owlOntology, factory
						.getOWLEntityAnnotationAxiom(owlEntity, commentAnno)));
			}
			if (strSubDef != null && strSubDef.trim().length() > 0) {
				OWLAnnotation commentAnno = factory.getCommentAnnotation(
						strSubDef, "");
				manager.applyChange(new AddAxiom(owlOntology, factory
						.getOWLEntityAnnotationAxiom(owlEntity, commentAnno)));
			}
			if (hozoObject instanceof BasicConcept
					|| hozoObject instanceof RoleHolder) {
				List<Term> terms = ((Concept) hozoObject).getTerms();
				if (terms != null && terms.isEmpty() == false) {
					Iterator<Term> it = terms.iterator();
					while (it.hasNext()) {
						Term term = it.next();
						if (term != null) {
							constant = factory.getOWLUntypedConstant(
									term.getLabel(), term.getName());
							labelAnno = factory.getOWLConstantAnnotation(
									OWLRDFVocabulary.RDFS_LABEL.getURI(),
									constant);
							manager.applyChange(new AddAxiom(owlOntology,
									factory.getOWLEntityAnnotationAxiom(
											owlEntity, labelAnno)));
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the standard annotations, then extraLabel as one more rdfs:label with a trailing _Role
	 * or, failing that, _RH removed, so color_Role is labelled color and driver_RH driver.
	 */
	private void setOWLAnnotationFromHozoObject(OWLOntologyManager manager,
			OWLDataFactory factory, OWLOntology owlOntology,
			OWLEntity owlEntity, HozoObject hozoObject, String extraLabel) {
		try {
			setOWLAnnotationFromHozoObject(manager, factory, owlOntology,
					owlEntity, hozoObject);
			OWLConstant constant = null;
			OWLAnnotation labelAnno = null;
			if (extraLabel != null && extraLabel.trim().length() > 0) {
				String tmpLabel = extraLabel;
				if (tmpLabel.endsWith(ROLE_LABEL)) {
					tmpLabel = tmpLabel.substring(0, tmpLabel.length()
							- ROLE_LABEL.length());
				} else if (tmpLabel.endsWith(ROLE_HOLDER_LABEL)) {
					tmpLabel = tmpLabel.substring(0, tmpLabel.length()
							- ROLE_HOLDER_LABEL.length());
				}
				constant = factory.getOWLUntypedConstant(tmpLabel);
				labelAnno = factory.getOWLConstantAnnotation(
						OWLRDFVocabulary.RDFS_LABEL.getURI(), constant);
				manager.applyChange(new AddAxiom(owlOntology, factory
						.getOWLEntityAnnotationAxiom(owlEntity, labelAnno)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a value concept's exact label to an XML Schema datatype: string, float and boolean to
	 * their own types, integer to int and number to nonNegativeInteger. Any other label, including
	 * a different letter case, gives null.
	 */
	private OWLDataType getOWLDataType(OWLDataFactory factory,
			ValueConcept valueCon) {
		String srtValueCon = valueCon.getLabel();
		OWLDataType datatype = null;
		if (srtValueCon.equals("string")) {
			datatype = factory.getOWLDataType(URI.create(W3C_XML_SCHEMA_STRING));
		} else if (srtValueCon.equals("float")) {
			datatype = factory.getOWLDataType(URI.create(W3C_XML_SCHEMA_FLOAT));
		} else if (srtValueCon.equals("boolean")) {
			datatype = factory.getOWLDataType(URI.create(W3C_XML_SCHEMA_BOOLEAN));
		} else if (srtValueCon.equals("integer")) {
			datatype = factory.getOWLDataType(URI.create(W3C_XML_SCHEMA_INTEGER));
		} else if (srtValueCon.equals("number")) {
			datatype = factory.getOWLDataType(
					URI.create(W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER));
		}
		return datatype;
	}

	/**
	 * Collects the constraint concepts of the or-constraint slots of a role holder's role concept,
	 * or of the original concept of anything else, using all inherited slots when hasAll is set.
	 * Role holders are kept as they are only when includeRH is set, other constraints are replaced
	 * by their original concepts, and duplicates and Any are left out.
	 */
	private List<Concept> getPartOfConceptList(Concept con, boolean hasAll, boolean includeRH) {
		List<Concept> rtnList = new ArrayList<Concept>();
		Concept tmpConcept = con;
		if (con instanceof RoleHolder) {
			tmpConcept = ((RoleHolder) con).getRoleConcept();
		} else {
			tmpConcept = getOriginalConcept(con);
		}
		List<Slot> slotList = tmpConcept.getSlotList();
		if (hasAll) {
			slotList = tmpConcept.getAllSlotList();
		}
		Iterator<Slot> it = slotList.iterator();
		while (it.hasNext()) {
			Slot slot = it.next();
			if (slot != null && slot.isOrConstraintConcept()) {
				Concept constCon = slot.getConstraintConcept();
				if (constCon != null) {
					if (constCon instanceof RoleHolder) {
						if (includeRH == false) {
							constCon = getOriginalConcept(constCon);
						}
					} else {
						constCon = getOriginalConcept(constCon);
					}
					// contains keeps the list free of duplicates, in first-seen order.
					if (rtnList.contains(constCon) == false &&
							isAnyConcept(constCon) == false) {
						rtnList.add(constCon);
					}
				} else if (slot.isOrConstraintConcept()) {
				}
			}
		}
		return rtnList;
	}

	/**
	 * Follows a concept to the one it stands for: a label starting with * is looked up by the rest
	 * of the label, a role holder gives its basic concept, a part-of or region-of operator the
	 * concept it refers to, and a species concept its original concept. Results that are again
	 * role holders or species concepts are resolved recursively; other concepts come back
	 * unchanged. Exceptions are printed and the value reached so far is returned.
	 */
	private static Concept getOriginalConcept(Concept concept) {
		Concept tempConcept = concept;
		try {
			if (concept != null) {
				// A reference label such as *Car is looked up as Car in the concept's own
				// ontology.
				if (concept.getLabel().startsWith(REFERENCE_CONSTRAINT_LABEL)) {
					if (concept.getOntology() != null) {
						tempConcept = concept.getOntology()
								.findWholeConceptByLabel(concept.getLabel().substring(REFERENCE_CONSTRAINT_LABEL.length()));
					}
				}
				// These kind checks test the argument, not the looked-up concept, so for these
				// kinds they replace any result of the label lookup.
				if (concept instanceof RoleHolder) {
					tempConcept = ((RoleHolder) concept).getBasicConcept();
				} else if (concept instanceof P_Operator) {
					tempConcept = ((P_Operator) concept).getPartOfConcept();
				} else if (concept instanceof R_Operator) {
					tempConcept = ((R_Operator) concept).getRegionOfConcept();
				} else if (concept instanceof SpeciesConcept) {
					tempConcept = ((SpeciesConcept) concept).getOriginalConcept();
				}
				if (tempConcept != null) {
					if (tempConcept instanceof RoleHolder ||
							tempConcept instanceof SpeciesConcept) {
						tempConcept = getOriginalConcept(tempConcept);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempConcept;
	}

	/**
	 * Null or zero length; unlike the trim checks elsewhere, whitespace-only text counts as
	 * present.
	 */
	private boolean isStringEmpty(String str) {
		if (str == null || str.length() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * True only for an AnyConcept whose label is exactly Any; such concepts map to owl:Thing or
	 * are left out.
	 */
	private boolean isAnyConcept(Concept con) {
		if (con != null) {
			if (con instanceof AnyConcept) {
				if (con.getLabel().equals("Any")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Maps the slot kinds p/o and p/i to hasPart and a/o to hasAttribute; any other kind gives
	 * null.
	 */
	private String getSlotKindResource(Slot slot) {
		String rtnStr = null;
		if (slot.getSlotKind().equals("p/o")) {
			rtnStr = HAS_PART;
		} else if (slot.getSlotKind().equals("a/o")) {
			rtnStr = HAS_ATTRIBUTE;
		} else if (slot.getSlotKind().equals("p/i")) {
			rtnStr = HAS_PART;
		}
		return rtnStr;
	}

	/**
	 * Flattens the concept's slots and all their nested slots depth first, each parent before its
	 * children.
	 */
	private List<Slot> getAllSlotList(Concept con) {
		ArrayList<Slot> rtnList = new ArrayList<Slot>();
		if (con != null) {
			Iterator<Slot> it = con.getSlotList().iterator();
			while (it.hasNext()) {
				Slot tmpSlot = it.next();
				rtnList.addAll(getAllSlotList(tmpSlot));
			}
		}
		return rtnList;
	}

	/**
	 * Returns the slot followed by all its descendants, depth first; a null slot gives an empty
	 * list.
	 */
	private List<Slot> getAllSlotList(Slot slot) {
		ArrayList<Slot> rtnList = new ArrayList<Slot>();
		if (slot != null) {
			rtnList.add(slot);
			Iterator<Slot> it = slot.getSlotList().iterator();
			while (it.hasNext()) {
				Slot tmpSlot = it.next();
				rtnList.addAll(getAllSlotList(tmpSlot));
			}
		}
		return rtnList;
	}


	/**
	 * True when the slot's role holder is conceptualized or the slot has nested slots.
	 */
	private boolean isRoleHolderToOWLClass(Slot slot) {
		if (slot != null) {
			if (isConceptualization(slot.getRoleHolder())
					|| slot.getSlotList().size() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Substring test against OLD_CARDINARITY_CHAR, so 1..n and 0..* both match, as does any text
	 * holding a lowercase n.
	 */
	private boolean hasOldCardinalityChar(String strCardinality) {
		String[] errorChar = OLD_CARDINARITY_CHAR;
		for (int i = 0; i < errorChar.length; i++) {
			String temp = errorChar[i];
			if (strCardinality.indexOf(temp) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes OWL/XML text for a DatatypeProperty named has_ plus the role name, for each
	 * non-inherited slot whose constraint's language label is one of five datatypes, then recurses
	 * into nested slots. Here number maps to int, not to nonNegativeInteger as in getOWLDataType.
	 * A null constraint raises a NullPointerException reported with the slot path, and that slot's
	 * nested slots are then not visited.
	 */
	private String exportDatatypeSlot(Slot slot) {
		StringBuffer strBuf = new StringBuffer();
		try {
			if (slot.isInheritedSlot() == false) {
				if (slot.getConstraintConcept().getLangLabel().equals("string")) {
					strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" + ">" + "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
							+ W3C_XML_SCHEMA_STRING + "\""
							+ " />" + "\n");
					strBuf.append("</owl:DatatypeProperty>\n");
				} else if (slot.getConstraintConcept().getLangLabel().equals(
						"float")) {
					strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" + ">" + "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource="
							+ "\"" + W3C_XML_SCHEMA_FLOAT
							+ "\"" + " />" + "\n");
					strBuf.append("</owl:DatatypeProperty>\n");
				} else if (slot.getConstraintConcept().getLangLabel().equals(
						"boolean")) {
					strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" + ">"
							+ "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource="
							+ "\"" + W3C_XML_SCHEMA_BOOLEAN
							+ "\"" + " />" + "\n");
					strBuf.append("</owl:DatatypeProperty>\n");
				} else if (slot.getConstraintConcept().getLangLabel().equals(
						"integer")) {
					strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" + ">" + "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource="
							+ "\"" + W3C_XML_SCHEMA_INTEGER
							+ "\"" + " />" + "\n");
					strBuf.append("</owl:DatatypeProperty>\n");
				} else if (slot.getConstraintConcept().getLangLabel().equals(
						"number")) {
					strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" + ">" + "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource="
							+ "\""
							+ W3C_XML_SCHEMA_INTEGER + "\"" + " />"
							+ "\n");
					strBuf.append("</owl:DatatypeProperty>\n");
				}
			}
			if (slot.getSlotList().size() > 0) {
				List<Slot> chiSlots = slot.getSlotList();
				Iterator<Slot> its = chiSlots.iterator();
				while (its.hasNext()) {
					Slot chiSlot = its.next();
					strBuf.append(exportDatatypeSlot(chiSlot));
				}
			}
		} catch (Exception e) {
			if (e instanceof NullPointerException) {
				System.out.print("[error]:Class Constraint is null. : ");
				System.out.println(slot.getSlotPath());
			} else {
				e.printStackTrace();
			}
		}
		return strBuf.toString();
	}

	/**
	 * Uses the holder's language label when it is conceptualized and a generated name otherwise; a
	 * null slot gives null.
	 */
	private String getRoleHolderNameInOWL(Slot slot) {
		if (slot != null) {
			RoleHolder roleHolder = slot.getRoleHolder();
			if (isConceptualization(roleHolder)) {
				return roleHolder.getLangLabel();
			} else {
				return createDefaultRoleHolderName(roleHolder);
			}
		}
		return null;
	}

	/**
	 * A role holder counts as conceptualized when it has a non-empty role-holder name.
	 */
	private boolean isConceptualization(RoleHolder roleHolder) {
		String rhName = roleHolder.getRoleHolderName();
		if (rhName != null && rhName.length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a name from the path to the holder: a top-level slot wheel on Car gives Car_wheel_RH,
	 * and a nested slot tire under that unconceptualized holder gives Car_wheel_RH_tire_RH; a
	 * conceptualized parent contributes its own name instead. A holder without a dependent slot
	 * gives null.
	 */
	private String createDefaultRoleHolderName(RoleHolder roleHolder) {
		Slot rhSlot = roleHolder.getDependentSlot();
		if (rhSlot == null) {
			return null;
		}
		// Starts from the role name and the _RH suffix; the prefix added next depends on where the
		// slot sits.
		String rhName = rhSlot.getLangRoleName() + ROLE_HOLDER_LABEL;
		if (rhSlot.isSlotOfSlot()) {
			Slot parSlot = rhSlot.getParentSlot();
			RoleHolder parRoleHolder = parSlot.getRoleHolder();
			if (isConceptualization(parRoleHolder)) {
				rhName = parRoleHolder.getRoleHolderName() + "_" + rhName;
			} else {
				rhName = createDefaultRoleHolderName(parRoleHolder) + "_"
						+ rhName;
			}
		} else {
			Concept con = rhSlot.getDependentConcept();
			rhName = con.getLangLabel() + "_" + rhName;
		}
		return rhName;
	}
	/**
	 * An inherited slot is rejected when any ancestor slot has the same language role name; slots
	 * that inherit nothing always pass.
	 */
	private boolean isValidatedRoleConcept(Slot slot) {
		if (slot.isInheritedSlot()) {
			String roleName = slot.getLangRoleName();
			List<Slot> parentSlots = slot.getAncestorSlotList();
			Iterator<Slot> it = parentSlots.iterator();
			while (it.hasNext()) {
				Slot tmpSlot = it.next();
				if (roleName.equals(tmpSlot.getLangRoleName())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns i copies of SPACER, e.g. 2 gives eight spaces; zero or a negative count gives an
	 * empty string.
	 */
	private String addTabSpace(int i) {
		String spacer = "";
		if (i > 0) {
			for (int j = 0; j < i; j++) {
				spacer += SPACER;
			}
		} else {
			return spacer;
		}
		return spacer;
	}

	public Ontology getOntology() { return _ontology; }

	public void setOntology(Ontology ontology) {
		_ontology = ontology;
	}

	public String getEncording() { return _encoding; }

	public void setEncording(String encoding) {
		_encoding = encoding;
	}

	public int getExportType() { return _exportType; }

	/**
	 * Not checked against the three EXPORT_TYPE_ values.
	 */
	public void setExportType(int type) {
		_exportType = type;
	}

	public void set_instances(List<ExportHozoToOWLwithAPI> _instances) {
		this._instances = _instances;
	}

	public List<ExportHozoToOWLwithAPI> get_instances() { return _instances; }

	public void set_class_list(ArrayList<String> _class_list) {
		this._class_list = _class_list;
	}

	public ArrayList<String> get_class_list() { return _class_list; }

	public void set_undefined_classes(ArrayList<String> _undefined_classes) {
		this._undefined_classes = _undefined_classes;
	}

	public ArrayList<String> get_undefined_classes() {
		return _undefined_classes;
	}

	// Replaces characters not allowed in OWL names with '_' and prefixes names starting with a digit
	public static String replaceOWLEscapeChar(String str) {
		StringBuffer returnStr = new StringBuffer();
		int length = str.length();

		for (int i = 0; i < length; i++) {
			char c = str.charAt(i);
			// A leading # becomes SP_ rather than a single underscore, so #tag becomes SP_tag; a #
			// anywhere else becomes an underscore.
			if (c == '#' && i == 0) {
				returnStr = returnStr.append("SP_");
			} else if (   c == '!' || c == '"' || c == '#'
					|| c == '%' || c == '&' || c == '\''
					|| c == '(' || c == ')' || c == '='
					|| c == '~' || c == '^' || c == '\\'
					|| c == '|' || c == '@' || c == '`'
					|| c == '[' || c == '{' || c == ']'
					|| c == '}' || c == '+' || c == '*'
					|| c == ';' || c == '+' || c == ','
					|| c == '?' || c == '/' || c == ' '
					|| c == '・' || c == ' ' || c == '　'

					||c=='／'||c==':'||c=='.'||c=='('||c==')'||c=='（'||c=='）'
				) {
				returnStr = returnStr.append("_");
			} else {
				returnStr = returnStr.append(c);
			}
		}
		// After replacement, a name starting with an ASCII or full-width digit or a hyphen gets a
		// leading underscore, e.g. 3D model becomes _3D_model. The check runs before full-width
		// conversion, so １st becomes _1st; an empty input stays empty and gets no prefix.
		String head_str;
		if (returnStr.length() > 1) {
			head_str = returnStr.substring(0, 1);
		} else {
			head_str = returnStr.toString();
		}
		if (head_str.length() > 0 && "0123456789０１２３４５６７８９.-".indexOf(head_str) >= 0) {
			returnStr.insert(0, "_");
		}
		// Full-width letters and digits are converted after the prefix check, then the XML escape
		// handles what is left, which after the replacements above can only be < and >.
		return escapeXML(escapeFullSizeChar(new String(returnStr)));
	}

	/**
	 * Maps each full-width Latin letter and digit to its ASCII form, one character at a time;
	 * full-width symbols and all other characters pass through unchanged.
	 */
	public static String escapeFullSizeChar(String str) {
		String newStr = str.replace('Ａ', 'A');
		newStr = newStr.replace('Ｂ', 'B');
		newStr = newStr.replace('Ｃ', 'C');
		newStr = newStr.replace('Ｄ', 'D');
		newStr = newStr.replace('Ｅ', 'E');
		newStr = newStr.replace('Ｆ', 'F');
		newStr = newStr.replace('Ｇ', 'G');
		newStr = newStr.replace('Ｈ', 'H');
		newStr = newStr.replace('Ｉ', 'I');
		newStr = newStr.replace('Ｊ', 'J');
		newStr = newStr.replace('Ｋ', 'K');
		newStr = newStr.replace('Ｌ', 'L');
		newStr = newStr.replace('Ｍ', 'M');
		newStr = newStr.replace('Ｎ', 'N');
		newStr = newStr.replace('Ｏ', 'O');
		newStr = newStr.replace('Ｐ', 'P');
		newStr = newStr.replace('Ｑ', 'Q');
		newStr = newStr.replace('Ｒ', 'R');
		newStr = newStr.replace('Ｓ', 'S');
		newStr = newStr.replace('Ｔ', 'T');
		newStr = newStr.replace('Ｕ', 'U');
		newStr = newStr.replace('Ｖ', 'V');
		newStr = newStr.replace('Ｗ', 'W');
		newStr = newStr.replace('Ｘ', 'X');
		newStr = newStr.replace('Ｙ', 'Y');
		newStr = newStr.replace('Ｚ', 'Z');
		newStr = newStr.replace('ａ', 'a');
		newStr = newStr.replace('ｂ', 'b');
		newStr = newStr.replace('ｃ', 'c');
		newStr = newStr.replace('ｄ', 'd');
		newStr = newStr.replace('ｅ', 'e');
		newStr = newStr.replace('ｆ', 'f');
		newStr = newStr.replace('ｇ', 'g');
		newStr = newStr.replace('ｈ', 'h');
		newStr = newStr.replace('ｉ', 'i');
		newStr = newStr.replace('ｊ', 'j');
		newStr = newStr.replace('ｋ', 'k');
		newStr = newStr.replace('ｌ', 'l');
		newStr = newStr.replace('ｍ', 'm');
		newStr = newStr.replace('ｎ', 'n');
		newStr = newStr.replace('ｏ', 'o');
		newStr = newStr.replace('ｐ', 'p');
		newStr = newStr.replace('ｑ', 'q');
		newStr = newStr.replace('ｒ', 'r');
		newStr = newStr.replace('ｓ', 's');
		newStr = newStr.replace('ｔ', 't');
		newStr = newStr.replace('ｕ', 'u');
		newStr = newStr.replace('ｖ', 'v');
		newStr = newStr.replace('ｗ', 'w');
		newStr = newStr.replace('ｘ', 'x');
		newStr = newStr.replace('ｙ', 'y');
		newStr = newStr.replace('ｚ', 'z');
		newStr = newStr.replace('０', '0');
		newStr = newStr.replace('１', '1');
		newStr = newStr.replace('２', '2');
		newStr = newStr.replace('３', '3');
		newStr = newStr.replace('４', '4');
		newStr = newStr.replace('５', '5');
		newStr = newStr.replace('６', '6');
		newStr = newStr.replace('７', '7');
		newStr = newStr.replace('８', '8');
		newStr = newStr.replace('９', '9');
		return newStr;
	}

	/**
	 * Escapes the five XML special characters. '&' becomes "&amp;", so text that is already
	 * escaped is escaped again.
	 */
	protected static String escapeXML(String str) {
		StringBuffer returnStr = new StringBuffer();
		int length = str.length();

		for (int i = 0; i < length; i++) {
			char c = str.charAt(i);
			// Each input character is examined once, so the entities written are never escaped
			// again within one call.
			if (c == '<') {
				returnStr = returnStr.append("&lt;");
			} else if (c == '>') {
				returnStr = returnStr.append("&gt;");
			} else if (c == '&') {
				returnStr = returnStr.append("&amp;");
			} else if (c == '"') {
				returnStr = returnStr.append("&quot;");
			} else if (c == '\'') {
				returnStr = returnStr.append("&apos;");
			} else {
				returnStr = returnStr.append(c);
			}
		}
		return new String(returnStr);
	}
}
