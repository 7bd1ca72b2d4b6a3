/*
 * Loads an ontology from a fixed file, binds it to a reasoner, runs the reasoner and prints a
 * validation report. The reasoner's result is cast to ValidationReport, and each entry is printed
 * as an object name and its message: a slot path for Slot objects, or a label for any other
 * object.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.OntologyFactory;
import jp.bralelor.reasoner.HZReasoner;
import jp.bralelor.reasoner.HZReasonerFactory;
import jp.bralelor.reasoner.ReasonerResult;
import jp.bralelor.reasoner.ValidationReport;

public class TestValidationReasoner {

    /**
     * The relative path is resolved against the working directory the program is started from.
     */
    private static String FILE_NAME = "./data3/topOntoRep061231b.ont";

    private static String SPECER = "  ";

    public static void main(String[] args) {

	Ontology ont = null;

	System.out.println("");
	// The header is printed before loading, so any output the load writes appears under it.
	System.out.println("[Error Message]");
	ont = OntologyFactory.createHZOntology(FILE_NAME, 1);

	System.out.println("");
	System.out.println("[Ontlogy]:" + ont.getConceptCount(1));
	System.out.println(ont.getLabel());
	System.out.println("");

	HZReasoner reasoner = HZReasonerFactory.createReasoner(0);

	// execute takes no ontology argument, so the ontology must be bound first.
	reasoner.bindOntology(ont);

	ValidationReport report = (ValidationReport)reasoner.execute();

	System.out.println("[Validation Report]: " + report.getResultCount() + " error(s).");

	dispResult(report);
    }

    private static void dispResult(ValidationReport report){

	List list = report.getResultList();

	Iterator itr = list.iterator();

	while(itr.hasNext()){

	    ReasonerResult result = (ReasonerResult)itr.next();

	    HozoObject hozoObj = result.getHozoObject();

	    // Slots are named by their full slot path instead of their label.
	    if(hozoObj instanceof Slot){
		Slot slot = (Slot)hozoObj;
		System.out.println(slot.getSlotPath() + " : " + result.getMessage());
	    } else {
		System.out.println(hozoObj.getLabel() + " : " + result.getMessage());
	    }
	}
    }
}
