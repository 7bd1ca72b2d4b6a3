/*
 * Loads an ontology from an XML file with the SAX parser and prints its whole, relation and role
 * concept hierarchies with their slots, the role holders, and the slot paths linked by each
 * relation concept. It then builds a test concept with nested and attribute slots and saves the
 * ontology as UTF-8. The display helpers share the SPECER indent and call one another recursively,
 * and each level adds one SPECER to the prefix. The editing steps run in order: the concept is
 * added, slots and constraint concepts are set, and only then are slot types computed and parent
 * slots overridden.
 */
package jp.bralelor.test;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.core.literal.AnyConcept;
import jp.bralelor.corex.HZSlot;
import jp.bralelor.corex.HZWholeConcept;
import jp.bralelor.corex.IsaTreeNodeModel;
import jp.bralelor.corex.OntologyFactory;

public class TestHZOntology2 {
	// フィールド
	private static String FILE_NAME = "./data3/UpperOntology090210.xml";
	/**
	 * Appended once per nesting level. A root's slots print with two spaces, its child's label
	 * with two spaces, and that child's slots with four.
	 */
	private static String SPECER = "  ";

	public static void main(String[] args) {
		System.out.println("");
		System.out.println("[Error Message]");
		try {

			// XMLファイルの読み込み
			FileInputStream fis = new FileInputStream(FILE_NAME);

			// A missing file or a parse failure jumps to the outer catch, and none of the sections
			// below are printed.
			Ontology _ont = OntologyFactory.createHZOntology(fis, Ontology.SAX_PARSER);
			// Ontology表示
			System.out.println("");
			System.out.println("[Ontlogy]:" + _ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
			System.out.println(_ont.getLabel());

			System.out.println("");
			// 全体概念
			System.out.println("[Whole Concept]:" + _ont.getConceptCount(WholeConcept.CONCEPT_TYPE));
			// The roots come from a numeric argument while the heading's count uses the
			// CONCEPT_TYPE constant, so the count and the listed roots come from two separate
			// lookups.
			List rootConcept = _ont.getRootConcept(2);
			Iterator it = rootConcept.iterator();
			while (it.hasNext()) {
				Concept _con = (Concept) it.next();
				System.out.println(_con.getLabel());
				dispSlot(_con, "");
				dispLowerConcept(_con, "");
			}

			System.out.println("");
			// 関係概念
			System.out.println("[Relation Concept]:" + _ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
			rootConcept = _ont.getRootConcept(3);
			it = rootConcept.iterator();
			while (it.hasNext()) {
				Concept _con = (Concept) it.next();
				System.out.println(_con.getLabel());
				dispSlot(_con, "");
				dispLowerConcept(_con, "");
			}

			System.out.println("");
			// 役割概念
			System.out.println("[Role Concept]:" + _ont.getConceptCount(RoleConcept.CONCEPT_TYPE));
			rootConcept = _ont.getRootConcept(4);
			it = rootConcept.iterator();
			while (it.hasNext()) {
				RoleConcept _roleCon = (RoleConcept) it.next();
				// Each role concept is expected to have a dependent concept; a null one throws
				// here, the outer catch takes over, and every later section, the save included, is
				// skipped.
				System.out.println(_roleCon.getLabel() + ":(" + _roleCon.getDependentConcept().getLabel() + ")");
				dispSlot(_roleCon, "");
				dispLowerRoleConcept(_roleCon, "");
			}

			System.out.println("");
			// 項役概念
			System.out.println("[Role Holder]:" + _ont.getConceptCount(RoleHolder.CONCEPT_TYPE));
			rootConcept = _ont.getRootConcept(5);
			it = rootConcept.iterator();
			while (it.hasNext()) {
				RoleHolder _con = (RoleHolder) it.next();
				// Role holders are listed flat by name, with no slots or sub concepts.
				System.out.println(_con.getRoleHolderName());
			}

			// 関係概念
			System.out.println("");
			System.out.println("[Relation Concept & Relation]:" + _ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
			// Unlike the sections above, this takes every concept of the relation type rather than
			// only roots, so each one gets its own slot-relation lines.
			rootConcept = _ont.getConcepts(RelationConcept.CONCEPT_TYPE);
			it = rootConcept.iterator();
			while (it.hasNext()) {
				RelationConcept _con = (RelationConcept) it.next();
				System.out.println(_con.getLabel());
				dispRCRelation(_con);
			}

			System.out.println("");
			// 概念作成、概念編集テスト
			Concept tmpConcept = new HZWholeConcept(_ont);
			tmpConcept.setLabel("テスト概念");
			tmpConcept.setDescription("これはテストです。");
			// Registered with the ontology before the parent link and the slots are added.
			_ont.addConcept(tmpConcept);

			// The label lookup returns null when nothing matches, and the sub concept link and the
			// override step are then skipped; a match of a class other than HZWholeConcept would
			// throw on the cast.
			HZWholeConcept parentConcept = (HZWholeConcept) _ont.findWholeConceptByLabel("乗り物");
			if (parentConcept != null) {
				parentConcept.addSubConcept(tmpConcept);
			}

			// スロット作成のテスト
			Slot tmpSlot1 = new HZSlot(tmpConcept);
			// tmpSlot1 is attached to the concept before its role name and kind are set.
			tmpConcept.addSlot(tmpSlot1);
			tmpSlot1.setRoleName("テストrole1");
			tmpSlot1.setSlotKind("p/o");

			// Built with tmpSlot1 as its owner and also added to it, so it sits one level below
			// tmpSlot1.
			Slot tmpSlot11 = new HZSlot(tmpSlot1);
			tmpSlot11.setRoleName("テストrole11");
			tmpSlot11.setSlotKind("p/o");
			tmpSlot1.addSlot(tmpSlot11);

			// Made through the concept's own factory method, with the constraint given as a label
			// string instead of a concept object.
			Slot tmpSlot2 = ((HZWholeConcept) tmpConcept).createAttributeOfSlot("テストrole2", "", "1", "テスト制約概念2", "");

			// The constraint concepts are created against the ontology but are never passed to
			// addConcept here.
			Concept consConcept1 = new HZWholeConcept(_ont);
			consConcept1.setLabel("テスト制約概念1");
			tmpSlot1.setConstraintConcept(consConcept1);
			tmpSlot11.setConstraintConcept(consConcept1);

			Concept consConcept2 = new HZWholeConcept(_ont);
			consConcept2.setLabel("テスト制約概念2");
			// tmpSlot1 gets a second constraint call, while tmpSlot11 is left with consConcept1.
			tmpSlot1.setConstraintConcept(consConcept2);

			// Slot types are computed from the ontology only after every constraint call above, so
			// they reflect the constraints as last set.
			tmpSlot1.setSlotType(_ont.getCurrentSlotType(tmpSlot1));
			tmpSlot11.setSlotType(_ont.getCurrentSlotType(tmpSlot11));
			tmpSlot2.setSlotType(_ont.getCurrentSlotType(tmpSlot2));

			// overrideのテスト
			if (parentConcept != null) {
				// Each slot of the parent is handed to createOverrideSlot on the new concept with
				// the flag true; with no parent this loop does not run.
				List overrideList = parentConcept.getSlotList();
				it = overrideList.iterator();
				while (it.hasNext()) {
					Slot orSlot = (Slot) it.next();
					((HZWholeConcept) tmpConcept).createOverrideSlot(orSlot, true);
				}
			}

			// 保存のテスト
			System.out.println("[Save Ontology]");
			// save writes to the source set here, using UTF-8 as the encoding; a save failure is
			// caught locally, so only its message prints and main still ends normally.
			_ont.setSource("c:/testOntology.xml");
			try {
				_ont.save("UTF-8");
				System.out.println("ファイル名「" + _ont.getSource() + "」で保存しました。");
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			System.out.println("");

		} catch (Exception e) {
			// Catches everything from loading, display and editing that the inner save catch does
			// not handle.
			e.printStackTrace();
		}
	}

	// メンバーメソッド
	// 下位概念の全ての表示 - 再起的に表示される。
	private static void dispLowerConcept(Concept con, String spacer) {
		// Children are reached in two ways: an IsaTreeNodeModel by index through getChildAt, and
		// an AnyConcept through getLowerConcepts. Any other concept prints nothing below it, and
		// only the first way marks a unique child with "(instance)".
		String strSpacer = spacer + SPECER;
		if (con instanceof IsaTreeNodeModel) {
			IsaTreeNodeModel isCon = (IsaTreeNodeModel) con;
			int size = isCon.getChildCount();
			for (int i = 0; i < size; i++) {
				Concept cCon = (Concept) isCon.getChildAt(i);
				String strUnique = "";
				if (cCon.isUnique()) {
					strUnique = "(instance)";
				}
				System.out.println(strSpacer + "-" + strUnique + cCon.getLabel());
				// スロット表示の追加
				dispSlot(cCon, strSpacer);
				dispLowerConcept(cCon, strSpacer);
			}
		} else if (con instanceof AnyConcept) {
			if (con.hasLowerConcept()) {
				List cConList = con.getLowerConcepts();
				Iterator cit = cConList.iterator();
				while (cit.hasNext()) {
					Concept cCon = (Concept) cit.next();
					System.out.println(strSpacer + "-" + cCon.getLabel());
					// スロット表示の追加
					dispSlot(cCon, strSpacer);
					dispLowerConcept(cCon, strSpacer);
				}
			}
		}
	}

	// 下位役割概念の全ての表示 - 再起的に表示される。
	private static void dispLowerRoleConcept(RoleConcept con, String spacer) {
		String strSpacer = spacer + SPECER;

		// Recurses through lower role concepts, printing each with its dependent concept's label
		// in parentheses.
		if (con.hasLowerConcept()) {
			List cConList = con.getLowerConceptList();
			Iterator cit = cConList.iterator();
			while (cit.hasNext()) {
				RoleConcept rCon = (RoleConcept) cit.next();
				System.out.println(strSpacer + "-" + rCon.getLabel() + ":(" + rCon.getDependentConcept().getLabel()
						+ ")");
				// スロット表示の追加
				dispSlot(rCon, strSpacer);
				dispLowerRoleConcept(rCon, strSpacer);
			}
		}
	}

	// スロットの表示
	private static void dispSlot(Concept con, String spacer) {
		String strSpacer = spacer + SPECER;

		// Each slot prints on one line as its kind, quoted role name and constraint label, with
		// "[RH]" appended when the constraint concept is a RoleHolder.
		if (con.hasSlots()) {
			List slots = con.getSlotList();
			Iterator it = slots.iterator();
			while (it.hasNext()) {
				Slot slot = (Slot) it.next();
				System.out.print(strSpacer + slot.getSlotKind() + " \"" + slot.getRoleName() + "\":"
						+ slot.getConstraintConceptLabel());
				if (slot.getConstraintConcept() instanceof RoleHolder) {
					System.out.println("[RH]");
				} else {
					System.out.println("");
				}
			}
		}
	}

	// 関係概念の作成後の関係
	private static void dispRCRelation(RelationConcept rCon) {
		// Scans the ontology's whole relation list for every relation concept, so the work grows
		// as relation concepts times relations; each RConceptRelation whose relation concept
		// equals rCon prints one indented line.
		List rList = rCon.getOntology().getRelationList();
		Iterator it = rList.iterator();
		while (it.hasNext()) {
			Relation rlt = (Relation) it.next();
			if (rlt instanceof RConceptRelation) {
				RConceptRelation rclt = (RConceptRelation) rlt;
				RelationConcept relCon = rclt.getRelationConcept();
				// The null check comes first because equals is called on relCon.
				if (relCon != null && relCon.equals(rCon)) {
					List rsRelations = rclt.getSlotRelationList();
					Iterator rsIt = rsRelations.iterator();
					System.out.print(SPECER);
					while (rsIt.hasNext()) {
						RSlotRelation rsRelation = (RSlotRelation) rsIt.next();
						if (rsRelation.getRelationSlot() != null) {
							// Slot relations without a relation slot are skipped; the rest print
							// their slot paths separated by " <-> ".
							System.out.print(rsRelation.getRelationSlot().getSlotPath());
							if (rsIt.hasNext()) {
								System.out.print(" <-> ");
							}
						}
					}
					System.out.println("");

				}
			}
		}
	}

}
