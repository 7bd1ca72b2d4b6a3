/*
 * Loads one ontology file through OntologyFactory, binds it to a reasoner and prints a single
 * relevance check between two concepts given by label. The report is printed as an indented tree:
 * dispResultTree passes each top-level result to dispResult, which prints transition results and
 * recurses into their children one SPECER deeper. The ontology must be loaded and bound before the
 * reasoner is cast and queried.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.corex.OntologyFactory;
import jp.bralelor.reasoner.HZReasoner;
import jp.bralelor.reasoner.HZReasonerFactory;
import jp.bralelor.reasoner.HZTransitionReasoner;
import jp.bralelor.reasoner.ReasonerResult;
import jp.bralelor.reasoner.TransitionReport;
import jp.bralelor.reasoner.TransitionResult;

public class TestTransitionReasoner2 {

	//読み込みファイル
	private static String FILE_NAME = "./data3/サステOnto071126.ont";
	
	private static String ONTOLOGY_NAME = "サステOnto071126.ont";

	//表示用のインデント
	private static String SPECER = "  ";

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
	
		//オントロジーの読み込み
		System.out.println("");
		System.out.println("[Error Message]");
		
		Ontology ont = null;
		ont = OntologyFactory.createHZOntology(FILE_NAME, Ontology.SAX_PARSER);
		
		//概念の取得(Standard)
		System.out.println("");
		System.out.println("[Ontlogy]:"+ ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		System.out.println(ont.getLabel());
		System.out.println("");

		
		//推論エンジンの生成
		HZReasoner reasoner = HZReasonerFactory.createReasoner(1);
		// Binding must precede the cast and query; the cast throws ClassCastException if
		// createReasoner(1) returns another type.
		reasoner.bindOntology(ont);
		
		//概念間のRelevanceをチェック
		HZTransitionReasoner transReasoner = (HZTransitionReasoner)reasoner;
		// Relevance between the two labels is computed against the loaded ontology object.
		TransitionReport report = transReasoner.checkRelevanceOfConceptsByLabel(ont, "問題", "対策");

		System.out.println("[Transition Report (check Relevance) - \"問題\" → \"対策\"]:");	
		dispResultTree(report);	
		System.out.println("");
	}

	/**
	 * Prints each object of a result as "-label" without indentation.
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
	 * Top-level results all start at zero indent.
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

		// Types 3, 4 and 5 are printed as transition results with their children; type 0 prints
		// its object's toString; other types print nothing.
		if ((result.getResultType() == 3) 
				|| (result.getResultType() == 4)
				|| (result.getResultType() == 5))
		{
			HozoObject hobj = result.getHozoObject();
			String label = ((TransitionResult)result).getLabel();
			int index = ((TransitionResult)result).getIndex();
			System.out.println(strSpacer +"-(" + label + ") "+hobj.getLabel() + " : " + index);
			

			// Each child generation is indented by one more SPECER.
			strSpacer = strSpacer + SPECER;

			Iterator it = ((TransitionResult)result).getChildResultList().iterator();
			while (it.hasNext())
			{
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
