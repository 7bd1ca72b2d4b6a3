/*
 * Loads an ontology file (the path in args[0], or FILE_NAME), prints concept counts and its label,
 * then walks the concept tree from two root lists, printing each concept's slots and lower
 * concepts with indentation that grows by SPECER per level. Next it lists each partial concept
 * structure with its slot paths and saves the ontology as UTF-8 under the user's home directory.
 * dispLowerConcept and dispSlot call each other's output in turn: every concept line is followed
 * by its slot lines, then its lower concepts, so slots always sit directly under their owner.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.PartialConceptStructure;
import jp.bralelor.core.PartialSlotStructure;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.Term;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.WholeConcept;

public class TestTerms {

	//読み込みファイル
	private static String FILE_NAME = "./data3/BIKE_sample_label.xml";
	
	//表示用のインデント
	private static String SPECER = "  ";

	//Default Parser
	private static int DEFAULT_PARSER 	= 1;

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {

		Ontology ont = new Ontology();
	
		//コマンドライン入力がある場合
		if ((args.length > 0) && (args[0] != null))
		{
			// A non-null first argument replaces the default file as the ontology source.
			ont.setSource(args[0]);
		}
		//ない場合
		else
			ont.setSource(FILE_NAME);
		
		//オントロジーの読み込み
		System.out.println("");
		System.out.println("[Error Message]");
		try {
			
			// A load failure only prints its message; execution continues, so every listing below
			// runs on whatever the ontology holds after the failed load.
			ont.load(DEFAULT_PARSER);
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}

		//概念の取得(Standard)
		System.out.println("");
		System.out.println("[Ontlogy]:"+ ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		System.out.println(ont.getLabel());
		
		
		//概念의 取得(Whole Concept)
		System.out.println("");
		System.out.println("[Whole Concept]:"+ ont.getConceptCount(WholeConcept.CONCEPT_TYPE));
		// Roots are fetched with selector 2, the list shown under the whole-concept heading; each
		// root is printed unindented, then its slots and its lower concepts are printed
		// recursively starting from an empty indent.
		List concepts = ont.getRootConcept(2);
		Iterator it = concepts.iterator();
		while (it.hasNext())
		{
			Concept con = (Concept)it.next();
			System.out.println(con.getLabel());

			// 스롯을 가지고 있으면..
			dispSlot(con, "");
		
			//下位概念を表示
			dispLowerConcept(con, "");
		}

		
		//概念의 取得(Relation Concept)
		System.out.println("");
		System.out.println("[Relation Concept]:"+ ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
		
		// Same traversal as above, with selector 3 for the list shown under the relation-concept
		// heading.
		concepts = ont.getRootConcept(3);
		it = concepts.iterator();
		while (it.hasNext())
		{
			Concept con = (Concept)it.next();
			System.out.println(con.getLabel());
			
			// 스롯을 가지고 있으면..
			dispSlot(con, "");
			
			//下位概念を表示
			dispLowerConcept(con, "");
		}
		
		
		//PartialConceptを取得
		System.out.println("");
		List<PartialConceptStructure> structures = ont.getPartialConceptStructures();
		System.out.println("[Partial Concept Structure]:"+ structures.size());

		for (PartialConceptStructure structure :structures)
		{
			System.out.print(structure.getLabel()+ ": [ ");
			
			// i counts every slot structure, including ones whose slot is null, so the comma rule
			// follows position rather than printed items: slots [null, A] print as "[ , A ]".
			int i=0;
			for (PartialSlotStructure slotStructure :structure.getPartialSlotStructureList())
			{
				Slot tmpSlot = slotStructure.getSlot();
				if (tmpSlot != null)
				{
					if (i==0)
						System.out.print(tmpSlot.getSlotPath());
					else
						System.out.print(", " + tmpSlot.getSlotPath());
				}
				i++;
			}
			System.out.println(" ]");			
		}
	
		//ファイルへの保存
		System.out.println("");
		System.out.println("[Save Ontology]");

		// Save target is the ontology label placed under user.home; for example, label "bike.xml"
		// and home "/home/u" give "/home/u/bike.xml", and the bare label is kept when user.home is
		// absent.
		String path = ont.getLabel();
		String userProfile = System.getProperty("user.home");
		if (userProfile !=null)
			path = userProfile + "/" + path;

		// The source must be reset before save so the file goes to the new path and getSource
		// reports it in the message below.
		ont.setSource(path);
		try {
		
			ont.save("UTF-8");
			System.out.println("ファイル名「" + ont.getSource() + "」で保存しました。");
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		
		System.out.println("");
	}

	
	//**************************************************************************
	//概念用
	//**************************************************************************

	private static void dispLowerConcept(Concept con, String spacer)
	{
		// Each recursion level adds one SPECER, so children appear two spaces deeper than their
		// parent.
		String strSpacer = spacer + SPECER;
		
		if (!con.hasLowerConcept())
			return;
		
		//下位概念を取得する処理
		List cConList = con.getLowerConcepts();
		Iterator cit = cConList.iterator();
		while (cit.hasNext())
		{
			Concept cCon = (Concept)cit.next();
	
			//概念の表示
			String strTerm = "";
			
			// Terms are appended in list order inside braces, each followed by a space: terms "a"
			// and "b" give "{a b }"; a concept without terms gets no braces at all.
			if (cCon.hasTerms())
			{
				strTerm = "{";
				List terms = cCon.getTerms();
				for (int i=0; i<terms.size(); i++)
				{
					Term term = (Term)terms.get(i);
					strTerm = strTerm + term.getLabel() + " ";
				}
				strTerm = strTerm + "}"; 
			}
				
			// Line is printed before recursing, giving a depth-first, pre-order listing where a
			// concept's slots come before its lower concepts.
			System.out.println(strSpacer + "-"+ cCon.getLabel() + strTerm);
			
			//スロットの表示
			dispSlot(cCon, strSpacer);	
			
			//再帰的に下位の概念を表示
			dispLowerConcept(cCon, strSpacer);
		}
	}

	
	//**************************************************************************
	//ロール概念用
	//**************************************************************************

	private static void dispLowerRoleConcept(RoleConcept con, String spacer)
	{
		// Role-concept variant of the tree walk: each lower role concept is printed with the label
		// of its dependent concept in parentheses, followed by its slots, and then its own lower
		// role concepts.
		String strSpacer = spacer + SPECER;
		
		if (!con.hasLowerConcept())
			return;
		
		//下位概念を取得する処理
		List cConList = con.getLowerConcepts();
		Iterator cit = cConList.iterator();
		while (cit.hasNext())
		{
			RoleConcept rCon = (RoleConcept)cit.next();
	
			//概念の表示
			System.out.println(strSpacer + "-"+ rCon.getLabel() + ":(" + rCon.getDependentConcept().getLabel() +")");
			
			//スロットの表示
			dispSlot(rCon, strSpacer);	
			
			//再帰的に下位の概念を表示
			dispLowerRoleConcept(rCon, strSpacer);
		}
	}

	
	//**************************************************************************
	//スロット用
	//**************************************************************************

	private static void dispSlot(Concept con, String spacer)
	{
		// Slot lines sit one SPECER deeper than the concept passed in.
		String strSpacer = spacer + SPECER;
		
		if (!con.hasSlots())
			return;
		
		//スロットリストを取得する処理
		List slots = con.getSlotList();
		Iterator it = slots.iterator();
		while (it.hasNext())
		{
			Slot slot = (Slot)it.next();
	
			//スロットの表示
			System.out.print(strSpacer + slot.getSlotKind() +" \""+ slot.getRoleName() + "\""+ ":" + slot.getConstraintConcept().getLabel() );

			// Adds "[RH]" when the constraint concept is a RoleHolder; the line is ended in both
			// branches.
			if (slot.getConstraintConcept() instanceof RoleHolder)
				System.out.println("[RH]");
			else
				System.out.println("");
		}
	}

	
	//**************************************************************************
	//関係概念用
	//**************************************************************************

	private static void dispRCRelation(RelationConcept rCon)
	{
		// Scans every relation of the concept's ontology and keeps only RConceptRelation entries
		// whose relation concept equals rCon, printing that relation's slot paths on one line.
		List rlts = rCon.getOntology().getRelationList();
		for (Object obj : rlts)
		{
			Relation rlt = (Relation)obj;
			
			//リレーションが RConceptRelationの場合
			if (rlt instanceof RConceptRelation)
			{
				RConceptRelation rclt = (RConceptRelation)rlt;
				RelationConcept relCon = rclt.getRelationConcept();
				if ((relCon != null) && relCon.equals(rCon))
				{
					List rsRelations = rclt.getSlotRelationList();
					Iterator rsIt = rsRelations.iterator();
					
					System.out.print(SPECER);
					while (rsIt.hasNext())
					{
						RSlotRelation rsRelation = (RSlotRelation)rsIt.next();
						if (rsRelation.getRelationSlot() != null)
						{
							System.out.print(rsRelation.getRelationSlot().getSlotPath());
							
							// " <-> " is printed only when another slot relation follows, but a
							// following entry with a null slot prints nothing, so the line can end
							// with a dangling separator.
							if (rsIt.hasNext())
								System.out.print(" <-> ");
						}
					}
					
					System.out.println("");				
				}
			}			
		}	
	}

}
