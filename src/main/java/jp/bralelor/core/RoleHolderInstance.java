/*
 * Represents an instance of a role holder inside a model, keeping the role holder it instantiates
 * plus the concept instance and slot instance it depends on. Setting the role holder also points
 * the inherited reference ontology and ontology object at that role holder and its ontology.
 */
package jp.bralelor.core;

/**
 * RoleHolder Instance Class
 */
public class RoleHolderInstance extends ConceptInstance {
    /**
     * Both constructors pass this to setType, and it equals RoleHolder.CONCEPT_TYPE.
     */
    public static final int INSTANCE_TYPE = 5;

    /** Reference Role-Holder of this RoleHolder */
    private RoleHolder _referenceRoleHolder;

    private ConceptInstance _dependentConceptIns;

    private SlotInstance _dependentSlotIns;

    public RoleHolderInstance(Model model) {
        super(model);
        setType(INSTANCE_TYPE);
    }

    public RoleHolderInstance(Model model, String name) {
        super(model);
        setType(INSTANCE_TYPE);
        setRoleHolderName(name);
    }

    /////////////////////////// for RoleHolder ////////////////////

    public String getRoleHolderName() {
        // The role holder name is stored as the inherited label.
        return super.getLabel();
    }

    public void setRoleHolderName(String label) {
        super.setLabel(label);
    }

    public RoleHolder getRoleHolder() {
        return _referenceRoleHolder;
    }

    public void setRoleHolder(RoleHolder roleHolder) {
        _referenceRoleHolder = roleHolder;
        // set reference ontology and ontology object
        if ((roleHolder != null) && (roleHolder.getOntology() != null)) {
            super.setReferenceOntology(roleHolder.getOntology());
            super.setOntologyObject(roleHolder);
        }
    }

    public ConceptInstance getDependentConceptIns() {
        return _dependentConceptIns;
    }

    public void setDependentConceptIns(ConceptInstance conceptIns) {
        _dependentConceptIns = conceptIns;
    }

    public SlotInstance getDependentSlotIns() {
        return _dependentSlotIns;
    }

    public void setDependentSlotIns(SlotInstance slotIns) {
        _dependentSlotIns = slotIns;
    }

}
