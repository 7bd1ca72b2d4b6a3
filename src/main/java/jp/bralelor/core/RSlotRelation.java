/*
 * Describes one slot-level link of an RConceptRelation: the slot, role concept and constraint
 * concept that take part, plus a reference slot whose role name becomes its label. Setting the
 * slot, role concept or constraint concept also registers the owning RConceptRelation with that
 * object through addRelation. Setting the slot also pulls in its role concept, so both sides of
 * the link are updated together.
 */
package jp.bralelor.core;

public class RSlotRelation {

    // References
    private RelationConcept _relationConcept;
    private RConceptRelation _rConceptRelation;

    private Slot _relationSlot;
    private RoleConcept _relationRoleConcept;
    private Concept _constraintConcept;
    private String _relationLabel;

    private Slot _referenceRelationSlot;

    public RSlotRelation(RConceptRelation rcRelation) {
        setRConceptRelation(rcRelation);
        // Read once here, so a later change to the RConceptRelation's concept is not reflected.
        // The argument must not be null, since its getter is called.
        _relationConcept = rcRelation.getRelationConcept();
        _relationSlot = null;
        _relationRoleConcept = null;
        _constraintConcept = null;
        _relationLabel = "";
        _referenceRelationSlot = null;
    }

    public RelationConcept getRelationConcept() {
        return _relationConcept;
    }

    private void setRelationConcept(RelationConcept concept) {
        _relationConcept = concept;
    }

    public Slot getRelationSlot() {
        return _relationSlot;
    }

    public void setRelationSlot(Slot slot) {
        _relationSlot = slot;
        if (slot != null) {
            if (getRConceptRelation() != null)
                slot.addRelation(getRConceptRelation());
            // The role concept is replaced only when it differs from the stored one. This keeps
            // setRelationRoleConcept from registering the relation with the same role concept
            // again.
            if (slot.getRoleConcept() != null
                    && !slot.getRoleConcept().equals(getRelationRoleConcept())) {
                setRelationRoleConcept(slot.getRoleConcept());
            }

        }
    }

    public String getRSRelationLabel() {
        return _relationLabel;
    }

    public void setRSRelationLabel(String label) {
        _relationLabel = label;
    }

    public RConceptRelation getRConceptRelation() {
        return _rConceptRelation;
    }

    public void setRConceptRelation(RConceptRelation rcRelation) {
        _rConceptRelation = rcRelation;
    }

    public RoleConcept getRelationRoleConcept() {
        return _relationRoleConcept;
    }

    public void setRelationRoleConcept(RoleConcept roleConcept) {
        _relationRoleConcept = roleConcept;
        if (roleConcept != null && getRConceptRelation() != null) {
            roleConcept.addRelation(getRConceptRelation());
        }

        if (roleConcept != null && roleConcept.getDependentSlot() != null
                && roleConcept.getDependentSlot().equals(getRelationSlot())) {
            setRelationSlot(roleConcept.getDependentSlot());
        }
    }

    public Slot getReferenceRelationSlot() {
        return _referenceRelationSlot;
    }

    /**
     * The label follows the reference slot's role name and is reset to empty when the slot is
     * cleared.
     */
    public void setReferenceRelationSlot(Slot relationSlot) {
        _referenceRelationSlot = relationSlot;
        if (relationSlot != null) {
            setRSRelationLabel(relationSlot.getRoleName());
        } else {
            setRSRelationLabel("");
        }
    }

    public Concept getConstraintConcept() {
        return _constraintConcept;
    }

    public void setConstraintConcept(Concept concept) {
        _constraintConcept = concept;
        if (concept != null && getRConceptRelation() != null) {
            concept.addRelation(getRConceptRelation());
        }
    }

    public boolean hasConstraintConcept() {
        if (_constraintConcept != null) {
            return true;
        }
        return false;
    }

}
