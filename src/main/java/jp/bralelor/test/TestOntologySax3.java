/*
 * Loads a main ontology from the first argument or a default path, then builds a second ontology
 * from another fixed path and imports it into the first before printing. After the section
 * headers, main walks all whole concepts but prints only those whose label equals a fixed string,
 * together with their slots. dispSlot and dispSlotOfSlot print those slots as an indented tree,
 * adding any constraint value and descending into slots that own slots. The remaining helpers
 * share the same SPECER indent scheme, and the order is load, import, then listing.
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
import jp.bralelor.corex.OntologyFactory;

public class TestOntologySax3 {
	private static String FILE_NAME = "./data3/Library20091014.xml";
	private static String IMPORT_FILE_NAME = "./data3/Dictionary20091014.xml";
	
	private static int DEFAULT_PARSER = 1;
	/**
	 * Indent unit added once per nesting level, two spaces each.
	 */
	private static String SPECER = "  ";

	public static void main(String[] args) {

		// The timer spans loading, importing and printing, since it stops only after the listing.
		TestTimer timer = new TestTimer();
		timer.start();

		HZOntology ont = new HZOntology();
		if(args.length > 0 && args[0] != null){
			ont.setSource(args[0]);
		}else{
			ont.setSource(FILE_NAME);
		}

		System.out.println("");
		System.out.println("[Error Message]");

		// A load failure is only reported; the program continues, and setUseAnyConcept(false) is
		// skipped in that case.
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


		//参照オントロジーの取り込み
		HZOntology refOnt = null;
		// If creating the second ontology throws, refOnt stays null and the import and its header
		// are skipped, while the main ontology is still printed.
		try {
			refOnt = OntologyFactory.createHZOntology(IMPORT_FILE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(refOnt != null){
			ont.importOntology(refOnt);

			System.out.println("[Import Ontlogy]:"+refOnt.getConceptCount(BasicConcept.CONCEPT_TYPE));
			System.out.println(refOnt.getLabel());
			System.out.println("");

		}
			

		// The header count covers all whole concepts even though the loop prints at most those
		// matching one label.
		System.out.println("[Whole Concept]:"+ont.getConceptCount(WholeConcept.CONCEPT_TYPE));
		//Conceptの表示
		List concepts = ont.getConcepts(WholeConcept.CONCEPT_TYPE);
		
		Iterator it = concepts.iterator();
		while(it.hasNext()){
			Concept con = (Concept)it.next();
			// Only concepts whose label equals this exact string are printed; no lower concepts
			// are shown for them, just their slots.
			if(con.getLabel().equals("crystallization.._reelin_R3_fragment")){
  			if(con.isReferenceOntologyObject()){
  				System.out.println(con.getLabel()+"(other)");
			}else{
				System.out.println(con.getLabel());
			}
			dispSlot(con,"");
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

		// Each child is one SPECER deeper than the caller; unique concepts gain "(instance)",
		// reference-ontology ones "(other)", and extended lower concepts follow the child's
		// subtree with "-(ISA)".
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

		// Each lower role concept is printed as "-label:(dependentLabel)" and must have a non-null
		// dependent concept.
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
		// Recursion stops at a null slot or a null or empty inherit-slot list.
		if(slot !=null && slot.getInheritSlots() != null
				&& slot.getInheritSlots().size()>0){

			for(Slot chSlot : slot.getInheritSlots()){

				String ccName = "";
				if(chSlot.getConstraintConcept() != null && !chSlot.isOrConstraintConcept()){
					ccName = chSlot.getConstraintConcept().getLabel();
				}else{
					ccName = chSlot.getOrConstraintConceptLabel();
				}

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
		// The line uses the slot path with no space before the quote, and ends with "[RH]" for a
		// RoleHolder constraint.
		if(slot !=null){
			String ccName = "";
			if(slot.getConstraintConcept() != null && !slot.isOrConstraintConcept()){
				ccName = slot.getConstraintConcept().getLabel();
			}else{
				ccName = slot.getOrConstraintConceptLabel();
			}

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
			// Lower concepts are cast to RoleHolder; a null or empty list ends the recursion.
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
		if(con.hasSlots()){
			List slots = con.getSlotList();
			Iterator it = slots.iterator();
			while(it.hasNext()){
				Slot slot = (Slot)it.next();
				String ccName = "";
				// The constraint label follows the same rule as the other helpers: a set, non-OR
				// constraint concept's label, otherwise the OR-constraint label.
				if(slot.getConstraintConcept() != null && !slot.isOrConstraintConcept()){
					ccName = slot.getConstraintConcept().getLabel();
				}else{
					ccName = slot.getOrConstraintConceptLabel();
				}
				String constValue = "";
				// A non-empty constraint value is appended as ";'value'" right after the
				// constraint label; null or empty values add nothing.
				if(slot.getConstraintValue() != null && slot.getConstraintValue().length() > 0){
					constValue = ";'"+slot.getConstraintValue()+"'";
				}
				
				System.out.print(strSpacer+slot.getSlotKind()+" \""+slot.getRoleName()+"\":"+ccName+ constValue);
				if(slot.getConstraintConcept() instanceof RoleHolder){
					System.out.println("[RH]");
				}else{
					System.out.println("");
				}
				// Slots that own slots are expanded one level deeper by dispSlotOfSlot, which
				// keeps descending until a slot has no slots.
				if(slot.hasSlots()){
					dispSlotOfSlot(slot,strSpacer);	
				}
				
			}
		}
	}
	 /**
	 * サブセンス表示
	 * スロットにスロットが属している場合のみ実行すること
	 */
	 private static void dispSlotOfSlot(Slot slot, String spacer){
		
		// The hasSlots check repeats the caller's guard, so the method prints nothing when given a
		// slot without slots.
		String strSpacer = spacer + SPECER;
		if(slot.hasSlots()){
			List chiSlots = slot.getSlotList();
			Iterator it = chiSlots.iterator();
			while(it.hasNext()){
				Slot chiSlot = (Slot)it.next();
				String ccName="";
				if(chiSlot.getConstraintConcept() != null && !chiSlot.isOrConstraintConcept()){
					ccName = chiSlot.getConstraintConcept().getLabel();
				}else{
					ccName = chiSlot.getOrConstraintConceptLabel();
				}
				String constValue = "";
				if(chiSlot.getConstraintValue() != null && chiSlot.getConstraintValue().length() > 0){
					// Here the value gets a leading space, giving "Label ;'value'" where dispSlot
					// gives "Label;'value'".
					constValue = " ;'"+chiSlot.getConstraintValue()+"'";
				}
				System.out.print(strSpacer+chiSlot.getSlotKind()+" \""+chiSlot.getRoleName()+"\":"+ccName + constValue);
				
				if(chiSlot.getConstraintConcept() instanceof RoleHolder){
					System.out.println("[RH]");
				}else{
					System.out.println("");
				}
				// Recursion follows each child's own slots with another SPECER per level; a slot
				// under a concept prints at 2 spaces, its child at 4, a grandchild at 6.
				if(chiSlot.hasSlots()) dispSlotOfSlot(chiSlot,strSpacer);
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
		// Only RConceptRelation entries whose relation concept equals rCon are printed, their slot
		// paths joined by " <-> " on one indented line.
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
