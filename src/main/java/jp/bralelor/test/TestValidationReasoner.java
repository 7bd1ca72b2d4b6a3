/*
 * Loads one ontology file, binds it to the reasoner from createReasoner(0) and runs execute, whose
 * result is cast to ValidationReport. Every result is printed with its message, identifying slots
 * by slot path and all other objects by label.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.corex.OntologyFactory;
import jp.bralelor.reasoner.HZReasoner;
import jp.bralelor.reasoner.HZReasonerFactory;
import jp.bralelor.reasoner.ReasonerResult;
import jp.bralelor.reasoner.ValidationReport;

public class TestValidationReasoner {

	//読み込みファイル
	private static String FILE_NAME = "./data3/topOntoRep061231b.ont";
	
	//表示用のインデント
	private static String SPECER = "  ";

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
	
		//オントロジーの読み込み
		System.out.println("");
		System.out.println("[Error Message]");
		
		Ontology ont = OntologyFactory.createHZOntology(FILE_NAME, Ontology.SAX_PARSER);
		
		//概念の取得(Standard)
		System.out.println("");
		System.out.println("[Ontlogy]:"+ ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		System.out.println(ont.getLabel());
		System.out.println("");

		
		//推論エンジンの生成
		HZReasoner reasoner = HZReasonerFactory.createReasoner(0);
		// The ontology must be bound before execute; the returned report is cast to
		// ValidationReport, which throws ClassCastException if another report type comes back.
		reasoner.bindOntology(ont);
		
		//概念バリデーション
		ValidationReport report = (ValidationReport)reasoner.execute();

		// The result count is reported as the number of errors.
		System.out.println("[Validation Report]: "+ report.getResultCount() +" error(s).");
		dispResult(report);	
	}
	
	private static void dispResult(ValidationReport report)
	{
		List resultList = report.getResultList();
		
		//リストを取得する処理
		Iterator it = resultList.iterator();
		while (it.hasNext())
		{
			ReasonerResult result = (ReasonerResult)it.next();
			
			HozoObject object = result.getHozoObject();
			
			// Slots are identified by their slot path, which locates them more precisely than a
			// bare label; every other object uses its label.
			if (object instanceof Slot)
			{
				Slot slot = (Slot)object;
				System.out.println(slot.getSlotPath() + " : " + result.getMessage());			
			}
			else
				System.out.println(object.getLabel() + " : " + result.getMessage());			
		}		
	}
}
