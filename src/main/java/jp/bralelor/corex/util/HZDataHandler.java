/*
 * Builds an ontology from an XML document as a SAX parser reports events. startElement makes
 * concepts, slots, is-a relations, axioms, relation constraints, partial structures, glossaries
 * and external-ontology references from attributes, and keeps the ones still open in fields.
 * endElement fills them in from the buffered text, attaches nested slots to their parents and
 * clears the fields. `_elements` holds the path of open tags as a string, and most branches pick
 * their context by testing its suffix or checking whether it contains a tag. While an OTHER_ONT
 * element is open, getNowOntology returns the external ontology instead of the main one.
 */
package jp.bralelor.corex.util;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.Axiom;
import jp.bralelor.core.AxiomBody;
import jp.bralelor.core.Concept;
import jp.bralelor.core.Glossary;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.PartialConceptStructure;
import jp.bralelor.core.PartialSlotStructure;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.Term;
import jp.bralelor.core.WeakIsaRelation;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.core.util.ConceptUtility;
import jp.bralelor.core.util.GraphicObject;
import jp.bralelor.core.util.SlotUtility;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.HZSlot;
import jp.bralelor.corex.HZWholeConcept;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XMLのデータをインポートするためのSAXハンドラー
 */
public class HZDataHandler extends DefaultHandler {
	/** 概念の生成や関係の追加を行う呼び出し元 */
	private HZOntologyUtilitySax _owner = null;

	/** 現在インポートされているオントロジ */
	private Ontology _ontology = null;

	/** 外部オントロジ参照時の外部オントロジ */
	private Ontology _otherOntology = null;

	/** 現在インポートされている概念、スロット、スロット構造 */
	private Concept _concept = null;
	/**
	 * Stack of the slots that are open, innermost last; index 0 is the top-level slot of the
	 * current concept, and the stack is cleared whenever a new top-level slot starts.
	 */
	private List<Slot> _slotArray = new ArrayList<Slot>();
	/**
	 * Graphic objects for slots that wait here until their SLOT ends; a new list is made for each
	 * top-level slot, and an entry is registered only if it belongs to the slot being closed.
	 */
	private List<GraphicObject> _gobjArray = null;
	/**
	 * Axiom of the open AXIOM element; it is replaced at each AXIOM start and is not cleared at
	 * its end.
	 */
	private Axiom _axiom = null;
	/**
	 * Replaced at each AX_BODY start and set to null when that AX_BODY ends.
	 */
	private AxiomBody _axiomBody = null;
	/**
	 * Relation constraint open between R_CONST start and end; each ARC inside it adds a slot
	 * relation to it.
	 */
	private RConceptRelation _rcRelation = null;
	/**
	 * Partial concept structure open between STRUCTURE start and end; POS and nested SLOT elements
	 * attach to it.
	 */
	private PartialConceptStructure _structure = null;

	/**
	 * Path of open tags, e.g. "<OE_FILE><W_CONCEPTS><CONCEPT>"; in startElement it still names
	 * only the parent path, and in endElement it still includes the closing element.
	 */
	private String _elements = "";
	private String _nowElement = "";
	/**
	 * Text received since the last end tag; e.g. <LABEL>abc</LABEL> leaves "abc" here when LABEL
	 * ends.
	 */
	private CharArrayWriter _contents = new CharArrayWriter();

	/**
	 * The owner creates concepts and records slot relations; the ontology receives everything
	 * read.
	 */
	public HZDataHandler(HZOntologyUtilitySax owner,
				Ontology ontology) {
		_owner = owner; _ontology = ontology;
	}

	/**
	 * Returns the external ontology only between OTHER_ONT start and end, and the main ontology at
	 * all other times.
	 */
	public Ontology getNowOntology() {
		if (_otherOntology != null) return _otherOntology;
		return _ontology;
	}

	/**
	 * Chooses a branch by tag name; `_elements` here does not yet contain this tag, so each suffix
	 * test checks the parent.
	 */
	public void startElement(
			String namespaceURI, 
		    String localName, 
		    String qName,  
		    Attributes atts) {
		_nowElement = qName;

		// The root element sets the ontology's identity fields; the casts require the current
		// ontology to be an HZOntology.
		if (_nowElement.equals("OE_FILE")) {
			getNowOntology().setId(atts.getValue("ont_id"));
			getNowOntology().setVersion(atts.getValue("version"));
			((HZOntology)getNowOntology()).setAuthor(atts.getValue("author"));
			((HZOntology)getNowOntology()).setOntologyName(atts.getValue("ontname"));
			((HZOntology)getNowOntology()).setUpdateDate(atts.getValue("update"));
			((HZOntology)getNowOntology()).setProjectName(atts.getValue("project"));

		} else if (_nowElement.equals("CANVAS_SIZE")) {
			// x, y 属性は省略されることがあるため、位置は両方ある場合のみ設定する
			String sizeW = atts.getValue("w");
			String sizeH = atts.getValue("h");
			String locX = atts.getValue("x");
			String locY = atts.getValue("y");
			// indexOf matches any ancestor rather than only the parent, and W_CONCEPTS is checked
			// first, so it decides which canvas gets the size.
			if (_elements.indexOf("<W_CONCEPTS>") >= 0) {
				((HZOntology)getNowOntology()).getGraphics().setWholeCanvasSize(
							Integer.parseInt(sizeW), 
							Integer.parseInt(sizeH));
				if (locX != null && locY != null) {
					((HZOntology)getNowOntology()).getGraphics().
							setWholeCanvasLocation(
									Integer.parseInt(locX),
									Integer.parseInt(locY));
				}

			} else if (_elements.indexOf("<R_CONCEPTS>") >= 0) {
				((HZOntology)getNowOntology()).getGraphics().setRelationCanvasSize(
							Integer.parseInt(sizeW), 
							Integer.parseInt(sizeH));
				if (locX != null && locY != null) {
					((HZOntology)getNowOntology()).getGraphics().
							setRelationCanvasLocation(
									Integer.parseInt(locX),
									Integer.parseInt(locY));
				}
			}

		} else if (_nowElement.equals("CONCEPT")) {
			// The concept kind comes from the enclosing section; the concept is always added to
			// the main ontology, with its reference ontology set to the external one when inside
			// OTHER_ONT and to null otherwise.
			if (_elements.indexOf("<W_CONCEPTS>") >= 0) {
				_concept = _owner.createConcept(_ontology, WholeConcept.CONCEPT_TYPE);
			} else if (_elements.indexOf("<R_CONCEPTS>") >= 0) {
				_concept = _owner.createConcept(_ontology, RelationConcept.CONCEPT_TYPE);
			}

			_concept.setObjectId(atts.getValue("id"));

			// Only the exact value "true" changes the flag; a missing or other value leaves the
			// default.
			String strUnique = atts.getValue("instantiation");
			if (strUnique != null) {
				if (strUnique.equals("true")) {
					_concept.setUnique(true);
				}
			}
			_concept.setReferenceOntology(_otherOntology);

			_ontology.addConcept(_concept);

		} else if (_nowElement.equals("POS")) {
			// The owner of the position is decided by the direct parent tag; a slot's object is
			// queued rather than registered, and is registered when that SLOT ends.
			String posX = atts.getValue("x");
			String posY = atts.getValue("y");
			GraphicObject gobj = 
				new HZGraphicObject();
			gobj.setPositionByInteger(
					Integer.parseInt(posX),
					Integer.parseInt(posY));
			if (_ontology != null && _ontology.getGraphics() != null) {
				if (_elements.endsWith("<CONCEPT>")) {
					if (_concept != null) {
						_ontology.getGraphics().putGraphicObject(
									_concept.getId(),
									gobj);
						gobj.setHozoObject(_concept);
					}

				} else if (_elements.endsWith("<SLOT>")) {
					if (_slotArray.size() > 0) {
						Slot tmpSlot = _slotArray.get(_slotArray.size()-1);
						gobj.setHozoObject(tmpSlot);
						_gobjArray.add(gobj);
					}

				} else if (_elements.endsWith("<R_CONST>")) {
					if (_rcRelation != null) {
						_ontology.getGraphics().putGraphicObject(
									_rcRelation.getId(),
									gobj);
						gobj.setHozoObject(_rcRelation);
					}

				} else if (_elements.endsWith("<STRUCTURE>")) {
					if (_structure != null) {
						_ontology.getGraphics().putGraphicObject(
									_structure.getId(),
									gobj);
						gobj.setHozoObject(_structure);
					}
				}
			}

		} else if (_nowElement.equals("SLOT")) {
			Slot slot = null;
			PartialSlotStructure slotStructure = null;
			// Three cases: directly under CONCEPT/SLOTS a top-level slot starts and the stack and
			// queue are reset; under STRUCTURE/SLOTS a partial slot structure is made; anywhere
			// else, e.g. "<CONCEPT><SLOTS><SLOT><SLOTS>", a child of the innermost open slot is
			// made.
			if (_elements.endsWith("<CONCEPT><SLOTS>")) {
				if (_concept != null) {
					_slotArray.clear();
					slot = new HZSlot(_concept);
					_gobjArray = new ArrayList<GraphicObject>();
				}

			} else if (_elements.endsWith("<STRUCTURE><SLOTS>")) {
				if (_structure != null) {
					slotStructure = new PartialSlotStructure(null);
				}

			} else {
				if (_concept != null && _slotArray.size() > 0) {
					slot = new HZSlot(_slotArray.get(_slotArray.size()-1));
				}
			}
			if (slot != null) {
				slot.setObjectId(atts.getValue("id"));

				slot.setRoleName(atts.getValue("role"));

				slot.setRoleHolderName(atts.getValue("rh_name"));

				// A class constraint is stored as a new Concept that carries only the label; an
				// empty or missing attribute sets none.
				String classConstName = atts.getValue("class_constraint");
				if (classConstName != null && classConstName.length() > 0) {
					Concept constCon = new Concept(_ontology);
					constCon.setLabel(classConstName);
					slot.setConstraintConcept(constCon);
				}

				slot.setConstraintValue(atts.getValue("value"));
				slot.setSlotType(atts.getValue("type"));
				slot.setLabel(atts.getValue("label"));
				slot.setSlotKind(atts.getValue("kind"));
				slot.setSlotCardinality(atts.getValue("num"));

				// The relation is recorded with the owner before the slot is pushed, so the stack
				// still ends with the parent at this point.
				_owner.appendRelation(_ontology, _concept, slot);

				_slotArray.add(slot);
			} else if (slotStructure != null) {
				// 部分スロット構造
				slotStructure.setSlotPath(atts.getValue("path"));
				if (atts.getValue("hasRoleConcept").equals("false"))
					slotStructure.hasRoleConcept(false);
				if (atts.getValue("hasClassConst").equals("false"))
					slotStructure.hasClassConstraint(false);
				if (atts.getValue("hasClassConst").equals("false"))
					slotStructure.hasClassConstraint(false);

				if (_structure != null) {
					_structure.addPartialSlot(slotStructure);
				}
			}

		} else if (_nowElement.equals("PARENT_SLOT")) {
			// The inherited slot is a new HZSlot holding only its label, attached to the innermost
			// open slot.
			Slot slot = null;
			if (_concept != null && _slotArray.size() > 0) {
				slot = _slotArray.get(_slotArray.size()-1);
			}
			if (slot != null) {
				Slot pslot = new HZSlot(_concept);
				pslot.setLabel(atts.getValue("slot"));
				slot.setInheritedSlot(pslot);
			}

		} else if (_nowElement.equals("SUB_L")) {
			// class_const goes to the innermost open slot whatever the parent tag, and the
			// remaining attributes go to the concept or slot by context.
			Slot slot = null;
			if (_concept != null && _slotArray.size() > 0) {
				slot = _slotArray.get(_slotArray.size()-1);
			}

			if (slot != null) {
				slot.setSlotSubLabel(atts.getValue("class_const"));
			}

			if (_elements.endsWith("<CONCEPT>")) {
				if (_concept != null) {
					_concept.setSubLabel(atts.getValue("label"));
					_concept.setSubDescription(atts.getValue("def"));
				}

			} else if (_elements.endsWith("<SLOT>")) {
				if (slot != null) {
					slot.setSubRoleName(atts.getValue("role_name"));
					slot.setSubRoleHolderName(atts.getValue("rh_name"));
					slot.setSubConstraintValue(atts.getValue("value"));
					slot.setSubDescription(atts.getValue("def"));
				}
			}
			
		} else if (_nowElement.equals("ISA")) {
			// Only the exact type "IS-A" gives a weak relation; a missing or other type gives a
			// plain one.
			IsaRelation rel = null;
			String strType = atts.getValue("type");
			if (strType != null && strType.equals("IS-A")) {
				// 弱継承
				rel = new WeakIsaRelation(getNowOntology());
			} else {
				rel = new IsaRelation(getNowOntology());
			}
			rel.setObjectId(atts.getValue("id"));

			Concept pCon = null;
			Concept cCon = null;
			// The endpoints are new concepts that carry only labels; an ISA outside the W_CONCEPTS
			// or R_CONCEPTS sections makes no endpoints and is not added.
			if (_elements.endsWith("<W_CONCEPTS>")) {
				pCon = new HZWholeConcept(getNowOntology());
				cCon = new HZWholeConcept(getNowOntology());
			} else if (_elements.endsWith("<R_CONCEPTS>")) {
				pCon = new RelationConcept(getNowOntology());
				cCon = new RelationConcept(getNowOntology());
			}
			if (pCon != null && cCon != null) {
				pCon.setLabel(atts.getValue("parent"));
				cCon.setLabel(atts.getValue("child"));
				rel.setUpperConcept(pCon);
				rel.setLowerConcept(cCon);

				_ontology.addRelation(rel);

				rel.setOntology(_ontology);
			}

		} else if (_nowElement.equals("AXIOM")) {
			// The axiom name comes from the attribute; the body made here stays open until an
			// AX_BODY replaces it.
			_axiom = new Axiom();
			_axiom.setAxiomName(atts.getValue("axiom_name"));
			// This body holds CONDITION, BODY and USER_USE written directly under AXIOM. Each
			// AX_BODY starts its own body, which is added to the axiom when the AX_BODY ends.
			_axiomBody = new AxiomBody();

		} else if (_nowElement.equals("AX_BODY")) {
			_axiomBody = new AxiomBody();
			_axiomBody.setAxiomBodyName(atts.getValue("ax_body_name"));

		} else if (_nowElement.equals("R_CONST")) {
			// Only takes effect inside a concept; the relation goes to the concept's own ontology.
			if (_concept != null) {
				_rcRelation = new RConceptRelation(_concept.getOntology());
				_rcRelation.setLabel(atts.getValue("label"));
				_rcRelation.setObjectId(atts.getValue("id"));

				if (_concept.getOntology() != null) {
					_concept.getOntology().addRelation(_rcRelation);
				}
			}

		} else if (_nowElement.equals("SUP_SUB")) {
			// Unlike ISA, the section is found with contains, so any ancestor matters, and the
			// relation is added to the current ontology, which is the external one inside
			// OTHER_ONT.
			IsaRelation rel = new IsaRelation(getNowOntology());
			rel.setObjectId(atts.getValue("id"));

			Concept pCon;
			Concept cCon;
			if (_elements.contains("<W_DEPENDENCY>")) {
				pCon = new HZWholeConcept(_ontology);
				cCon = new HZWholeConcept(_ontology);
			} else if (_elements.contains("<R_DEPENDENCY>")) {
				pCon = new RelationConcept(_ontology);
				cCon = new RelationConcept(_ontology);
			} else {
				pCon = new Concept(_ontology);
				cCon = new Concept(_ontology);
			}
			pCon.setLabel(atts.getValue("super"));
			cCon.setLabel(atts.getValue("sub"));
			rel.setUpperConcept(pCon);
			rel.setLowerConcept(cCon);

			getNowOntology().addRelation(rel);

		} else if (_nowElement.equals("OTHER_ONT")) {
			// The file name serves as both label and source; the external ontology becomes current
			// until OTHER_ONT ends.
			String otherFileName = atts.getValue("filename");
			String otherSource = otherFileName;

			_otherOntology = new HZOntology();
			_otherOntology.setLabel(otherFileName);
			_otherOntology.setSource(otherSource);

			_ontology.addRefOntology(_otherOntology);

			String otherOntId = atts.getValue("ont_id");
			String otherAuthor = atts.getValue("author");
			String otherOntName = atts.getValue("ontname");
			String otherUpdate = atts.getValue("update");
			String otherProject = atts.getValue("project");

			_otherOntology.setId(otherOntId);
			_otherOntology.setVersion(atts.getValue("version"));
			((HZOntology)_otherOntology).setAuthor(otherAuthor);
			((HZOntology)_otherOntology).setOntologyName(otherOntName);
			((HZOntology)_otherOntology).setUpdateDate(otherUpdate);
			((HZOntology)_otherOntology).setProjectName(otherProject);

		} else if (_nowElement.equals("REF_TO")) {
			// Without "referred", both names are cut from "referring" at quote marks: for a"b"c,
			// referred becomes "c with its leading quote and referring becomes a.
			String referring = atts.getValue("referring");
			String referred = atts.getValue("referred");
			if (referred == null) {
				referred = referring.substring(referring.lastIndexOf("\""));
				referring = referring.substring(0, referring.indexOf("\""));
			}

		} else if (_nowElement.equals("LABEL_NS")) {
			// Only a LABEL_NS directly under the root makes a glossary, and only isVisible "true"
			// enables it.
			if (_elements.endsWith("<OE_FILE>")) {
				Glossary glossary = new Glossary();
				glossary.setName(atts.getValue("name"));
				glossary.setUrl(atts.getValue("url"));
				glossary.setLanguage(atts.getValue("lang"));
				glossary.setSymbol(atts.getValue("symbol"));
				glossary.setDescription(atts.getValue("description"));
				String strVisible = atts.getValue("isVisible");
				if (strVisible != null && strVisible.equals("true")) {
					glossary.setEnable(true);
				}

				if (_ontology != null) {
					_ontology.addGlossary(glossary);
				}
			}

		} else if (_nowElement.equals("SUB_LABEL")) {
			// For a slot, two terms share name, language and symbol: "label" goes to the role
			// concept and "sub_label" goes to the role holder.
			if (_elements.endsWith("<SLOT><SUB_LABELS>")) {
				if (_slotArray.size() > 0) {
					Term roleTerm = new Term();
					Term rhTerm = new Term();
					roleTerm.setLabel(atts.getValue("label"));
					rhTerm.setLabel(atts.getValue("sub_label"));
					String strName = atts.getValue("name");
					roleTerm.setName(strName);
					rhTerm.setName(strName);
					String strLang = atts.getValue("lang");
					roleTerm.setLanguage(strLang);
					rhTerm.setLanguage(strLang);
					String strSymbol = atts.getValue("symbol");
					roleTerm.setSymbol(strSymbol);
					rhTerm.setSymbol(strSymbol);

					Slot slot = _slotArray.get(_slotArray.size()-1);
					if (slot != null) {
						RoleConcept roleConcept = slot.getRoleConcept();
						RoleHolder roleHolder = slot.getRoleHolder();

						roleConcept.addTerm(roleTerm);
						roleHolder.addTerm(rhTerm);
					}
				}

			} else if (_elements.endsWith("<CONCEPT><SUB_LABELS>")) {
				if (_concept != null) {
					Term term = new Term();
					term.setLabel(atts.getValue("label"));
					term.setName(atts.getValue("name"));
					term.setLanguage(atts.getValue("lang"));
					term.setSymbol(atts.getValue("symbol"));

					if (_concept != null) {
						_concept.addTerm(term);
					}
				}
			}

		} else if (_nowElement.equals("STRUCTURE")) {
			// The structure is added to the ontology at once; its slots and position arrive in
			// child elements.
			if (_ontology != null) {
				_structure = new PartialConceptStructure(_ontology, "");
				_structure.setLabel(atts.getValue("label"));
				_structure.setLanguage(atts.getValue("language"));
				if (atts.getValue("hasRoleConcept").equals("false"))
					_structure.hasRoleConcept(false);
				if (atts.getValue("hasClassConst").equals("false"))
					_structure.hasClassConstraint(false);
				if (atts.getValue("hasClassConst").equals("false"))
					_structure.hasClassConstraint(false);
				_ontology.addPartialConceptStructure(_structure);
			}
		}

		// Appended only after handling, so the checks above saw the parent path.
		_elements += "<" + _nowElement + ">";
	}

	/**
	 * Here `_elements` still ends with this tag, so suffix tests include the closing element
	 * itself.
	 */
	public void endElement(String namespaceURI,
						   String localName, String qName) {
		_nowElement = qName;

		// Exact match: only a FILENAME_ONT directly under the root names the current ontology.
		if (_elements.equals("<OE_FILE><FILENAME_ONT>")) {
			getNowOntology().setLabel(_contents.toString().trim());
		}

		// Clearing the concept keeps later elements outside it from attaching to it.
		if (_nowElement.equals("CONCEPT")) {
			if (_concept != null) {
				_concept.setReferenceOntology(_otherOntology);
				_concept = null;
			}

		} else if (_nowElement.equals("LABEL")) {
			if (_concept != null) {
				_concept.setLabel(_contents.toString().trim());
			}

		} else if (_nowElement.equals("DEF")) {
			// DEF directly under CONCEPT describes the concept; any other DEF describes the
			// innermost open slot.
			if (_elements.endsWith("<CONCEPT><DEF>")) {
				if (_concept != null) {
					_concept.setDescription(_contents.toString().trim());
				}
			} else if (_slotArray.size() > 0) {
				Slot slot = _slotArray.get(_slotArray.size()-1);
				slot.setDescription(_contents.toString().trim());
			}

		} else if (_nowElement.equals("PPT")) {
			if (_axiom != null) {
				_axiom.setParticipants(_contents.toString().trim());
			}

		} else if (_nowElement.equals("CONDITION")) {
			if (_axiomBody != null) {
				_axiomBody.setCondition(_contents.toString().trim());
			}

		} else if (_nowElement.equals("BODY")) {
			if (_axiomBody != null) {
				_axiomBody.setBody(_contents.toString().trim());
			}

		} else if (_nowElement.equals("USER_USE")) {
			if (_axiomBody != null) {
				_axiomBody.setUserUse(_contents.toString().trim());
			}

		} else if (_nowElement.equals("ARC")) {
			// Each ARC adds a relation slot, labelled with the text, to the open constraint, using
			// the current concept as the slot's owner.
			if (_rcRelation != null) {
				RSlotRelation rsRelation = new RSlotRelation(_rcRelation);
				Slot reSlot = new Slot(_concept);
				reSlot.setLabel(_contents.toString().trim());
				rsRelation.setRelationSlot(reSlot);

				_rcRelation.addRSlotRelation(rsRelation);
			}

		} else if (_nowElement.equals("SLOT")) {
			Slot tmpSlot = null;

			// A top-level slot is attached to the concept from index 0; a nested one is attached
			// to its parent. For example, closing B with stack [A, B] adds B under A.
			if (_elements.endsWith("<CONCEPT><SLOTS><SLOT>")) {
				if (_concept != null && _slotArray.size() > 0) {
					Slot slot = _slotArray.get(0);
					ConceptUtility.addSlot(_concept, slot, false);
					tmpSlot = slot;
				}

			} else {
				if (_concept != null && _slotArray.size() > 1) {
					Slot parent = _slotArray.get(_slotArray.size()-2);
					Slot child = _slotArray.get(_slotArray.size()-1);
					SlotUtility.addSlot(parent, child, false);
					tmpSlot = child;
				}
			}

			// The queued graphic object is registered only if the last one belongs to this slot;
			// otherwise it stays queued.
			if (tmpSlot != null && 
					_gobjArray != null && 
					_gobjArray.size() > 0) {
				GraphicObject gobj = _gobjArray.get(_gobjArray.size()-1);
				if (gobj != null) {
					if (tmpSlot.equals(gobj.getHozoObject())) {
						_ontology.getGraphics().putGraphicObject(
								tmpSlot.getId(),
								gobj);
						_gobjArray.remove(_gobjArray.size()-1);
					}
				}
			}

			// Pops the slot being closed, so its parent becomes the innermost slot again.
			if (_slotArray.size() > 0) {
				_slotArray.remove(_slotArray.size()-1);
			}

		} else if (_nowElement.equals("AX_BODY")) {
			// Sets the body to null so that the AXIOM end does not add this body a second time.
			if (_axiom != null && _axiomBody != null) {
				_axiom.addAxiomBody(_axiomBody);
			}
			_axiomBody = null;

		} else if (_nowElement.equals("AXIOM")) {
			// Adds the body still open, which is the one made at AXIOM start unless an AX_BODY
			// replaced it. Directly under CONCEPT the axiom goes to the concept, and otherwise it
			// goes to the innermost open slot.
			if (_axiomBody != null) _axiom.addAxiomBody(_axiomBody);

			if (_elements.endsWith("<CONCEPT><AXIOM>")) {
				if (_concept != null) {
					if (_axiom != null) {
						_concept.setAxiom(_axiom);
					}
				}
			} else if (_concept != null) {
				// スロットに対する公理
				if (_axiom != null && _slotArray.size() > 0) {
					Slot child = _slotArray.get(_slotArray.size()-1);
					child.setAxiom(_axiom);
				}
			}

		} else if (_nowElement.equals("R_CONST")) {
			// Stops ARC elements from attaching to a constraint that has ended.
			_rcRelation = null;

		} else if (_nowElement.equals("ISA")) {

		} else if (_nowElement.equals("OTHER_ONT")) {
			// getNowOntology returns the main ontology again from here on.
			_otherOntology = null;

		} else if (_nowElement.equals("PART_TREE")) {
			// PART_TREE marks the tree as closed: a concept reuses its graphic object or gets a
			// new one, and a slot reuses the last queued object only if that object belongs to it.
			GraphicObject gobj = null;
			if (_ontology != null && _ontology.getGraphics() != null) {
				if (_elements.endsWith("<CONCEPT><PART_TREE>")) {
					if (_concept != null) {
						gobj = _concept.getGraphicObject();
						if (gobj == null) {
							gobj = new HZGraphicObject();
						}
						((HZGraphicObject)gobj).setOpened(false);
						_ontology.getGraphics().putGraphicObject(
									_concept.getId(),
									gobj);
						gobj.setHozoObject(_concept);
					}

				} else if (_elements.endsWith("<SLOT><PART_TREE>")) {
					if (_slotArray.size() > 0 && _gobjArray != null) {
						Slot tmpSlot = _slotArray.get(_slotArray.size()-1);
						if (_gobjArray.size() > 0) {
							gobj = _gobjArray.get(_gobjArray.size()-1);
						}
						if (gobj == null || 
								!tmpSlot.equals(gobj.getHozoObject())) {
							gobj = new HZGraphicObject();
							gobj.setHozoObject(tmpSlot);
							_gobjArray.add(gobj);
						}
						((HZGraphicObject)gobj).setOpened(false);
						gobj.setHozoObject(tmpSlot);
					}
				}
			}
		
		}

		// Kept outside the chain above so that a STRUCTURE end is always handled, whatever the
		// branches before it matched.
		if (_nowElement.equals("STRUCTURE")) {
			if (_structure != null) {
				_structure.setReferenceOntology(_otherOntology);
				_structure = null;
			}
		}

		// Resetting means text a parent receives after a child ends starts fresh, without the
		// child's text.
		_contents.reset();
		// Cuts at the last occurrence of the tag; e.g. closing SLOT turns "<A><SLOT><SLOTS><SLOT>"
		// into "<A><SLOT><SLOTS>".
		_elements = _elements.substring(0, 
				_elements.lastIndexOf("<" + _nowElement + ">"));
	}

	/**
	 * SAX may split one text run into several calls, so every chunk is appended until the next end
	 * tag.
	 */
	public void characters(char ch[], int start, int length) {
		_contents.write(ch, start, length);
	}
}
