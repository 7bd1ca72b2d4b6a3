/*
 * Loads an ontology from the first command-line argument, or from a fixed default path when none
 * is given, and prints it to standard output as a series of labelled sections. The sections are
 * concept trees, relation concept trees, slot inheritance trees, role concept trees, role holder
 * trees and, per whole concept, its dependent slots. main drives everything and hands each root or
 * list element to recursive static print helpers that share the SPECER indent unit, adding one
 * SPECER per level. The loaded HZOntology is the only shared state, and it must be loaded before
 * any section is printed.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.corex.HZOntology;

public class TestOntologySax2 {
	private static String FILE_NAME = "./data3/(6)旅行.xml";
	
	private static int DEFAULT_PARSER = 1;
	/**
	 * Indent unit: every recursion level prepends this string once, so depth n is indented by 2n
	 * spaces.
	 */
	private static String SPECER = "  ";
	
	public static void main(String[] args) {
		// Started before loading and stopped only after the last section, so the measured span
		// covers both loading and printing.
		TestTimer timer = new TestTimer();
		timer.start();

		HZOntology ont = new HZOntology();
		// args[0] overrides the default source; an empty args array or a null first element falls
		// back to FILE_NAME.
		if(args.length > 0 && args[0] != null){
			ont.setSource(args[0]);
		}else{
			ont.setSource(FILE_NAME);
		}

		System.out.println("");
		System.out.println("[Error Message]");
		
		// If load throws, the stack trace is printed and the program still goes on to print
		// whatever the ontology holds; setUseAnyConcept(false) is then skipped because it follows
		// load in the same try block.
		try {
			ont.load(DEFAULT_PARSER);
			ont.setUseAnyConcept(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//ontの表示
		System.out.println("");
		System.out.println("[Ontlogy]:"+ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		System.out.println(ont.getLabel());

		System.out.println("");
		System.out.println("[Whole Concept]:"+ont.getConceptCount(WholeConcept.CONCEPT_TYPE));
		//Conceptの表示
		List concepts = ont.getRootConcept(2);
		
		Iterator it = concepts.iterator();
		// Each root prints its label, marked "(other)" when it is a reference-ontology object,
		// then its slots and then its whole lower-concept subtree, so output is depth-first per
		// root.
		while(it.hasNext()){
  			Concept con = (Concept)it.next();
  
  			if(con.isReferenceOntologyObject()){
  				System.out.println(con.getLabel()+"(other)");
			}else{
 				System.out.println(con.getLabel());
			}
			dispSlot(con,"");
  			dispLowerConcept(con,"");
		}
		
		System.out.println("");
		System.out.println("[Relation Concept]:"+ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
		//RelationConceptの表示
		concepts = ont.getRootConcept(3);

		it = concepts.iterator();
		while(it.hasNext()){
			Concept con = (Concept)it.next();
			System.out.println(con.getLabel());
			dispSlot(con,"");
			dispLowerConcept(con,"");
		}
	
		System.out.println("");
		System.out.println("[Slot]:"+ont.getSlots().size());
		//Slotの表示
		List slots = ont.getSlotList();
		it = slots.iterator();
		while(it.hasNext()){
			Slot slot = (Slot)it.next();
			// Slots with an inherited slot set are skipped, so only slots without one start a tree
			// here; dispSubSlot then prints the getInheritSlots entries beneath each.
			if(slot.getInheritedSlot() != null){
				continue;
			}

			String ccName = "";
			// A constraint concept that is set and not an OR constraint supplies its own label;
			// otherwise, including when it is null, the OR-constraint label is used instead.
			if(slot.getConstraintConcept() != null && !slot.isOrConstraintConcept()){
				ccName = slot.getConstraintConcept().getLabel();
			}else{
				ccName = slot.getOrConstraintConceptLabel();
			}

			System.out.println(slot.getSlotPath()+":"+ccName);
			dispSubSlot(slot,"");
		}

		System.out.println("");
		System.out.println("[Role Concept]:"+ont.getConceptCount(RoleConcept.CONCEPT_TYPE));
		//RoleConceptの表示
		concepts = ont.getRootConcept(4);
		it = concepts.iterator();
		while(it.hasNext()){
			// The cast requires every element of this root list to be a RoleConcept; each line
			// shows the role label followed by its dependent concept's label in parentheses.
			RoleConcept roleCon = (RoleConcept)it.next();
			System.out.println(roleCon.getLabel() + ":("
				+ roleCon.getDependentConcept().getLabel() + ")");
				dispSlot(roleCon,"");
				dispLowerRoleConcept(roleCon,"");
		}

		System.out.println("");
		System.out.println("[Role Holder]:"+ont.getConceptCount(RoleHolder.CONCEPT_TYPE));
		//RoleHolderの表示
		concepts = ont.getConcepts(RoleHolder.CONCEPT_TYPE);
		it = concepts.iterator();
		while(it.hasNext()){
			RoleHolder roleHolder = (RoleHolder)it.next();
			// Holders come from getConcepts rather than getRootConcept; each is printed at top
			// level with its lower holders nested beneath it by dispSubRoleHolder.
			System.out.println(roleHolder.getRoleHolderName());
			dispSubRoleHolder(roleHolder,"");
		}

		System.out.println("");
		// The count in this heading is the number of whole concepts, while only concepts with at
		// least one dependent slot are listed below it.
		System.out.println("[Reference Slots]:"+ont.getConceptCount(WholeConcept.CONCEPT_TYPE));
		//参照スロット(Dependent Slot)の表示
		concepts = ont.getConcepts(WholeConcept.CONCEPT_TYPE);
		it = concepts.iterator();
		while(it.hasNext()){
			Concept con = (Concept)it.next();
			// An empty dependent-slot list suppresses both the concept's label and its slot lines.
			List refSlotList = ont.getDependentSlotList(con,false);
					if(refSlotList.size() > 0){
						if(con.isReferenceOntologyObject()){
							System.out.println(con.getLabel()+"(other)");
						}else{
							System.out.println(con.getLabel());
						}

						Iterator rit = refSlotList.iterator();
							while(rit.hasNext()){
								Slot refSlot = (Slot)rit.next();
								dispRefSlot(refSlot,"");
			}
		}		
	}
	
		System.out.println("");
		timer.stop();
	}

	
	/**
	 * 指定のコンセプトの下位コンセプト情報を出力する。
	 * @param con コンセプト
	 * @param spacer コンセプトと特徴の間に挿入するスペース文字
	 **/
	private static void dispLowerConcept(Concept con ,String spacer){

		// Children are indented one SPECER deeper than the caller's spacer; called with "" the
		// first level prints as "  -label", the next as "    -label".
		String strSpacer = spacer + SPECER;

		//コンセプトに下位概念があるなら
		if(con.hasLowerConcept()){

			//下位概念リストを取得
			List cConList = con.getLowerConcepts();
			//すべてのコンセプトについて
			Iterator cit = cConList.iterator();
			while(cit.hasNext()){
				//指定のコンセプトを取得
				Concept cCon = (Concept)cit.next();

				String strUnique = "";
				// Unique concepts get "(instance)" between the dash and the label, e.g. "
				// -(instance)Foo".
				if(cCon.isUnique()){
					strUnique = "(instance)";
				}

				//コンセプトのラベル名を表示
				if(cCon.isReferenceOntologyObject()){
					System.out.println(strSpacer+"-"+strUnique
						+cCon.getLabel()+"(other)");
				}else{
					System.out.println(strSpacer+"-"+strUnique
						+cCon.getLabel());
				}
				//コンセプトに関連づけられている特徴について情報表示
 				dispSlot(cCon,strSpacer);
				//下位オブジェクトの表示-
				dispLowerConcept(cCon,strSpacer);

				//拡張下位コンセプトについての処理。
				Iterator eit = cCon.getExtendedLowerConcepts().iterator();
				// Extended lower concepts are printed after the child's own slots and subtree, one
				// more SPECER deep with an "(ISA)" marker, and are not expanded further.
				while(eit.hasNext()){
					Concept eCon = (Concept)eit.next();
					System.out.println(strSpacer+SPECER+"-(ISA)"+eCon.getLabel());
				}
			}
		}
	}
	/**
	 * 指定のロールコンセプトの下位ロールコンセプト情報を出力する。
	 * @param con コンセプト
	 * @param spacer コンセプトと特徴の間に挿入するスペース文字
	 **/
	private static void dispLowerRoleConcept(RoleConcept con ,String spacer){

		// Same indent scheme as dispLowerConcept; each role line reads "-label:(dependentLabel)",
		// so every lower role concept must have a non-null dependent concept, as its label is read
		// directly.
		String strSpacer = spacer + SPECER;

		//コンセプトに下位概念があるなら
		if(con.hasLowerConcept()){

			//下位概念リストを取得
			List cConList = con.getLowerConcepts();
			//すべてのコンセプトについて
			Iterator cit = cConList.iterator();

			while(cit.hasNext()){
				//指定のコンセプトを取得
				RoleConcept rCon = (RoleConcept)cit.next();
				//コンセプトのラベル名を表示
				System.out.println(strSpacer+"-"+rCon.getLabel()+
					":("+rCon.getDependentConcept().getLabel()+")");
				//コンセプトに関連づけられている特徴について情報表示
				dispSlot(rCon,strSpacer);
				//下位オブジェクトの表示-
				dispLowerRoleConcept(rCon,strSpacer);
			}
		}
	}
	/**
	 * 指定の特徴の下位の特徴（サブセンス）を表示する。
	 * @param slot 指定の特徴
	 * @param spacer 表示時に使用するスペース文字
	 */
	private static void dispSubSlot(Slot slot,String spacer){
		String strSpacer = spacer + SPECER;
		// A null slot or a null or empty inherit-slot list ends the recursion, which is what stops
		// the walk at leaf slots.
		if(slot !=null && slot.getInheritSlots() != null
				&& slot.getInheritSlots().size()>0){

			for(Slot chSlot : slot.getInheritSlots()){

				String ccName = "";
				if(chSlot.getConstraintConcept() != null && !chSlot.isOrConstraintConcept()){
					ccName = chSlot.getConstraintConcept().getLabel();
				}else{
					ccName = chSlot.getOrConstraintConceptLabel();
				}

				// Lines show the slot path rather than the role name, followed by the constraint
				// label chosen as in main.
				System.out.println(strSpacer+"-"+ chSlot.getSlotPath()+":"+ccName);
				dispSubSlot(chSlot,strSpacer);
			}
		}
	}
	
	
	
	/**
	 * 指定の参照スロットを表示する。
	 * @param slot 指定の参照スロット
	 * @param spacer 表示時に使用するスペース文字
	 */
	private static void dispRefSlot(Slot slot,String spacer){
		String strSpacer = spacer + SPECER;
		
			if(slot !=null){
			
			String ccName = "";
			if(slot.getConstraintConcept() != null && !slot.isOrConstraintConcept()){
				ccName = slot.getConstraintConcept().getLabel();
			}else{
				ccName = slot.getOrConstraintConceptLabel();
			}

			// Unlike dispSlot there is no space between the kind and the opening quote, and the
			// slot path is shown instead of the role name; "[RH]" ends the line when the
			// constraint concept is a RoleHolder.
			System.out.print(strSpacer+slot.getSlotKind()+"\""+slot.getSlotPath()+"\":"+ccName);
			if(slot.getConstraintConcept() instanceof RoleHolder){
				System.out.println("[RH]");
			}else{
			System.out.println("");
			}
		}
	}
	
	/**
	 * 指定のロールホルダの下位ロールホルダ名を表示する。
	 * @param roleHolder ロールホルダ
	 * @param spacer 表示時に使用するスペース文字
	 **/
	private static void dispSubRoleHolder(RoleHolder roleHolder ,String spacer){
		
		String strSpacer = spacer + SPECER;
		
		if(roleHolder != null){
			List subRoleHolderList = roleHolder.getLowerConcepts();
			// A null or empty lower-concept list ends the recursion; each element is cast to
			// RoleHolder, so all lower concepts of a holder must be holders.
			if(subRoleHolderList != null && subRoleHolderList.size() > 0){
				Iterator cit = subRoleHolderList.iterator();
				while(cit.hasNext()){
					RoleHolder subRoleHolder = (RoleHolder)cit.next();
					System.out.println(strSpacer+"-"+subRoleHolder.getRoleHolderName());
					dispSubRoleHolder(subRoleHolder,strSpacer);
				}
			}
		}
	}
	
	/**
	 * 指定の特徴（サブセンス）を表示する。
	 * @param con 所有する特徴が表示されるオブジェクト
	 * @param spacer 表示時に使用するスペース文字
	 **/
	private static void dispSlot(Concept con ,String spacer){
		
		String strSpacer = spacer + SPECER;
		// Prints one line per slot as kind, a space, the quoted role name, ":" and the constraint
		// label, e.g. '  kind "role":Label[RH]' for a RoleHolder constraint; slots sit one level
		// deeper than the spacer passed in.
		if(con.hasSlots()){
			List slots = con.getSlotList();
			Iterator it = slots.iterator();
			while(it.hasNext()){
				Slot slot = (Slot)it.next();
				
				String ccName = "";
				if(slot.getConstraintConcept() != null && !slot.isOrConstraintConcept()){
					ccName = slot.getConstraintConcept().getLabel();
				}else{
					ccName = slot.getOrConstraintConceptLabel();
				}

				System.out.print(strSpacer+slot.getSlotKind()+" \""+slot.getRoleName()+"\":"+ccName);
				if(slot.getConstraintConcept() instanceof RoleHolder){
					System.out.println("[RH]");
				}else{
					System.out.println("");
				}
			}
		}
	}
	
	
	/**
	 * リレーション情報の表示
	 * Ontology内のRelationListの内、指定のRコンセプトのリレーションのみ表示する。
	 * **/
	private static void dispRCRelation(RelationConcept rCon){
		//リレーションリストを取得
		List rList = rCon.getOntology().getRelationList();
		//すべてのリレーションについて
		Iterator it = rList.iterator();
		// Scans every relation of the concept's ontology and keeps only RConceptRelation entries
		// whose relation concept equals rCon.
		while(it.hasNext()){
			Relation rlt = (Relation)it.next();
			//Rコンセプトの場合
			if(rlt instanceof RConceptRelation){
				RConceptRelation rclt = (RConceptRelation)rlt;
				//指定のRコンセプトと同じものなら情報を表示する。
				if(rclt.getRelationConcept().equals(rCon)){
					List rsRelations = rclt.getSlotRelationList();
					Iterator rsIt = rsRelations.iterator();
					System.out.print(SPECER);
					// Slot paths of one relation go on a single indented line joined by " <-> ";
					// entries without a relation slot print nothing, and the separator depends
					// only on whether the iterator has another element.
					while(rsIt.hasNext()){
						RSlotRelation rsRelation = (RSlotRelation)rsIt.next();
						if(rsRelation.getRelationSlot() != null){
							System.out.print(rsRelation.getRelationSlot().getSlotPath());
							if(rsIt.hasNext()){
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
