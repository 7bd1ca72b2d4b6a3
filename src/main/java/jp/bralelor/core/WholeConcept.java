/*
 * Decides whether an ontology object belongs to a whole concept. Any, Blank and Whole concepts
 * count directly; role concepts, role holders, species and the two operator types are followed to
 * the slot or concept they refer to. Slots count when their owner concept is a WholeConcept, and
 * relations are judged by their master concept or by the slot of their first slot relation.
 */
package jp.bralelor.core;

import jp.bralelor.core.literal.AnyConcept;
import jp.bralelor.core.literal.BlankConcept;

public class WholeConcept extends BasicConcept {
	
	/* コンセプトタイプ */
	public static final int CONCEPT_TYPE = 2;

	public WholeConcept(Ontology ont) {
		super(ont);
		setType(CONCEPT_TYPE);
	}

	/**
	 * Objectの親がなんらかのコンセプトかＴｙｐｅでＷｈｏｌｅを判断する
	 * @return
	 */
	public static boolean isWholeConceptObject(HozoOntologyObject hobj){

		boolean boo = false;
				
		if(hobj != null){
			
			if(hobj instanceof Concept){
				Concept con = (Concept)hobj;
				boo = isWholeConcept(con);
			}
			else if(hobj instanceof Slot){
				Slot slot = (Slot)hobj;
				boo = isWholeConcept(slot);
			}
			else if(hobj instanceof Relation){

				Relation relaiton = (Relation)hobj;
				Concept mCon = relaiton.getMasterConcept();
				
				// Only is-a, part-of and attribute-of relations use the master concept; any
				// relation type besides these and RConceptRelation gives false.
				if(hobj instanceof IsaRelation ||
				   hobj instanceof PartOfRelation || 
				   hobj instanceof AttributeOfRelation){
					
					if(mCon!=null){
						boo = isWholeConcept(mCon); 
					}
				}
				else if (relaiton instanceof RConceptRelation){
					RConceptRelation rcRelaiton = (RConceptRelation)relaiton;
					if(rcRelaiton.getSlotRelationList()!=null && !rcRelaiton.getSlotRelationList().isEmpty()){
						// Only the first slot relation is consulted, even when the list holds
						// several.
						RSlotRelation rsRelaiton = rcRelaiton.getRSlotRelation(0);
						if(rsRelaiton != null){
							Slot refSlot = rsRelaiton.getRelationSlot();
							boo = isWholeConcept(refSlot);
						}
					}
				}
			}			
		}
		return boo;
	}
	
	private static boolean isWholeConcept(Concept concept){
		
		boolean boo = false;
		
		if(concept!=null){

			// Recursion through role, species and operator concepts ends at one of the three
			// direct cases or at a slot check; any other concept type gives false.
			if(concept instanceof AnyConcept){
				
				boo = true;
			}
			else if (concept instanceof BlankConcept ) {
				
				boo = true;
			}
			else if (concept instanceof 	WholeConcept) {
				
				boo = true;
			}
			else if (concept instanceof 	RoleConcept) {
				Slot slot = ((RoleConcept)concept).getDependentSlot();
				boo = isWholeConcept(slot);
			}
			else if (concept instanceof 	RoleHolder) {
				Slot slot = ((RoleHolder)concept).getDependentSlot();
				boo = isWholeConcept(slot);
			}			
			else if (concept instanceof 	SpeciesConcept) {
				Concept orgConcept = ((SpeciesConcept)concept).getOriginalConcept(); 
				boo = isWholeConcept(orgConcept);
			}
			else if (concept instanceof 	P_Operator) {
				Concept orgConcept = ((P_Operator)concept).getPartOfConcept(); 
				boo = isWholeConcept(orgConcept);
			}
			else if (concept instanceof 	R_Operator) {
				Concept orgConcept = ((R_Operator)concept).getRegionOfConcept(); 
				boo = isWholeConcept(orgConcept);
			}
		}
		return boo;
	}
	
	private static boolean isWholeConcept(Slot slot){
		
		boolean boo = false;

		if(slot != null && slot.getOwnerConcept() !=null){
			
			// Only the owner's own class is tested, so an owner that is, for example, a role
			// concept is not followed further the way the concept check would follow it.
			if(slot.getOwnerConcept() instanceof WholeConcept){
				
				boo = true;
			}
			
		}
		return boo;
	}

}
