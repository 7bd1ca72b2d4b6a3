/*
 * Registers a RelationConcept in the ontology as a Relation. The label comes from the concept, and
 * the master and slave labels come from the role names of its first two slots. A lazily created
 * list of RSlotRelation entries ties the relation to single slots, and entries can be found by
 * position or by the slot they reference. Removal takes it out of the ontology and off the owner
 * concept of the first entry's relation slot.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RConceptRelation extends Relation {

    public final static String RC_RELATION_LABEL = "Role Concept Relation";

    // References
    private RelationConcept relationConcept;

    /**
     * Stays null until createSlotRelations first builds it, and every accessor reaches the list
     * through that method.
     */
    private ArrayList<RSlotRelation> rSlotRelations;

    public RConceptRelation(Ontology ont) {
        super(ont);
    }

    public RConceptRelation(RelationConcept reCon) {
        this(reCon.getOntology());
        setRelationConcept(reCon);
    }

    public RelationConcept getRelationConcept() {
        return relationConcept;
    }

    public void setRelationConcept(RelationConcept concept) {
        relationConcept = concept;
        super.setLabel(relationConcept.getLabel());
        // The master and slave labels change only when there are at least two slots; with one or
        // none the earlier labels stay. Example: slots with role names buyer and seller give
        // master buyer and slave seller.
        if (concept.hasSlots() && concept.getSlotSize() > 1) {
            List<Slot> slots = concept.getSlotList();
            setMasterLabel(slots.get(0).getRoleName());
            setSlaveLabel(slots.get(1).getRoleName());
        }
    }

    public List<RSlotRelation> getSlotRelationList() {
        return createSlotRelations();
    }

    private List<RSlotRelation> createSlotRelations() {
        if (rSlotRelations == null) {
            rSlotRelations = new ArrayList<RSlotRelation>();
        }
        return rSlotRelations;
    }

    public void addRSlotRelation(RSlotRelation rsRelation) {
        createSlotRelations().add(rsRelation);
    }

    public void removeRSlotRelation(RSlotRelation rsRelation) {
        createSlotRelations().remove(rsRelation);
    }

    public RSlotRelation getRSlotRelation(int index) {
        return createSlotRelations().get(index);
    }

    /**
     * Matches with equals on each entry's reference slot, not its relation slot, and returns a
     * fresh list that is empty when nothing matches.
     */
    public List<RSlotRelation> getSlotRelationList(Slot slot) {
        List<RSlotRelation> rtnList = new ArrayList<RSlotRelation>();

        Iterator<RSlotRelation> it = createSlotRelations().iterator();
        while (it.hasNext()) {
            RSlotRelation rSlotRelation = it.next();
            Slot rSlot = rSlotRelation.getReferenceRelationSlot();
            if (rSlot != null && rSlot.equals(slot)) {
                rtnList.add(rSlotRelation);
            }
        }

        return rtnList;
    }

    public void removeFromOntology() {
        super.removeFromOntology();

        // Only the first entry is consulted, and its relation slot's owner concept is taken as the
        // concept that lists this relation.
        RSlotRelation rel = createSlotRelations().isEmpty() ? null : getRSlotRelation(0);
        if (rel != null && rel.getRelationSlot() != null) {
            Concept ownerConcept = rel.getRelationSlot().getOwnerConcept();
            ownerConcept.removeRelation(this);
        }
    }
}
