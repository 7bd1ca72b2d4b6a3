package jp.bralelor.corex.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.WholeConcept;

/**
 * Exports a HOZO ontology as OWL.
 */
public class ExportHozoToOWLFull {
	private static final String XML_VERSION = "1.0";
	private static final String DEFAULT_ENCODING = "UTF-8";
	private static final String W3C_NAME_SPACE_1 = "xmlns:rdf=" + "\""
			+ "http://www.w3.org/1999/02/22-rdf-syntax-ns#" + "\"";
	private static final String W3C_NAME_SPACE_2 = "xmlns:xsd=" + "\""
			+ "http://www.w3.org/2001/XMLSchema#" + "\"";
	private static final String W3C_NAME_SPACE_3 = "xmlns:owl=" + "\""
			+ "http://www.w3.org/2002/07/owl#" + "\"";
	private static final String W3C_NAME_SPACE_4 = "xmlns:rdfs=" + "\""
			+ "http://www.w3.org/2000/01/rdf-schema#" + "\"";
	private static final String W3C_XML_SCHEMA_STRING = "http://www.w3.org/2001/XMLSchema#string";
	private static final String W3C_XML_SCHEMA_INTEGER = "http://www.w3.org/2001/XMLSchema#int";
	private static final String W3C_XML_SCHEMA_FLOAT = "http://www.w3.org/2001/XMLSchema#float";
	private static final String W3C_XML_SCHEMA_BOOLEAN = "http://www.w3.org/2001/XMLSchema#boolean";
	static final String W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER = "http://www.w3.org/2001/XMLSchema#nonNegativeInteger";
	private static final String HOZO_BASE = "http://www.ontology-tool.example/owl/";
	private static final String SPACER = "    ";

	/** ontology */
	private Ontology _ontology;
	/** encoding */
	private String _encoding;
	/** export type */
	private int _exportType;
	/** instances */
	private List<Concept> _instances;
	public static final int EXPORT_TYPE_A = 0;
	public static final int EXPORT_TYPE_B = 1;
	/** default export type */
	public static final int DEFAULT_EXPORT_TYPE = EXPORT_TYPE_A;
	/** role holder name */
	public static final String ROLE_HOLDER_NAME = "_RH";
	/** old-style cardinality characters */
	public static final String[] OLD_CARDINARITY_CHAR = { "n", "N", "all",
			"ALL", "*" };
	/** debug mode */
	private static final boolean DEBUG = false;

	/**
	 * constructor
	 * 
	 * @param ontology
	 *            ontology
	 */
	public ExportHozoToOWLFull(Ontology ontology) {
		_ontology = ontology;
		_encoding = DEFAULT_ENCODING;
		_exportType = DEFAULT_EXPORT_TYPE;
		_instances = new ArrayList<Concept>();
	}

	/**
	 * constructor
	 * 
	 * @param ontology
	 *            ontology
	 * @param encoding
	 *            encoding
	 */
	public ExportHozoToOWLFull(Ontology ontology, String encoding) {
		_ontology = ontology;
		_encoding = encoding;
		_exportType = DEFAULT_EXPORT_TYPE;
		_instances = new ArrayList<Concept>();
	}

	/**
	 * constructor
	 * 
	 * @param ontology
	 *            ontology
	 * @param encoding
	 *            encoding
	 * @param type
	 *            export type
	 */
	public ExportHozoToOWLFull(Ontology ontology, String encoding, int type) {
		_ontology = ontology;
		_encoding = encoding;
		_exportType = type;
		_instances = new ArrayList<Concept>();
	}

	/**
	 * returns exported OWL.
	 * 
	 * @param type
	 *            export type
	 * @return exported OWL.
	 */
	public String exportOWL(int type) {
		// The type set here stays on the instance and affects later calls to exportOWL().
		setExportType(type);
		return exportOWL();
	}

	/**
	 * returns exported OWL.
	 * 
	 * @return exported OWL.
	 */
	public String exportOWL() {
		StringBuffer strBuf = new StringBuffer();

		try {
			// [Export OWL Header]
			strBuf.append("<?xml version=\"" + XML_VERSION + "\" encoding=\""
					+ _encoding + "\"" + "?>" + "\n");
			// RDF
			strBuf.append("<rdf:RDF " + "\n");
			strBuf.append(addTabSpace(2) + W3C_NAME_SPACE_1 + "\n");
			strBuf.append(addTabSpace(2) + W3C_NAME_SPACE_2 + "\n");
			strBuf.append(addTabSpace(2) + W3C_NAME_SPACE_3 + "\n");
			strBuf.append(addTabSpace(2) + W3C_NAME_SPACE_4 + "\n");
			// file name
			File file = new File(_ontology.getSource());
			String name = HZFileUtility.getOntologyNameFromPath(file.getName(),
					false);
			String fileName = (replaceOWLEscapeChar(name) + ".owl");
			if (file.isDirectory() == true) {
				strBuf.append(addTabSpace(2) + "xmlns=" + "\"" + HOZO_BASE
						+ fileName + "/" + "\"" + "\n");
				strBuf.append(addTabSpace(2) + "xml:base=" + "\"" + HOZO_BASE
						+ fileName + "/" + "\"" + ">" + "\n");
			} else {
				strBuf.append(addTabSpace(2) + "xmlns=" + "\"" + HOZO_BASE
						+ fileName + "#" + "\"" + "\n");
				strBuf.append(addTabSpace(2) + "xml:base=" + "\"" + HOZO_BASE
						+ fileName + "#" + "\"" + ">" + "\n");
			}
			strBuf.append("\n");
			// An empty rdf:about makes the ontology resource the document base itself.
			strBuf.append("<owl:Ontology rdf:about=" + "\"" + "\"" + ">\n");
			strBuf.append(addTabSpace(1) + "<rdfs:comment>" + "\n");
			strBuf.append(addTabSpace(2) + "HOZO:OWL Export" + "\n");
			strBuf.append(addTabSpace(1) + "</rdfs:comment>" + "\n");
			strBuf.append("</owl:Ontology>" + "\n");
			strBuf.append("\n");

			// [Export OWL Class]
			OWLexManager owlexManger = new OWLexManager();
			// Only the OWLexManager output is written between the header and the footer.
			strBuf.append(owlexManger.exportHozo2OWL(_ontology));

			// End
			strBuf.append("</rdf:RDF>" + "\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("[error:ExportHozoToOWLFull.exportOWL()]", e);
		}

		return strBuf.toString();
	}

	/**
	 * exports the collected instances as OWL individuals.
	 * 
	 * @return exported OWL individuals
	 */
	private String exportIndividuals() {
		StringBuffer strBuf = new StringBuffer();

		Iterator<Concept> it = _instances.iterator();
		while (it.hasNext()) {
			Concept concept = it.next();
			// Only unique concepts that have an upper concept are written. The upper concept's
			// label becomes the element name, giving typed-node RDF syntax.
			if (concept != null && concept.isUnique() == true) {
				Concept superConcept = concept.getUpperConcept();
				if (superConcept != null) {
					// UpperConcept is OWL:class
					String superLabel = replaceOWLEscapeChar(superConcept
							.getLangLabel());
					String strLabel = replaceOWLEscapeChar(concept
							.getLangLabel());
					strBuf.append("<" + superLabel + " "
							+ "rdf:ID=" + "\"" + strLabel + "\"" + ">"
							+ "\n");
					// label
					strBuf.append(addTabSpace(1) + "<rdfs:label>" + strLabel
							+ "</rdfs:label>" + "\n");
					// description
					if (!concept.getDescription().equals(""))
						strBuf.append(addTabSpace(1) + "<rdfs:comment>"
								+ replaceOWLEscapeChar(concept.getDescription())
								+ "</rdfs:comment>" + "\n");
					// slot
					if (concept.hasSlots())
						strBuf.append(exportIndividualSlot(concept));
					// end
					strBuf.append("</" + superLabel + ">" + "\n");
				}
			}
		}

		return strBuf.toString();
	}

	/**
	 * returns owl:ObjectProperty definitions for the slots of the non-unique
	 * concepts of the given type. Slots with the same role name are exported as
	 * one property whose domain is the union of their concepts. In export type
	 * B the properties for role holders are appended.
	 * 
	 * @param conceptType
	 *            concept type
	 * @return String exported as OWL format, where role name, domain are
	 *         exported.
	 */
	private String exportObjectProperty(int conceptType) {
		// roles, slot_lists and domains are parallel vectors, indexed together. The first slot
		// seen for a role name supplies that property's super-property, and every concept using
		// that role name is added to its domain once.
		StringBuffer strBuf = new StringBuffer();

		List<Concept> concepts = _ontology.getConcepts(conceptType);
		Iterator<Concept> it = concepts.iterator();
		Vector<String> roles = new Vector<String>();
		Vector<Slot> slot_lists = new Vector<Slot>();
		Vector<Vector<Concept>> domains = new Vector<Vector<Concept>>();
		while (it.hasNext()) {
			Concept con = it.next();
			if (con.isUnique() == false && con.hasSlots() == true) {
				List<Slot> slots = con.getSlotList();
				Iterator<Slot> its = slots.iterator();
				while (its.hasNext()) {
					Slot slot = its.next();
					Vector<Concept> domain;
					if (roles.contains(slot.getLangRoleName())) {
						int index = roles.indexOf(slot.getLangRoleName());
						domain = domains.elementAt(index);
					} else {
						roles.add(slot.getLangRoleName());
						slot_lists.add(slot);
						domain = new Vector<Concept>();
						domains.add(domain);
					}
					if (!domain.contains(con)) {
						domain.add(con);
					}
				}
			}
		}
		Iterator<String> it_role = roles.iterator();
		while (it_role.hasNext()) {
			String role = it_role.next();
			// Role names are unique in roles, so indexOf returns this role's own position.
			int index = roles.indexOf(role);
			Vector<Concept> role_domain = domains.get(index);
			Slot slot = slot_lists.get(index);
			strBuf.append("<owl:ObjectProperty rdf:ID=" + "\"" + "has_"
					+ replaceOWLEscapeChar(role) + "\"" + ">" + "\n");
			// Only the first ancestor slot is used as the super-property. Without an ancestor, the
			// slot kind decides it, and kinds other than p/o, a/o and p/i get no super-property.
			if (slot.getAncestorSlotList().size() != 0) {
				strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
						+ "\"" + "#has_"
						+ replaceOWLEscapeChar((slot.getAncestorSlotList()
						.get(0)).getLangRoleName()) + "\"" + " />" + "\n");
			} else {
				String slotKindResource = getSlotKindResource(slot);
				if (slotKindResource != null) {
					strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
							+ "\"" + "#" + slotKindResource + "\"" + " />" + "\n");
				}
			}
			// Two or more domain concepts give an owl:unionOf domain. Exactly one gives a plain
			// rdfs:domain. An empty domain cannot occur, because each role is added together with
			// its concept.
			if (role_domain.size() > 1) {
				strBuf.append(addTabSpace(1) + "<rdfs:domain>" + "\n");
				strBuf.append(addTabSpace(2) + "<owl:Class>" + "\n");
				strBuf.append(addTabSpace(3) + "<owl:unionOf rdf:parseType="
						+ "\"" + "Collection\"" + ">" + "\n");
				for (int i = 0; i < role_domain.size(); i++) {
					strBuf.append(addTabSpace(4)
							+ "<owl:Class rdf:about=" + "\"" + "#"
							+ replaceOWLEscapeChar((role_domain
									.get(i)).getLangLabel()) + "\""
									+ " />" + "\n");
				}
				strBuf.append(addTabSpace(3) + "</owl:unionOf>" + "\n");
				strBuf.append(addTabSpace(2) + "</owl:Class>" + "\n");
				strBuf.append(addTabSpace(1) + "</rdfs:domain>" + "\n");
			} else if (role_domain.size() == 1) {
				strBuf.append(addTabSpace(1) + "<rdfs:domain rdf:resource=" + "\"" + "#"
						+ replaceOWLEscapeChar(role_domain
								.get(0).getLangLabel()) +
								"\"" + " />" + "\n");
			}
			strBuf.append("</owl:ObjectProperty>" + "\n");
		}
		// Role-holder properties are appended only in export type B.
		if (getExportType() == EXPORT_TYPE_B) {
			strBuf.append(exportObjectPropertyForRoleHolder(conceptType));
		}

		return strBuf.toString();
	}

	/**
	 * Return a string corresponding to a slotKind resource. This method is used
	 * if a slot has no parent slot.
	 * 
	 * @param slot
	 *            a target slot
	 * @return "hasPart" for "p/o" and "p/i", "hasAttribute" for "a/o", null
	 *         otherwise
	 */
	private String getSlotKindResource(Slot slot) {
		String rtnStr = null;
		if (slot.getSlotKind().equals("p/o")) {
			rtnStr = "hasPart";
		} else if (slot.getSlotKind().equals("a/o")) {
			rtnStr = "hasAttribute";
		} else if (slot.getSlotKind().equals("p/i")) {
			rtnStr = "hasPart";
		}
		return rtnStr;
	}

	/**
	 * Exports object properties for the child slots of role holders. All slots
	 * of the non-unique concepts of the given type are collected, and the child
	 * slots of those exported as role holder classes are merged by role name,
	 * with the role holders as their domain.
	 * 
	 * @param conceptType
	 *            Concept type shows concepts to export
	 * @return A string corresponding to a role holder in a concept
	 */
	private String exportObjectPropertyForRoleHolder(int conceptType) {
		StringBuffer strBuf = new StringBuffer();

		List<Concept> concepts = _ontology.getConcepts(conceptType);
		Vector<Slot> allSlotList = new Vector<Slot>();
		// Nested slots are collected too, so role holders at any depth contribute properties.
		// Unique concepts are skipped.
		for (int i = 0; i < concepts.size(); i++) {
			Concept concept = concepts.get(i);
			if (concept != null && concept.isUnique() == false) {
				allSlotList.addAll(getAllSlotList(concept));
			}
		}
		Iterator<Slot> it = allSlotList.iterator();
		Vector<String> roles = new Vector<String>();
		Vector<Slot> slot_lists = new Vector<Slot>();
		Vector<Vector<Slot>> domains = new Vector<Vector<Slot>>();
		while (it.hasNext()) {
			Slot slot = it.next();
			if (isRoleHolderToOWLClass(slot) && slot.getSlotList().size() > 0) {
				List<Slot> slots = slot.getSlotList();
				Iterator<Slot> its = slots.iterator();
				while (its.hasNext()) {
					Slot chiSlot = its.next();
					Vector<Slot> domain;
					if (roles.contains(chiSlot.getLangRoleName())) {
						int index = roles.indexOf(chiSlot.getLangRoleName());
						domain = domains.elementAt(index);
					} else {
						roles.add(chiSlot.getLangRoleName());
						slot_lists.add(chiSlot);
						domain = new Vector<Slot>();
						domains.add(domain);
					}
					// The domain collects the parent slots, not concepts. Their OWL class names
					// come from getRoleHolderNameInOWL.
					if (!domain.contains(slot)) {
						domain.add(slot);
					}
				}
			}
		}
		Iterator<String> it_role = roles.iterator();
		while (it_role.hasNext()) {
			String role = it_role.next();
			int index = roles.indexOf(role);
			Vector<Slot> role_domain = domains.elementAt(index);
			Slot tmpSlot = slot_lists.elementAt(index);
			strBuf.append("<owl:ObjectProperty rdf:ID=" + "\"" + "has_"
					+ replaceOWLEscapeChar(role) + "\"" + ">" + "\n");
			if (tmpSlot.getAncestorSlotList().size() != 0) {
				strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
						+ "\"" + "#has_"
						+ replaceOWLEscapeChar((tmpSlot.getAncestorSlotList()
						.get(0)).getLangRoleName()) + "\"" + " />" + "\n");
			} else {
				String slotKindResource = getSlotKindResource(tmpSlot);
				if (slotKindResource != null) {
					strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
							+ "\"" + "#" + slotKindResource + "\"" + " />" + "\n");
				}
			}
			if (role_domain.size() > 1) {
				strBuf.append(addTabSpace(1) + "<rdfs:domain>" + "\n");
				strBuf.append(addTabSpace(2) + "<owl:Class>" + "\n");
				strBuf.append(addTabSpace(3) + "<owl:unionOf rdf:parseType="
						+ "\"" + "Collection\"" + ">" + "\n");
				for (int i = 0; i < role_domain.size(); i++) {
					strBuf.append(addTabSpace(4)
							+ "<owl:Class rdf:about=" + "\"" + "#"
							+ replaceOWLEscapeChar(getRoleHolderNameInOWL(role_domain
									.get(i))) + "\""
									+ " />" + "\n");
				}
				strBuf.append(addTabSpace(3) + "</owl:unionOf>" + "\n");
				strBuf.append(addTabSpace(2) + "</owl:Class>" + "\n");
				strBuf.append(addTabSpace(1) + "</rdfs:domain>" + "\n");
			} else if (role_domain.size() == 1) {
				// With one domain, the name is taken from the first child slot's parent slot. This
				// is the single slot recorded in role_domain when that child was first seen.
				strBuf.append(addTabSpace(1) + "<rdfs:domain rdf:resource=" + "\"" + "#"
						+ replaceOWLEscapeChar(getRoleHolderNameInOWL(tmpSlot
								.getParentSlot()))
								+ "\"" + " />" + "\n");
			}
			strBuf.append("</owl:ObjectProperty>" + "\n");
		}

		return strBuf.toString();
	}

	/**
	 * collects all slots of a concept, including the nested slots.
	 * 
	 * @param con
	 *            A concept in ontology
	 * @return the collected slots
	 */
	private List<Slot> getAllSlotList(Concept con) {
		ArrayList<Slot> rtnList = new ArrayList<Slot>();
		if (con != null) {
			for (Slot tmpSlot : con.getSlotList()) {
				rtnList.addAll(getAllSlotList(tmpSlot));
			}
			return rtnList;
		} else {
			return rtnList;
		}
	}

	/**
	 * collects a slot and all of its nested slots recursively.
	 * 
	 * @param slot
	 *            A slot in ontology
	 * @return the collected slots
	 */
	private List<Slot> getAllSlotList(Slot slot) {
		ArrayList<Slot> rtnList = new ArrayList<Slot>();
		if (slot != null) {
			rtnList.add(slot);
			for (Slot tmpSlot : slot.getSlotList()) {
				rtnList.addAll(getAllSlotList(tmpSlot));
			}
			return rtnList;
		} else {
			return rtnList;
		}
	}

	/**
	 * return a string exported as OWL format, where the slots under role
	 * holders are exported as object properties whose domain is the role
	 * holder. "p/o" slots become subproperties of hasPart, "a/o" slots of
	 * hasAttribute.
	 * 
	 * @return String exported as OWL format for the role holder slots
	 */
	private String exportRoleHolderProperty() {
		StringBuffer strBuf = new StringBuffer();
		// Concept type 2 is the same set that exportWholeConcept and exportRange read.
		List<Concept> concepts = _ontology.getConcepts(WholeConcept.CONCEPT_TYPE);
		Iterator<Concept> it = concepts.iterator();
		while (it.hasNext()) {
			Concept concept = it.next();

			if (concept.isUnique() == false && concept.hasSlots() == true) {
				List<Slot> slots = concept.getSlotList();
				Iterator<Slot> its = slots.iterator();
				while (its.hasNext()) {
					Slot slot = its.next();

					// Slots without a role holder name, or without any nested slots, produce no
					// properties.
					if (slot.getLangRoleHolderName().equals(""))
						continue;
					if (slot.getAllSlotList().size() == 0)
						continue;
					for (int i = 0; i < slot.getAllSlotList().size(); i++) {
						Slot slotRH = slot.getAllSlotList().get(i);
						if (slotRH != null) {
							strBuf.append("<owl:ObjectProperty rdf:ID=" + "\""
									+ "has_"
									+ replaceOWLEscapeChar(slotRH.getLangRoleName())
									+ "\"" + ">" + "\n");
							if (slotRH.getSlotKind().equals("p/o")) {
								strBuf.append(addTabSpace(1)
										+ "<rdfs:subPropertyOf rdf:resource=" + "\""
										+ "#hasPart\"" + " />"
										+ "\n");
							} else if (slotRH.getSlotKind().equals("a/o")) {
								strBuf.append(addTabSpace(1)
										+ "<rdfs:subPropertyOf rdf:resource=" + "\""
										+ "#hasAttribute\"" + " />"
										+ "\n");
							}
							// The domain is the outer slot's role holder label, even for deeply
							// nested slotRH.
							strBuf
							.append(addTabSpace(1) + "<rdfs:domain rdf:resource=" + "\"" + "#" +
									replaceOWLEscapeChar(slot.getRoleHolder()
											.getLangLabel()) +
											"\"" + " />" + "\n");
							strBuf.append("</owl:ObjectProperty>" + "\n");
						}
					}
				}
			}
		}
		return strBuf.toString();
	}

	/**
	 * exports the non-unique relational concepts as OWL classes. Concepts
	 * without an upper concept become subclasses of RelationalConcept. Unique
	 * concepts are collected as instances.
	 * 
	 * @return A string corresponding to relation concept. Formatted in RDF
	 *         which embeds OWL
	 */
	private String exportRelationConcept() {
		StringBuffer strBuf = new StringBuffer();

		List<Concept> concepts = _ontology.getConcepts(RelationConcept.CONCEPT_TYPE);
		Iterator<Concept> it = concepts.iterator();
		while (it.hasNext()) {
			Concept concept = it.next();
			if (concept != null && concept.isUnique() == false) {
				strBuf.append("<owl:Class rdf:ID=" + "\""
						+ replaceOWLEscapeChar(concept.getLangLabel()) + "\""
						+ ">" + "\n");
				strBuf.append(addTabSpace(1) + "<rdfs:label>"
						+ replaceOWLEscapeChar(concept.getLangLabel())
						+ "</rdfs:label>" + "\n");
				Concept parents = concept.getUpperConcept();
				if (parents != null) {
					strBuf.append(addTabSpace(1) + "<rdfs:subClassOf rdf:resource="
							+ "\"" + "#"
							+ replaceOWLEscapeChar(parents.getLangLabel())
							+ "\"" + " />"
							+ "\n");
				} else {
					strBuf.append(addTabSpace(1) + "<rdfs:subClassOf rdf:resource="
							+ "\"" + "#RelationalConcept" + "\"" + " />"
							+ "\n");
				}
				if (concept.hasSlots()) {
					strBuf.append(exportSlot(concept));
				}
				strBuf.append("</owl:Class>" + "\n");
			} else {
				if (concept != null) {
					// Unique concepts are not written as classes here. They are queued in
					// _instances, which exportIndividuals reads later. Calling this method twice
					// queues them twice.
					this._instances.add(concept);
				}
			}
		}
		return strBuf.toString();
	}

	/**
	 * return a string exported as OWL format, where the role holders of the
	 * slots of the non-unique concepts of the given type are exported as OWL
	 * classes.
	 * 
	 * @param conceptType
	 *            Concept type shows concepts to export
	 * @return String exported as OWL format, in which role holders in concept
	 *         are exported as OWL Class.
	 */
	private String exportRoleHolder(int conceptType) {
		StringBuffer strBuf = new StringBuffer();

		List<Concept> concepts = _ontology.getConcepts(conceptType);
		Iterator<Concept> it = concepts.iterator();
		while (it.hasNext()) {
			Concept concept = it.next();
			if (concept.isUnique() == false && concept.hasSlots() == true) {
				List<Slot> slots = concept.getSlotList();
				Iterator<Slot> its = slots.iterator();
				while (its.hasNext()) {
					Slot slot = its.next();
					strBuf.append(exportRoleHolederSlot(slot));
				}
			}
		}

		return strBuf.toString();
	}

	/**
	 * returns a string corresponding to the role holder of a slot. The role
	 * holder is defined as OWL class, a subclass of the class constraint, with
	 * cardinality and constraint restrictions for its child slots. Role holders
	 * of child slots follow.
	 * 
	 * @param slot
	 *            slot corresponding to role holders
	 * @return A string exported as OWL format corresponding to role holders in
	 *         concept.
	 */
	private String exportRoleHolederSlot(Slot slot) {
		StringBuffer strBuf = new StringBuffer();

		if (isRoleHolderToOWLClass(slot)) {
			// Conceptualized role holders use their own name as the class ID. Others get the
			// generated "<concept>_<role>_RH" name.
			if (isConceptualization(slot.getRoleHolder())) {
				strBuf.append("<owl:Class rdf:ID=" + "\""
						+ replaceOWLEscapeChar(slot.getRoleHolder().getRoleHolderName())
						+ "\"" + ">" + "\n");
			} else {
				strBuf.append("<owl:Class rdf:ID=" + "\"" +
						replaceOWLEscapeChar(createDefaultRoleHolderName(slot.getRoleHolder())) +
						"\"" + ">" + "\n");
			}
			String classConstLabel = getClassConstraintLabel(slot);
			// A value-concept constraint gets no subClassOf, since it does not name an OWL class.
			if (!_ontology.isValueConceptByLabel(classConstLabel)) {
				strBuf.append(addTabSpace(1) + "<rdfs:subClassOf rdf:resource=" + "\"" + "#" +
						replaceOWLEscapeChar(classConstLabel)
						+ "\"" + " />" + "\n");
			}
			if (slot.getSlotList().size() != 0) {
				for (int i = 0; i < slot.getSlotList().size(); i++) {
					Slot slotRH = slot.getSlotList().get(i);
					// Child slots that only repeat an ancestor's role name are skipped, so
					// inherited restrictions are not written twice.
					if (slotRH != null && isValidatedRoleConcept(slotRH)) {
						strBuf.append(exportCardinality(slotRH));
						strBuf.append(exportConstraintConcept(slotRH));
					}
				}
			}
			strBuf.append("</owl:Class>" + "\n");
			// Child role-holder classes are appended after the closing tag, so classes are never
			// nested.
			strBuf.append(exportRoleHolderSub(slot));
		}
		return strBuf.toString();
	}

	/**
	 * A role holder gets its own OWL class when it is conceptualized or when its slot has child
	 * slots. The same test decides which slots contribute domains in
	 * exportObjectPropertyForRoleHolder, so the two stay consistent.
	 */
	private boolean isRoleHolderToOWLClass(Slot slot) {
		if (slot != null
				&& (isConceptualization(slot.getRoleHolder()) || slot
						.getSlotList().size() > 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * returns a string exported as OWL format for the role holders of the
	 * child slots of a slot.
	 * 
	 * @param slot
	 *            slot corresponding to role holders
	 * @return String exported as OWL format, which has the chain of role holder
	 *         corresponding to the slot.
	 */
	private String exportRoleHolderSub(Slot slot) {
		StringBuffer strBuf = new StringBuffer();

		List<Slot> chiSlots = slot.getSlotList();
		Iterator<Slot> its = chiSlots.iterator();
		while (its.hasNext()) {
			Slot chiSlot = its.next();

			strBuf.append(exportRoleHolederSlot(chiSlot));
		}

		return strBuf.toString();
	}

	/**
	 * exports the non-unique whole concepts as OWL classes. Unique concepts are
	 * collected as instances.
	 * 
	 * @return A string corresponding to the whole concepts
	 */
	private String exportWholeConcept() {
		StringBuffer strBuf = new StringBuffer();

		List<Concept> concepts = _ontology.getConcepts(WholeConcept.CONCEPT_TYPE);
		Iterator<Concept> it = concepts.iterator();
		while (it.hasNext()) {
			Concept concept = it.next();
			if (concept != null && concept.isUnique() == false) {
				// UpperConcept is OWL:class
				strBuf.append("<owl:Class rdf:ID=" + "\""
						+ replaceOWLEscapeChar(concept.getLangLabel()) + "\""
						+ ">" + "\n");
				// label
				strBuf.append(addTabSpace(1) + "<rdfs:label>"
						+ replaceOWLEscapeChar(concept.getLangLabel())
						+ "</rdfs:label>" + "\n");
				// description
				if (!concept.getDescription().equals("")) {
					strBuf.append(addTabSpace(1) + "<rdfs:comment>"
							+ replaceOWLEscapeChar(concept.getDescription())
							+ "</rdfs:comment>" + "\n");
				}
				// upperConcept
				Concept parent = concept.getUpperConcept();
				if (parent != null) {
					strBuf.append(addTabSpace(1) + "<rdfs:subClassOf rdf:resource="
							+ "\"" + "#"
							+ replaceOWLEscapeChar(parent.getLangLabel())
							+ "\"" + " />"
							+ "\n");
				}
				// slot
				if (concept.hasSlots()) {
					strBuf.append(exportSlot(concept));
				}
				// end
				strBuf.append("</owl:Class>" + "\n");
			} else {
				// Same queueing as exportRelationConcept. exportIndividuals only sees concepts
				// added before it runs.
				if (concept != null)
					this._instances.add(concept);
			}
		}
		return strBuf.toString();
	}

	/**
	 * returns the cardinality and constraint restrictions for the slots of a
	 * concept.
	 * 
	 * @param concept
	 *            A concept to export
	 * @return A string corresponding to a slot in concept
	 */
	private String exportSlot(Concept concept) {
		StringBuffer strBuf = new StringBuffer();

		List<Slot> slots = concept.getSlotList();
		Iterator<Slot> its = slots.iterator();
		while (its.hasNext()) {
			Slot slot = its.next();
			if (slot != null) {
				strBuf.append(exportCardinality(slot));
				strBuf.append(exportConstraintConcept(slot));
			}
		}

		return strBuf.toString();
	}

	/**
	 * returns the property elements of an individual for its slots whose
	 * constraint concept is not a value concept, including nested slots.
	 * 
	 * @param concept
	 *            A concept to export
	 * @return A string exported as OWL format
	 */
	private String exportIndividualSlot(Concept concept) {
		StringBuffer strBuf = new StringBuffer();

		List<Slot> slots = concept.getSlotList();
		Iterator<Slot> its = slots.iterator();
		while (its.hasNext()) {
			Slot slot = its.next();
			if (slot != null) {
				String roleName = replaceOWLEscapeChar(slot.getLangRoleName());
				Concept constCon = slot.getConstraintConcept();
				if (constCon != null && !(constCon instanceof ValueConcept)) {
					// The property element is written first, then the nested children, one indent
					// level deeper.
					if (slot.getSlotList().size() > 0) {
						strBuf
								.append(addTabSpace(1)
										+ "<"
										+ roleName
										+ " rdf:resource="
										+ "\""
										+ "#"
										+ replaceOWLEscapeChar(constCon
												.getLangLabel()) + "\""
										+ " ></" + roleName + ">" + "\n");
						strBuf.append(exportIndividualSlot(slot,
								addTabSpace(1)));
					} else {
						strBuf
								.append(addTabSpace(1)
										+ "<"
										+ roleName
										+ " rdf:resource="
										+ "\""
										+ "#"
										+ replaceOWLEscapeChar(constCon
												.getLangLabel()) + "\""
										+ " ></" + roleName + ">" + "\n");
					}
				}
			}
		}

		return strBuf.toString();
	}

	/**
	 * returns the property elements for the child slots of a slot recursively.
	 * 
	 * @param slot
	 *            A slot to export
	 * @param spacer
	 *            indentation of the parent element
	 * @return A string exported as OWL format
	 */
	private String exportIndividualSlot(Slot slot, String spacer) {
		// spacer accumulates one level per depth. Value-concept constraints are skipped at every
		// level.
		StringBuffer strBuf = new StringBuffer();

		List<Slot> slots = slot.getSlotList();
		Iterator<Slot> its = slots.iterator();
		while (its.hasNext()) {
			Slot tmpSlot = its.next();
			if (tmpSlot != null) {
				String roleName = replaceOWLEscapeChar(tmpSlot.getLangRoleName());
				Concept constCon = tmpSlot.getConstraintConcept();
				if (constCon != null && !(constCon instanceof ValueConcept)) {
					if (tmpSlot.getSlotList().size() > 0) {
						strBuf.append(spacer
								+ addTabSpace(1) + "<"
								+ roleName + " rdf:resource="
								+ "\"" + "#"
								+ replaceOWLEscapeChar(constCon
										.getLangLabel()) + "\""
								+ " ></" + roleName + ">"
								+ "\n");
						strBuf.append(exportIndividualSlot(tmpSlot,
								spacer
								+ addTabSpace(1)));
					} else {
						strBuf.append(spacer + addTabSpace(1)
								+ "<" + roleName + " rdf:resource="
								+ "\"" + "#"
								+ replaceOWLEscapeChar(constCon.getLangLabel())
								+ "\"" + " ></" + roleName + ">"
								+ "\n");
					}
				}
			}
		}

		return strBuf.toString();
	}

	/**
	 * returns a restriction on the slot's property. A plain number is exported
	 * as owl:cardinality; a range containing ".." as owl:minCardinality, or as
	 * owl:maxCardinality if the minimum is 0.
	 * 
	 * @param slot
	 *            A slot to export
	 * @return A string corresponding to slot
	 */
	private String exportCardinality(Slot slot) {
		StringBuffer strBuf = new StringBuffer();

		// start
		strBuf.append(addTabSpace(1) + "<rdfs:subClassOf>" + "\n");
		strBuf.append(addTabSpace(2) + "<owl:Restriction>" + "\n");
		// cardinality
		int car_index = slot.getSlotCardinality().indexOf("..");
		if (car_index == -1) {
			String strCardinality = slot.getSlotCardinality();
			if (strCardinality != null) {
				try {
					// A non-numeric value such as "n" only logs a warning, and no cardinality
					// element is written. The restriction is still emitted with just
					// owl:onProperty.
					int intCardinality = Integer.parseInt(strCardinality);
					strBuf.append(addTabSpace(3)
							+ "<owl:cardinality" + " rdf:datatype=" + "\""
							+ W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER + "\""
							+ ">" + intCardinality + "</owl:cardinality>"
							+ "\n");
				} catch (Exception e) {
					if (e instanceof NumberFormatException) {
						System.out.println(
								"[warning] Invalid Cardinality (throws NumberFormatException) : " +
								strCardinality + " (at " + slot.getSlotPath() + ")");
					} else {
						e.printStackTrace();
					}
				}
			}
		} // Min (.. or n..)
		else if (Slot.getMinimumSlotCardinality(slot) != 0) {
			strBuf.append(addTabSpace(3) + "<owl:minCardinality"
					+ " rdf:datatype=" + "\"" + W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER
					+ "\"" + ">" + Slot.getMinimumSlotCardinality(slot)
					+ "</owl:minCardinality>"
					+ "\n");
		} // Max (..N or ..n)
		else if (Slot.getMaximumSlotCardinality(slot) != 0
				&& Slot.getMaximumSlotCardinality(slot) != 99) {
			strBuf.append(addTabSpace(3) + "<owl:maxCardinality"
					+ " rdf:datatype=" + "\"" + W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER
					+ "\"" + ">" + Slot.getMaximumSlotCardinality(slot)
					+ "</owl:maxCardinality>"
					+ "\n");
		}
		// Role
		strBuf.append(addTabSpace(3) + "<owl:onProperty rdf:resource=" + "\"" + "#has_"
				+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" + " />"
				+ "\n");
		// end
		strBuf.append(addTabSpace(2) + "</owl:Restriction>" + "\n");
		strBuf.append(addTabSpace(1) + "</rdfs:subClassOf>" + "\n");

		return strBuf.toString();
	}

	/**
	 * returns whether the cardinality contains an old-style cardinality
	 * character (n|N|all|ALL|*).
	 * 
	 * @param strCardinality
	 *            of slot
	 * @return true : Old Cardinality
	 */
	private boolean hasOldCardinalityChar(String strCardinality) {
		String[] errorChar = OLD_CARDINARITY_CHAR;
		for (int i = 0; i < errorChar.length; i++) {
			String temp = errorChar[i];
			// This is a substring test, so any cardinality containing "n", "N" or "*" matches.
			// "all" is already covered by "n"-free text only when it is lowercase, because "ALL"
			// contains no "n".
			if (strCardinality.indexOf(temp) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * returns an owl:allValuesFrom restriction on the slot's property for its
	 * constraint concept. In export type B, slots constrained by "Any" or a
	 * value concept are skipped, and slots with a role holder name are
	 * restricted to their role holder.
	 * 
	 * @param slot
	 *            A slot to export
	 * @return A string in which constraint concept is defined
	 */
	private String exportConstraintConcept(Slot slot) {
		StringBuffer strBuf = new StringBuffer();

		if (slot.getConstraintConcept() != null) {
			switch (getExportType()) {
			case EXPORT_TYPE_B:
				// In type B, "Any" and value-concept constraints produce no allValuesFrom at all.
				if (!(slot.getConstraintConcept().getLangLabel().equals("Any"))
						&& !(_ontology.isValueConceptByLabel(slot
								.getConstraintConcept().getLangLabel()))) {
					// A slot with a role holder name is restricted to its role holder's label
					// instead of its class constraint.
					if (!slot.getLangRoleHolderName().equals("")) {
						strBuf.append(addTabSpace(1)
								+ "<rdfs:subClassOf>" + "\n");
						strBuf.append(addTabSpace(2)
								+ "<owl:Restriction>" + "\n");
						strBuf
						.append(addTabSpace(3)
								+ "<owl:onProperty rdf:resource="
								+ "\""
								+ "#has_"
								+ replaceOWLEscapeChar(slot
										.getLangRoleName()) + "\""
										+ " />" + "\n");
						strBuf
						.append(addTabSpace(3)
								+ "<owl:allValuesFrom rdf:resource="
								+ "\""
								+ "#"
								+ replaceOWLEscapeChar(slot
										.getRoleHolder()
										.getLangLabel()) + "\""
										+ " />" + "\n");
						strBuf.append(addTabSpace(2)
								+ "</owl:Restriction>" + "\n");
						strBuf.append(addTabSpace(1)
								+ "</rdfs:subClassOf>" + "\n");
					} else {
						strBuf.append(addTabSpace(1)
								+ "<rdfs:subClassOf>" + "\n");
						strBuf.append(addTabSpace(2)
								+ "<owl:Restriction>" + "\n");
						strBuf
						.append(addTabSpace(3)
								+ "<owl:onProperty rdf:resource="
								+ "\""
								+ "#has_"
								+ replaceOWLEscapeChar(slot
										.getLangRoleName()) + "\""
										+ " />" + "\n");
						strBuf
						.append(addTabSpace(3)
								+ "<owl:allValuesFrom rdf:resource="
								+ "\""
								+ "#"
								+ replaceOWLEscapeChar(getClassConstraintLabel(slot))
								+ "\"" + " />" + "\n");
						strBuf.append(addTabSpace(2)
								+ "</owl:Restriction>" + "\n");
						strBuf.append(addTabSpace(1)
								+ "</rdfs:subClassOf>" + "\n");
					}
				}
				break;
			// Any unknown export type is treated as type A.
			case EXPORT_TYPE_A:
			default:
				strBuf.append(addTabSpace(1) + "<rdfs:subClassOf>" + "\n");
				strBuf.append(addTabSpace(2) + "<owl:Restriction>" + "\n");
				strBuf.append(addTabSpace(3) + "<owl:onProperty rdf:resource=" + "\""
						+ "#has_" + replaceOWLEscapeChar(slot.getLangRoleName())
						+ "\"" + " />"
						+ "\n");
				strBuf.append(addTabSpace(3) + "<owl:allValuesFrom rdf:resource=" + "\""
						+ "#" +
						replaceOWLEscapeChar(getClassConstraintLabel(slot)) + "\""
						+ " />" + "\n");
				strBuf.append(addTabSpace(2) + "</owl:Restriction>" + "\n");
				strBuf.append(addTabSpace(1) + "</rdfs:subClassOf>" + "\n");
				break;
			}
		}
		return strBuf.toString();
	}

	/**
	 * Acquires the label of the class constraint of a slot. OR constraints are
	 * labelled "OR[...]", using the sub language labels if the slot's ontology
	 * uses the sub language. Species concepts use the label of their original
	 * concept, and a leading "#" is removed.
	 * 
	 * @param slot
	 *            a slot to get label
	 * @return label of constraint concept, or null on error
	 */
	private String getClassConstraintLabel(Slot slot) {
		String constConceptlabel = null;
		try {
			Concept constConcept = slot.getConstraintConcept();
			constConceptlabel = "";
			// A direct constraint concept takes precedence. The OR label is used only when there
			// is none, and with neither the label stays "".
			if (constConcept != null) {
				constConceptlabel = slot.getConstraintConcept().getLangLabel();
			} else if (slot.isOrConstraintConcept()) {
				if (slot.getOntology().isSubLang()) {
					constConceptlabel = "OR["
							+ slot.getOrConstraintConceptSubLabel() + "]";
				} else {
					constConceptlabel = "OR["
							+ slot.getOrConstraintConceptLabel() + "]";
				}
			}
			// A species concept is replaced by the label of its original concept, so the "#"
			// stripping below does not apply to it.
			if (constConcept instanceof SpeciesConcept) {
				constConceptlabel = ((SpeciesConcept) constConcept)
						.getOriginalConcept().getLangLabel();
			} else if (constConceptlabel.startsWith("#")) {
				constConceptlabel = constConceptlabel.substring(1);
			}

			return constConceptlabel;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null on any exception. The replaceOWLEscapeChar calls that use this result
			// will then throw.
			return null;
		}
	}

	/**
	 * returns owl:DatatypeProperty definitions for the slots of the whole
	 * concepts whose constraint is a data type.
	 * 
	 * @return the string corresponding to Range as Datatype
	 */
	private String exportRange() {
		StringBuffer strBuf = new StringBuffer();

		List<Concept> concepts = _ontology.getConcepts(WholeConcept.CONCEPT_TYPE);
		Iterator<Concept> it = concepts.iterator();
		while (it.hasNext()) {
			Concept con = it.next();
			if (con.hasSlots() == true) {
				List<Slot> slots = con.getSlotList();
				Iterator<Slot> its = slots.iterator();
				while (its.hasNext()) {
					Slot slot = its.next();
					if (slot != null) {
						strBuf.append(exportDatatypeSlot(slot));
					}
				}
			}
		}

		return strBuf.toString();
	}

	/**
	 * returns an owl:DatatypeProperty for a non-inherited slot constrained by
	 * string, float, boolean, integer or number, followed by those of its child
	 * slots.
	 * 
	 * @param slot
	 *            A slot
	 * @return A string corresponding to Datatype
	 */
	private String exportDatatypeSlot(Slot slot) {
		StringBuffer strBuf = new StringBuffer();

		try {
			// Inherited slots get no property of their own, but their child slots are still
			// visited below.
			if (slot.isInheritedSlot() == false) {

				if (slot.getConstraintConcept().getLangLabel().equals("string")) {
					// rdf:about is "has_<role>" without "#", and it resolves against the xml:base
					// written in the header.
					strBuf.append("<owl:DatatypeProperty rdf:about=" + "\""
							+ "has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\""
							+ ">" + "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
							+ W3C_XML_SCHEMA_STRING + "\"" + " />"
							+ "\n");
					strBuf.append("</owl:DatatypeProperty>" + "\n");
				} else if (slot.getConstraintConcept().getLangLabel().equals(
				"float")) {
					strBuf.append("<owl:DatatypeProperty rdf:about=" + "\""
							+ "has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\""
							+ ">" + "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
							+ W3C_XML_SCHEMA_FLOAT + "\"" + " />"
							+ "\n");
					strBuf.append("</owl:DatatypeProperty>" + "\n");
				} else if (slot.getConstraintConcept().getLangLabel().equals(
				"boolean")) {
					strBuf.append("<owl:DatatypeProperty rdf:about=" + "\""
							+ "has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\""
							+ ">" + "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
							+ W3C_XML_SCHEMA_BOOLEAN + "\"" + " />"
							+ "\n");
					strBuf.append("</owl:DatatypeProperty>" + "\n");
				} else if (slot.getConstraintConcept().getLangLabel().equals(
				"integer")) {
					strBuf.append("<owl:DatatypeProperty rdf:about=" + "\""
							+ "has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\""
							+ ">" + "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
							+ W3C_XML_SCHEMA_INTEGER + "\"" + " />"
							+ "\n");
					strBuf.append("</owl:DatatypeProperty>" + "\n");
				} else if (slot.getConstraintConcept().getLangLabel().equals(
				"number")) {
					strBuf.append("<owl:DatatypeProperty rdf:about=" + "\""
							+ "has_"
							+ replaceOWLEscapeChar(slot.getLangRoleName()) + "\""
							+ ">" + "\n");
					strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
							+ W3C_XML_SCHEMA_INTEGER + "\"" + " />"
							+ "\n");
					strBuf.append("</owl:DatatypeProperty>" + "\n");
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
		} // A Class Constraint is null, it must not occur.
		catch (Exception e) {
			// A null constraint concept lands here. The NullPointerException stops this slot's
			// child slots from being exported as well.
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
	 * returns the OWL class name of the role holder of a slot.
	 * 
	 * @param slot
	 *            (always RoleHolder)
	 * @return the role holder label if it is conceptualized, the default
	 *         xxxx_RH name otherwise, or null if slot is null
	 */
	private String getRoleHolderNameInOWL(Slot slot) {
		String rtnStr = null;
		if (slot != null) {
			RoleHolder roleHolder = slot.getRoleHolder();
			if (isConceptualization(roleHolder)) {
				rtnStr = roleHolder.getLangLabel();
			} else {
				rtnStr = createDefaultRoleHolderName(roleHolder);
			}
		}
		return rtnStr;
	}

	/**
	 * A role holder counts as conceptualized only when its name is non-null and non-empty. A null
	 * roleHolder throws NullPointerException.
	 */
	private boolean isConceptualization(RoleHolder roleHolder) {
		String rhName = roleHolder.getRoleHolderName();
		if (rhName != null && rhName.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds "<label>_<role>_RH" for a slot of a concept. For a slot of a slot, the parent role
	 * holder's name is put in front, recursively. Example: concept "Car", slot role "wheel" gives
	 * "Car_wheel_RH". A child slot "tire" under an unconceptualized "wheel" gives
	 * "Car_wheel_RH_tire_RH".
	 */
	private String createDefaultRoleHolderName(RoleHolder roleHolder) {
		// Get Role Holder(RH) Slot
		Slot rhSlot = roleHolder.getDependentSlot();
		// Without a dependent slot no name can be built, so null is returned. Callers that pass
		// this value to replaceOWLEscapeChar will then fail.
		if (rhSlot == null) {
			return null;
		}
		// Create Default RH Name
		String rhName = rhSlot.getLangRoleName() +
				ROLE_HOLDER_NAME;
		// Slot/RoleHolder/Concept
		if (rhSlot.isSlotOfSlot()) {// RH is slot of slot
			// Slot/RoleHolder/RoleConcept/RoleHolder.../...
			Slot parSlot = rhSlot.getParentSlot();
			RoleHolder parRoleHolder = parSlot.getRoleHolder();
			if (isConceptualization(parRoleHolder)) {
				rhName = parRoleHolder.getRoleHolderName() + "_" +
						rhName;
			} else {
				// If a parent default name comes back null, string concatenation yields the text
				// "null_..." here.
				rhName = createDefaultRoleHolderName(parRoleHolder) + "_" +
						rhName;
			}
		} else {// RH is slot of concept
			Concept con = rhSlot.getDependentConcept();
			rhName = con.getLangLabel() + "_" + rhName;
		}
		return rhName;
	}

	/**
	 * returns whether the role concept of a slot is its own. An inherited slot
	 * whose role name equals that of one of its ancestor slots is not.
	 * 
	 * @param slot
	 *            a slot to be judged
	 * @return true: original, false: not original
	 */
	private boolean isValidatedRoleConcept(Slot slot) {
		// Only inherited slots can be rejected. A non-inherited slot always counts as original,
		// even if an ancestor has the same role name.
		if (slot.isInheritedSlot()) {
			String roleName = slot.getLangRoleName();
			List<Slot> parentSlots = slot.getAncestorSlotList();
			for (Iterator<Slot> it = parentSlots.iterator(); it.hasNext();) {
				Slot tmpSlot = it.next();
				if (roleName.equals(tmpSlot.getLangRoleName())) {
					return false;// Not original
				}
			}
		}
		return true;// Original
	}

	/**
	 * A count of zero or less gives "". Each level adds four spaces.
	 */
	static String addTabSpace(int count) {
		String spacer = "";
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				spacer += SPACER;
			}
			return spacer;
		} else {
			return spacer;
		}
	}

	public Ontology getOntology() {
		return _ontology;
	}

	public void setOntology(Ontology ontology) {
		_ontology = ontology;
	}

	public String getEncording() {
		return _encoding;
	}

	public void setEncording(String encoding) {
		_encoding = encoding;
	}

	public int getExportType() {
		return _exportType;
	}

	public void setExportType(int type) {
		_exportType = type;
	}

	/**
	 * returns a name usable in OWL: characters not allowed are replaced by
	 * "_", a leading "#" by "SP_", a leading digit, "." or "-" is prefixed
	 * with "_", and full-size and XML special characters are escaped.
	 * 
	 * @param str
	 *            the string to convert
	 * @return the converted string
	 */
	public static String replaceOWLEscapeChar(String str) {
		// Builds an OWL-safe name in three passes: replace disallowed characters, prefix a leading
		// digit, "." or "-" with "_", then map full-size letters and digits and escape XML.
		// Example: "#1 part" becomes "SP_1_part", and "2x" becomes "_2x". A null str throws
		// NullPointerException at length().
		StringBuffer returnStr = new StringBuffer();
		int length = str.length();
		for (int i = 0; i < length; i++) {
			char c = str.charAt(i);
			// Only a '#' in the first position becomes "SP_"; a '#' anywhere else falls through to
			// the next branch and becomes "_".
			if (c == '#' && i == 0) { // leading '#'
				returnStr = returnStr.append("SP_");
			} else if (c == '!' || c == '"' || c == '#' || c == '%' || c == '&'
					|| c == '\'' || c == '(' || c == ')' || c == '=' || c == '~'
					|| c == '^' || c == '\\' || c == '|' || c == '@' || c == '`'
					|| c == '[' || c == '{' || c == ']' || c == '{' || c == '*'
					|| c == ';' || c == ',' || c == '?' || c == '/' || c == ' '
					|| c == '\u30fb' || c == ' ' || c == '　') {
				// Error Character
				returnStr = returnStr.append("_");
			} else {
				returnStr = returnStr.append(c);
			}
		}
		String head_str;
		// Only the first character is tested, so for a one-character result the whole string is
		// that character.
		if (returnStr.length() > 1) {
			head_str = returnStr.substring(0, 1);
		} else {
			head_str = returnStr.toString();
		}
		// Full-size digits are in this list because the full-size conversion runs after this
		// check, so "１a" also gets the "_" prefix. The length test keeps an empty result from
		// matching, since indexOf("") would return 0.
		if (head_str.length() > 0
				&& ("0123456789０１２３４５６７８９.-").indexOf(head_str) >= 0) {
			returnStr.insert(0, "_");
		}
		// The full-size mapping runs before XML escaping, and escaping runs last, so any entity
		// text it adds is not touched by the earlier passes.
		return escapeXML(escapeFullSizeChar(new String(returnStr)));
	}

	/**
	 * returns a string in which full-size alphabet and numeric characters are
	 * replaced by their half-size equivalents.
	 * 
	 * @param str
	 *            the string to convert
	 * @return the converted string
	 */
	public static String escapeFullSizeChar(String str) {
		// Each call maps one full-size code point to its ASCII equivalent. Characters outside
		// these ranges are left unchanged.
		String newStr = str.replace('\uff21', 'A');
		newStr = newStr.replace('\uff22', 'B');
		newStr = newStr.replace('\uff23', 'C');
		newStr = newStr.replace('\uff24', 'D');
		newStr = newStr.replace('\uff25', 'E');
		newStr = newStr.replace('\uff26', 'F');
		newStr = newStr.replace('\uff27', 'G');
		newStr = newStr.replace('\uff28', 'H');
		newStr = newStr.replace('\uff29', 'I');
		newStr = newStr.replace('\uff2a', 'J');
		newStr = newStr.replace('\uff2b', 'K');
		newStr = newStr.replace('\uff2c', 'L');
		newStr = newStr.replace('\uff2d', 'M');
		newStr = newStr.replace('\uff2e', 'N');
		newStr = newStr.replace('\uff2f', 'O');
		newStr = newStr.replace('\uff30', 'P');
		newStr = newStr.replace('\uff31', 'Q');
		newStr = newStr.replace('\uff32', 'R');
		newStr = newStr.replace('\uff33', 'S');
		newStr = newStr.replace('\uff34', 'T');
		newStr = newStr.replace('\uff35', 'U');
		newStr = newStr.replace('\uff36', 'V');
		newStr = newStr.replace('\uff37', 'W');
		newStr = newStr.replace('\uff38', 'X');
		newStr = newStr.replace('\uff39', 'Y');
		newStr = newStr.replace('\uff3a', 'Z');
		newStr = newStr.replace('\uff41', 'a');
		newStr = newStr.replace('\uff42', 'b');
		newStr = newStr.replace('\uff43', 'c');
		newStr = newStr.replace('\uff44', 'd');
		newStr = newStr.replace('\uff45', 'e');
		newStr = newStr.replace('\uff46', 'f');
		newStr = newStr.replace('\uff47', 'g');
		newStr = newStr.replace('\uff48', 'h');
		newStr = newStr.replace('\uff49', 'i');
		newStr = newStr.replace('\uff4a', 'j');
		newStr = newStr.replace('\uff4b', 'k');
		newStr = newStr.replace('\uff4c', 'l');
		newStr = newStr.replace('\uff4d', 'm');
		newStr = newStr.replace('\uff4e', 'n');
		newStr = newStr.replace('\uff4f', 'o');
		newStr = newStr.replace('\uff50', 'p');
		newStr = newStr.replace('\uff51', 'q');
		newStr = newStr.replace('\uff52', 'r');
		newStr = newStr.replace('\uff53', 's');
		newStr = newStr.replace('\uff54', 't');
		newStr = newStr.replace('\uff55', 'u');
		newStr = newStr.replace('\uff56', 'v');
		newStr = newStr.replace('\uff57', 'w');
		newStr = newStr.replace('\uff58', 'x');
		newStr = newStr.replace('\uff59', 'y');
		newStr = newStr.replace('\uff5a', 'z');
		newStr = newStr.replace('\uff10', '0');
		newStr = newStr.replace('\uff11', '1');
		newStr = newStr.replace('\uff12', '2');
		newStr = newStr.replace('\uff13', '3');
		newStr = newStr.replace('\uff14', '4');
		newStr = newStr.replace('\uff15', '5');
		newStr = newStr.replace('\uff16', '6');
		newStr = newStr.replace('\uff17', '7');
		newStr = newStr.replace('\uff18', '8');
		newStr = newStr.replace('\uff19', '9');
		return newStr;
	}

	/**
	 * returns a string in which the special characters of xml are escaped.
	 * 
	 * @param str
	 *            the string to escape
	 * @return the escaped string
	 */
	protected static String escapeXML(String str) {
		StringBuffer returnStr = new StringBuffer();
		int length = str.length();

		for (int i = 0; i < length; i++) {
			char c = str.charAt(i);
			// '&' is handled in the same single pass as the other characters, so entities produced
			// here are never escaped a second time.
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
