/*
 * Builds a synthetic four-level tree of WholeConcepts under one top concept. Each child gets slots
 * and an is-a link to its parent. The ontology is then saved as UTF-8 XML to a fixed path, and the
 * totals are printed. The counters gCnt and sCnt are bumped beside each addConcept and addSlot
 * call, so they must stay paired with those calls.
 */
package jp.bralelor.test;

import jp.bralelor.core.Concept;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.core.WholeConcept;

/**
 * <p> 
 * <b> TestCreateOntologyData.java </b> <br/>
 * </p>
 */
public class TestCreateOntologyData {
    //define constants
    private static final String DEFAULT_PATH = "C:/";

    private static final String CONCEPT_LABEL = "概念";

    public static void main(String[] args) {
		//make Ontology
		Ontology ont = new Ontology();

		/** 子概念、孫、ひ孫、曾孫概念の数 */
		int iconsKo = 10;
		// These are the children per parent at each level. With 10, 10, 10 and 9 the loops create
		// 10, 100, 1,000 and 9,000 concepts.
		int iconsMago = 10;
		int iconsHigo = 10;
		int iconsYago = 9;
		/** 子概念、孫、ひ孫、曾孫概念のスロット数 */
		int islotKo = 5;
		// These are the slots per concept at each level. The 0 for the fourth level means its slot
		// loop never runs.
		int islotMago = 3;
		int islotHigo = 1;
		int islotYago = 0;

		/** 概念・スロットのカウンター */
		int gCnt = 0;
		int sCnt = 0;

		String path = DEFAULT_PATH + "testOntology.xml";

		// 面倒ななら、固定のパスにセーブする。
		System.out.println("[Save Ontology]");
		// The output location is set before any concept is added, and the final message reads it
		// back through getSource.
		ont.setSource(path);

		Concept conceptTop = new WholeConcept(ont);
		conceptTop.setLabel(CONCEPT_LABEL);
		ont.addConcept(conceptTop);
		gCnt++;

		//Level 1 (子概念)
		for (int ko = 1; ko <= iconsKo; ko++) {
			Concept ConceptKo = new WholeConcept(ont);
			addConcept(ont, Integer.toString(ko), ConceptKo, conceptTop);
			gCnt++;
			addRelation(ont, conceptTop, ConceptKo);

			/** スロットの追加 */
			for (int i = 1; i <= islotKo; i++) {
				addSlot(ConceptKo, Integer.toString(i));
				sCnt++;
			}

			//Level 2 (孫概念)
			for (int mago = 1; mago <= iconsMago; mago++) {
				// The label joins the loop indices with hyphens, so ko=1, mago=2 gives "概念1-2".
				// Deeper levels append further indices, as in "概念1-2-3-4".
				Concept conceptMago = new WholeConcept(ont);
				addConcept(ont,
						new StringBuilder().append(ko).append("-").append(mago).toString(), conceptMago,
						ConceptKo);
				gCnt++;
				addRelation(ont, ConceptKo, conceptMago);

				/** スロットの追加 */
				for (int i = 1; i <= islotMago; i++) {
					addSlot(conceptMago, Integer.toString(i));
					sCnt++;
				}

				//Level 3 (ひ孫概念)
				for (int himago = 1; himago <= iconsHigo; himago++) {
					Concept conceptHimago = new WholeConcept(ont);
					addConcept(ont, new StringBuilder().append(ko).append("-").append(mago).append("-").append(
							himago).toString(), conceptHimago, conceptMago);
					gCnt++;
					addRelation(ont, conceptMago, conceptHimago);

					/** スロットの追加 */
					for (int i = 1; i <= islotHigo; i++) {
						addSlot(conceptHimago, Integer.toString(i));
						sCnt++;
					}

					//Level 4 (曾孫概念)
					for (int yamago = 1; yamago <= iconsYago; yamago++) {
						Concept conceptYamago = new WholeConcept(ont);
						addConcept(ont, new StringBuilder().append(ko).append("-").append(mago).append("-").append(
								himago).append("-").append(yamago).toString(), conceptYamago, conceptHimago);
						gCnt++;
						addRelation(ont, conceptHimago, conceptYamago);
						/** スロットの追加 */
						for (int i = 1; i <= islotYago; i++) {
							addSlot(conceptYamago, Integer.toString(i));
							sCnt++;
						}
					} //end for
				} //end for
			} //end for
		} //end for
		// A save failure is printed as its message only, and execution still reaches the summary
		// lines.
		try {
			ont.save("UTF-8");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		System.out.println("ファイル名「" + ont.getSource() + "」で保存しました。");
		System.out.println("");

		// With the defaults this prints 10,111 concepts (1+10+100+1,000+9,000) and 1,350 slots
		// (50+300+1,000), summing to 11,461.
		System.out.println("概念数:" + gCnt + " スロット数:" + sCnt + " = " + (gCnt + sCnt));

    }

    /**
     * Labels the concept as "概念" plus the position string, records its upper concept and registers
     * it. The IsaRelation is added separately by addRelation.
     */
    private static void addConcept(Ontology ont, String cnt, Concept own, Concept upper) {
		own.setLabel("概念" + cnt);
		own.setUpperConcept(upper);
		ont.addConcept(own);
    }

    /**
     * Creates one "p/o" slot named "role" plus the index, attaches it to the concept and uses that
     * same concept as its constraint.
     */
    private static void addSlot(Concept cons, String cnt) {
		Slot slotKo = new Slot(cons);
		cons.addSlot(slotKo);
		slotKo.setRoleName("role" + cnt);
		slotKo.setSlotKind("p/o");
		slotKo.setConstraintConcept(cons);
    }

    private static void addRelation(Ontology ont, Concept master, Concept slave) {
		IsaRelation isaKo = new IsaRelation(ont);
		isaKo.setMasterConcept(master);
		isaKo.setSlaveConcept(slave);
		ont.addRelation(isaKo);
    }

}
