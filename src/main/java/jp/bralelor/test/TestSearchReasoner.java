/*
 * Builds an ontology through OntologyFactory and binds it to a reasoner from HZReasonerFactory. It
 * then runs a sequence of searches, printing each report's result count under a heading and its
 * results through dispResult. The searches are keyword searches with varied numeric arguments, a
 * similar-concept search from a named concept, a structure search from a temporary concept with
 * two part-of slots, and a keyword search with three extra boolean flags. One reasoner and one
 * ontology serve every call.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.corex.HZWholeConcept;
import jp.bralelor.corex.OntologyFactory;
import jp.bralelor.reasoner.HZReasoner;
import jp.bralelor.reasoner.HZReasonerFactory;
import jp.bralelor.reasoner.HZSearchReasoner;
import jp.bralelor.reasoner.SearchReport;
import jp.bralelor.reasoner.SearchResult;

public class TestSearchReasoner 
{
	private static String FILE_NAME = "./data3/vehicle.xml";
	
	private static String SPECER = "  ";
	
	public static void main(String[] args) 
	{
		
		System.out.println("");
		System.out.println("[Error Message]" );
		
		// The error heading is printed first, so any output written while the factory loads the
		// file appears under it.
		Ontology ont = OntologyFactory.createHZOntology(FILE_NAME, Ontology.SAX_PARSER);
		
		System.out.println("");
		System.out.println("[Ontlogy]:" + ont.getConceptCount(BasicConcept.CONCEPT_TYPE));		
		System.out.println(ont.getLabel());
		System.out.println("");
				
		// Each search call casts this reasoner to HZSearchReasoner, so the factory must return
		// that type or every cast throws ClassCastException.
		HZReasoner reasoner = HZReasonerFactory.createReasoner(2);
		
		reasoner.bindOntology(ont);
		
		SearchReport report = ((HZSearchReasoner)reasoner).doSearch(ont, "車",3,null,3,false);
		System.out.println("[Search Report（車[]、部分一致）]: " + report.getResultCount());
		dispResult(report);
		
		report = ((HZSearchReasoner)reasoner).doSearch(ont, "車",3,"乗り物",2,false);
		System.out.println("[Search Report（車[乗り物]、後方一致）]: " + report.getResultCount());
		dispResult(report);
		
		report = ((HZSearchReasoner)reasoner).doSearch(ont, "ハンドル",4,"乗り物",3,false);
		System.out.println("[Search Report（ハンドル[乗り物]、機能）]: " + report.getResultCount());
		dispResult(report);
		
		report = ((HZSearchReasoner)reasoner).doSearch(ont, "操作者",12,null,3,false);
		System.out.println("[Search Report（操作者[]、完全一致）]: " + report.getResultCount());
		dispResult(report);

		report = ((HZSearchReasoner)reasoner).doSearch(ont, "同じ",64,null,0,false);
		System.out.println("[Search Report（操作者[]、完全一致）]: " + report.getResultCount());
		dispResult(report);
		
		report = ((HZSearchReasoner)reasoner).doSearchSimilarConcept(ont, "自転車", "乗り物", 0.1, true); // 類似概念探索の一覧結果
		System.out.println("[Search Report（自転車[乗り物]、類似概念検索）]: " + report.getResultCount());
		dispResult(report);	
		
		// The probe concept belongs to a new, separate Ontology, not to the one being searched.
		HZWholeConcept searchConcept = new HZWholeConcept(new Ontology());
		
		searchConcept.createPartOfSlot("操作者","", "1","人間","");
		searchConcept.createPartOfSlot("車輪","", "1..","車輪","");
		
		// The trailing 0.1 matches the threshold used for the similar-concept search above.
		report = ((HZSearchReasoner)reasoner).doSearchConceptStructure(ont, searchConcept, "乗り物",0.1);
		System.out.println("[Search Report（自転車[操作者＋車輪ロール]、概念構造検索）]: " + report.getResultCount());
		dispResult(report);
		
		report = ((HZSearchReasoner)reasoner).doSearch(ont, "vehicle",3,null,3,false, true, true, true); // for English Search
		System.out.println("[Search Report（vehicle[]、部分一致）]: " + report.getResultCount());
		dispResult(report);
	}

	/**
	 * Prints one line per result as [index] "name" : message. Slots show their role name, role
	 * holders their label with an [RH] suffix, and other objects their label. The Slot test comes
	 * first. A blank line ends each report.
	 */
	private static void dispResult(SearchReport report) {
		
		Iterator it = null;
		List resultList = report.getResultList();
		
		it = resultList.iterator();
		while(it.hasNext()){
			SearchResult result = (SearchResult)it.next();
			HozoObject object = result.getHozoObject();
			
			if(object instanceof Slot){
				System.out.println("[" + result.getIndex() + "] \"" + ((Slot)object).getRoleName() + "\" : " + result.getMessage());
			}else if(object instanceof RoleHolder){
				System.out.println("[" + result.getIndex() + "] \"" + object.getLabel() + "[RH]\" : " + result.getMessage());
			}else {
				System.out.println("[" + result.getIndex() + "] \"" + object.getLabel() + "\" : " + result.getMessage());				
			}
		}

		System.out.println("");
	}

}
