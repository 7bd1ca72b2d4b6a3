/*
 * Models an attribute-of relation labelled "a/o" that ties a dependent (master) concept to the
 * role concept of an attribute slot. Setting the slot keeps that slot's relation set in step and
 * copies its role concept into the slave side, so getAttributeRoleConcept always reads through the
 * current slot.
 */
package jp.bralelor.core;

/**
 * The Class AttributeOfRelation.
 */
public class AttributeOfRelation extends Relation {
    public static final String ATTRIBUTEOF_LABEL = "a/o";
    private Slot _attributeSlot;
    private String _attributeSlotSize;

    public AttributeOfRelation(Ontology ont) {
        super(ont);
        setLabel(ATTRIBUTEOF_LABEL);
    }

    public Slot getAttributeSlot() {
        return this._attributeSlot;
    }

    /**
     * Detaches this relation from the previous slot before attaching it to the new one; passing
     * null only detaches, and the slave concept keeps its old value.
     */
    public void setAttributeSlot(Slot slot) {
        if (this._attributeSlot != null) {
            this._attributeSlot.removeRelation(this);
        }
        if (slot != null) {
            slot.addRelation(this);
        }
        this._attributeSlot = slot;
        // slaveConceptはattributeSlotのロールコンセプトとなる
        if (slot != null) {
            super.setSlaveConcept(slot.getRoleConcept());
        }
    }

    public RoleConcept getAttributeRoleConcept() {
        RoleConcept rtnConcept = null;
        if (this._attributeSlot != null) {
            rtnConcept = this._attributeSlot.getRoleConcept();
        }
        return rtnConcept;
    }

    public void setAttributeRoleConcept(RoleConcept roleConcept) {
        if (roleConcept != null) {
            super.setSlaveConcept(roleConcept);
        }
    }

    public Concept getDependentConcept() {
        return super.getMasterConcept();
    }

    /**
     * Stores the given concept as the master concept, the side that getDependentConcept() reads
     * back.
     */
    public void getDependentConcept(Concept concept) {
        super.setMasterConcept(concept);
    }

    public String getAttributeSlotSize() {
        return _attributeSlotSize;
    }

    public void setAttributeSlotSize(String size) {
        this._attributeSlotSize = size;
    }
}
