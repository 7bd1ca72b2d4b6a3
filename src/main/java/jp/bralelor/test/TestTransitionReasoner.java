/*
 * Loads a fixed ontology through OntologyFactory, binds it to a reasoner and runs a series of
 * transition queries by concept label: super, sub and role concepts, constraint concepts, role
 * holders, referencing concepts, relevance and is-a checks, playable roles and role-concept
 * relations. Each query returns a TransitionReport whose results are printed either as an indented
 * tree (dispResultTree to dispResult, recursing into child results) or as a flat label list
 * (dispResultList). The reasoner must be bound to the ontology before any query runs.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.corex.OntologyFactory;
import jp.bralelor.reasoner.HZReasoner;
import jp.bralelor.reasoner.HZReasonerFactory;
import jp.bralelor.reasoner.HZTransitionReasoner;
import jp.bralelor.reasoner.ReasonerResult;
import jp.bralelor.reasoner.TransitionReport;
import jp.bralelor.reasoner.TransitionResult;

public class TestTransitionReasoner {

	//読み込みファイル
	private static String FILE_NAME = "./data3/vehicle.xml";
	
	private static String ONTOLOGY_NAME = "vehicle.xml";

	//表示用のインデント
	private static String SPECER = "  ";

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
	
		//オントロジーの読み込み
		System.out.println("");
		System.out.println("[Error Message]");
		
		Ontology ont = null;
		// The ontology is created and loaded in one factory call using the SAX parser constant.
		ont = OntologyFactory.createHZOntology(FILE_NAME, Ontology.SAX_PARSER);
		
		//概念の取得(Standard)
		System.out.println("");
		System.out.println("[Ontlogy]:"+ ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		System.out.println(ont.getLabel());
		System.out.println("");

		
		//推論エンジンの生成
		HZReasoner reasoner = HZReasonerFactory.createReasoner(1);
		// Reasoner from createReasoner(1) is bound to the ontology and then cast to
		// HZTransitionReasoner; the cast throws ClassCastException if the factory returns another
		// type.
		reasoner.bindOntology(ont);
		
		//上位概念を取得
		HZTransitionReasoner transReasoner = (HZTransitionReasoner)reasoner;
		TransitionReport report = transReasoner.getSuperConceptsByLabel(ont, "自転車", false);
		// The first report is fed back in with true, so the super-concept query builds on the
		// results already found for the label.
		report = transReasoner.getSuperConceptsInReport(report, true);

		// The count comes from the report's aggregate result, while the tree below prints the
		// report's individual result list.
		System.out.println("[Transition Report (Super Concepts) - \"自転車\"]:"+ report.getResult().getHozoObjectListCount());
		dispResultTree(report);
		System.out.println("");

		//下位概念を取得
		report = transReasoner.getSubConceptsByLabel(ONTOLOGY_NAME,"乗り物", true);
		
		System.out.println("[Transition Report (Sub Concepts) - \"乗り物\"]:"+ report.getResult().getHozoObjectListCount());
		dispResultTree(report);
		System.out.println("");

		
		//ロール概念を取得
		report = transReasoner.getRoleConceptsByLabel("", "二輪車", "", true);

		System.out.println("[Transition Report (Role Concepts) - \"二輪車\"]:"+ report.getResult().getHozoObjectListCount());	
		dispResultTree(report);
		System.out.println("");

		
		//Constraint Conceptを取得
		report = transReasoner.getConstraintConceptsByLabel("", "自転車", "p/o", true, true);

		System.out.println("[Transition Report (Constraint Concepts) - \"自転車\"]:"+ report.getResult().getHozoObjectListCount());	
		dispResultTree(report);
		System.out.println("");
		
		
		//ロールホルダーを取得
		report = transReasoner.getRoleHoldersByLabel(ONTOLOGY_NAME, "車輪", true);

		System.out.println("[Transition Report (Role Holders) - \"車輪\"]:"+ report.getResult().getHozoObjectListCount());
		// Role holders and referencing concepts are printed flat, showing only each object's label
		// without the tree structure.
		dispResultList(report.getResult());
		System.out.println("");
		

		//被参照概念を取得
		report = transReasoner.getReferenceConceptsByLabel("", "人間", true);
		
		System.out.println("[Transition Report (Reference Concepts) - \"人間\"]:"+ report.getResult().getHozoObjectListCount());
		dispResultList(report.getResult());

		System.out.println("");


		//概念間のRelevanceをチェック
		report = transReasoner.checkRelevanceOfConceptsByLabel(ont, "人間", "ハンドル");

		// Relevance result between the two labels is shown as a tree with no count.
		System.out.println("[Transition Report (check Relevance) - \"人間\" → \"ハンドル\"]:");	
		dispResultTree(report);	
		System.out.println("");

		//概念間のRelevanceをチェック(IsA)
		report = transReasoner.isSuperConceptByLabel(ont, "乗り物", "自転車");
		System.out.println("[Transition Report (is Super-Concept) - \"乗り物\" is a Super-Concept of \"自転車\"]:");	
		dispResultTree(report);		

		report = transReasoner.isSuperConceptByLabel(ont, "操作者", "人間");
		System.out.println("[Transition Report (is Super-Concept) - \"操作者\" is a Super-Concept of \"人間\"]:");	
		dispResultTree(report);		
		
		report = transReasoner.isSuperConceptByLabel(ont, "もの", "動力源");
		System.out.println("[Transition Report (is Super-Concept) - \"もの\" is a Super-Concept of \"動力源\"]:");	
		dispResultTree(report);		
		System.out.println("");

		
		// These checks mirror the super-concept checks above with the two labels swapped.
		report = transReasoner.isSubConceptByLabel(ont, "自転車", "乗り物");
		System.out.println("[Transition Report (is Sub-Concept) - \"自転車\" is a Sub-Concept of  \"乗り物\"]:");	
		dispResultTree(report);		
	
		report = transReasoner.isSubConceptByLabel(ont, "人間", "操作者");
		System.out.println("[Transition Report (is Sub-Concept) - \"人間\" is a Sub-Concept of  \"操作者\"]:");	
		dispResultTree(report);		

		report = transReasoner.isSubConceptByLabel(ont, "動力源", "もの");
		System.out.println("[Transition Report (is Sub-Concept) - \"動力源\" is a Sub-Concept of  \"もの\"]:");	
		dispResultTree(report);
		System.out.println("");
		
		
		//Playable Role Concept判定
		report = transReasoner.getPlayableRoleConceptsByLabel(ont, "二輪車","車輪",true);
		
		System.out.println("[Transition Report (Playable Role Concepts) - \"二輪車\"]:"+ report.getResult().getHozoObjectListCount());	
		dispResultTree(report);
		System.out.println("");
		
	
		//リレーションの調査
		report = transReasoner.getRoleConceptsByLabel("", "二輪車", "", true);

		// The role-concept query is repeated so that each RoleConcept in its result can be
		// expanded into its related role concepts.
		System.out.println("[Transition Report (Relation) - \"二輪車\"]:"+ report.getResult().getHozoObjectListCount());	

		ReasonerResult result = report.getResult();	
		Iterator it = result.getHozoObjectList().iterator();
		while (it.hasNext())
		{
			HozoObject hobj = (HozoObject)it.next();
			// Null entries and objects that are not RoleConcept are skipped, since
			// getRelationalRoleConcepts takes a RoleConcept.
			if ((hobj == null) || !(hobj instanceof RoleConcept))
				continue;
					
			TransitionReport tmpReport = transReasoner.getRelationalRoleConcepts(ont, (RoleConcept)hobj, "Role Concept Relation");
			dispResultTree(tmpReport);
		}	
		
		System.out.println("");
	}

	/**
	 * Prints every object of one result as "-label" with no indentation.
	 */
	private static void dispResultList(ReasonerResult result)
	{
		List hobjs = result.getHozoObjectList();
		Iterator it = hobjs.iterator();
		while (it.hasNext())
		{
			HozoObject hobj = (HozoObject)it.next();
			System.out.println("-"+ hobj.getLabel());
		}
	}
	/**
	 * Every top-level result starts at zero indent; depth is added only by dispResult for child
	 * results.
	 */
	private static void dispResultTree(TransitionReport report)
	{
		Iterator it = report.getResultList().iterator();
		String strSpacer = "";
		while (it.hasNext())
		{
			ReasonerResult result = (ReasonerResult)it.next();
			dispResult(result, strSpacer);
		}
	}

	private static void dispResult(ReasonerResult result, String spacer)
	{
		String strSpacer = spacer;

		// Only result types 3, 4 and 5 are cast to TransitionResult and expanded; type 0 prints
		// its object's toString, and any other type prints nothing.
		if ((result.getResultType() == 3) 
				|| (result.getResultType() == 4)
				|| (result.getResultType() == 5))
		{
			HozoObject hobj = result.getHozoObject();
			String label = ((TransitionResult)result).getLabel();
			int index = ((TransitionResult)result).getIndex();
			// Prints label, object label and index, e.g. label "L", object "X", index 2 gives
			// "-(L) X : 2".
			System.out.println(strSpacer +"-(" + label + ") "+hobj.getLabel() + " : " + index);
			

			// Child results are printed one SPECER deeper, so each generation adds two spaces.
			strSpacer = strSpacer + SPECER;

			Iterator it = ((TransitionResult)result).getChildResultList().iterator();
			while (it.hasNext())
			{
				// Children are cast to TransitionResult, so a child of another result class would
				// throw ClassCastException here.
				TransitionResult chiResult = (TransitionResult)it.next();
				dispResult(chiResult, strSpacer);
			}
		}
		else if (result.getResultType() == 0)
		{
			Object obj = result.getObject();
			System.out.println(strSpacer + obj.toString());			
		}
	}
}
