/*
 * Represents an instance of a concept inside a model, owning its slot, role concept and relation
 * instances in lists kept in insertion order. Each add or remove through this class updates both
 * its own list and the inherited model, so the model's registries follow what each instance holds.
 * Adding a slot instance also registers its role concept instance and gives it a free "slotN"
 * label when it has none. The reference concept links the instance to its ontology concept and
 * drives the ancestor check.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ConceptInstance.
 */
public class ConceptInstance extends HozoModelObject {
    public final static int INSTANCE_TYPE = 0;
    private static String HIERARCHY_DELIMITER = "/";

    private ArrayList<SlotInstance> _slotInstances;
    private ArrayList<RoleConceptInstance> _roleConceptInstances;
    private ArrayList<RelationInstance> _relationInstances;
    private int _type;
    private Concept _referenceConcept;

    /*
     * constructor
     */
    public ConceptInstance(Model model) {
        super(model);
        // The lists exist before any add call, so every method here assumes they are non-null.
        initConceptInstance();
    }

    public ConceptInstance(Model model, int type) {
        super(model);
        initConceptInstance();
        // Set after initConceptInstance, which would otherwise overwrite it with 0.
        setType(type);
    }

    private void initConceptInstance() {
        _slotInstances = new ArrayList<SlotInstance>();
        _roleConceptInstances = new ArrayList<RoleConceptInstance>();
        _relationInstances = new ArrayList<RelationInstance>();
        // Type defaults to 0 here; subclass constructors and the two-argument constructor set
        // their own code afterward.
        setType(INSTANCE_TYPE);
    }

    /**
     * Removes the slot instance from this instance and the model, then drops its role concept
     * instance from both; nothing happens if it is null or not held here.
     */
    public void removeSlotInstance(SlotInstance slotInstance) {
        if (slotInstance != null) {
            if (_slotInstances.contains(slotInstance)) {
                _slotInstances.remove(slotInstance);
                _model.removeSlotInstance(slotInstance);

                if (slotInstance.getRoleConceptInstance() != null) {
                    removeRoleConceptInstance(
                            slotInstance.getRoleConceptInstance());
                }
                _model.removeRoleConceptInstance(
                        slotInstance.getRoleConceptInstance());
            }
        }
    }

    /**
     * スロットインスタンスを加える
     *
     * @param slotIns
     *            the slot instance
     */
    public void addSlotInstance(SlotInstance slotIns) {
        // The slot instance is listed and registered before labeling; its own null or empty label
        // is skipped by getSlotInstanceByLabel, so the generated name only avoids labels of the
        // other held slot instances.
        if (slotIns != null) {
            if (!(_slotInstances.contains(slotIns))) {
                _slotInstances.add(slotIns);
                _model.addSlotInstance(slotIns);
                if (slotIns.getRoleConceptInstance() != null) {
                    addRoleConceptInstance(slotIns.getRoleConceptInstance());
                }
                // ラベル指定なしの場合、自動的に付与。
                if (slotIns.getLabel() == null) {
                    slotIns.setLabel(getNewSlotInstanceLabel());
                } else if (slotIns.getLabel().length() <= 0) {
                    slotIns.setLabel(getNewSlotInstanceLabel());
                }
            }
        }
    }

    /**
     * Indexes the live list; an index out of range throws IndexOutOfBoundsException.
     */
    public SlotInstance getSlotInstance(int index) {
        return _slotInstances.get(index);
    }

    public int getSlotInstanceSize() {
        if (_slotInstances != null) {
            return _slotInstances.size();
        } else {
            return 0;
        }
    }

    /**
     * スロットインスタンス一覧を取得。
     *
     * @return slotInstances
     *          the slot instances
     */
    public List<SlotInstance> getSlotInstanceList() {
        // Returns the live list; adding or removing through it skips the model updates done by
        // addSlotInstance and removeSlotInstance.
        return _slotInstances;
    }

    public void removeRelationInstance(RelationInstance relationInstance) {
        if (relationInstance != null) {
            if (_relationInstances.contains(relationInstance)) {
                _relationInstances.remove(relationInstance);
                _model.removeRelationInstance(relationInstance);
            }
        }
    }

    /**
     * Null and duplicates by equals are ignored, so the model is told once per relation instance.
     */
    public void addRelationInstance(RelationInstance relationInstance) {
        if (relationInstance != null) {
            if (!(_relationInstances.contains(relationInstance))) {
                _relationInstances.add(relationInstance);
                _model.addRelationInstance(relationInstance);
            }
        }
    }

    /**
     * 関係インスタンス一覧を取得。
     *
     * @return relationInstances
     *          the relation instances
     */
    public List<RelationInstance> getRelationInstanceList() {
        return _relationInstances;
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public int getType() {
        return _type;
    }

    /**
     * Sets the type.
     *
     * @param type
     *            the new type
     */
    protected void setType(int type) {
        this._type = type;
    }

    /**
     * Checks for slot instances.
     *
     * @return true, if successful
     */
    public boolean hasSlotInstances() {
        if (_slotInstances.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Gets the reference concept.
     *
     * @return the reference concept
     */
    public Concept getReferenceConcept() {
        return _referenceConcept;
    }

    /**
     * Sets the reference concept.
     *
     * @param concept
     *            the new reference concept
     */
    public void setReferenceConcept(Concept concept) {
        // The field is always replaced, but the inherited ontology references change only when the
        // concept and its ontology are non-null; setting null leaves the previous references in
        // place.
        this._referenceConcept = concept;
        if (concept != null) {
            if (concept.getOntology() != null) {
                super.setReferenceOntology(concept.getOntology());
                super.setOntologyObject(concept);
            }
        }
    }

    /**
     * Gets the model.
     *
     * @return the model
     */
    @Override
    public Model getModel() {
        return _model;
    }

    /**
     * Sets the model.
     *
     * @param model
     *            the new model
     */
    public void setModel(Model model) {
        // Only replaces the model reference; held instances are not registered with the new model.
        this._model = model;
    }

    /**
     * Unlike the other removers there is no contains check, so the model is told to remove the
     * instance even when this list did not hold it.
     */
    public void removeRoleConceptInstance(RoleConceptInstance roleConceptIns) {
        if (roleConceptIns != null) {
            _roleConceptInstances.remove(roleConceptIns);
            _model.removeRoleConceptInstance(roleConceptIns);
        }
    }

    public void addRoleConceptInstance(RoleConceptInstance roleConceptIns) {
        if (roleConceptIns != null) {
            if (!(_roleConceptInstances.contains(roleConceptIns))) {
                _roleConceptInstances.add(roleConceptIns);
                _model.addRoleConceptInstance(roleConceptIns);
            }
        }
    }

    /**
     * ロールコンセプトインスタンスを取得。
     *
     * @return roleConceptInstances
     *          the roleConceptInstances
     */
    public List<RoleConceptInstance> getRoleConceptInstanceList() {
        return _roleConceptInstances;
    }

    /**
     * Checks for relation instances.
     *
     * @return true, if successful
     */
    public boolean hasRelationInstances() {
        if (_relationInstances.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True when the argument's reference concept is an ancestor of this instance's reference
     * concept; false if the argument or either reference concept is missing.
     */
    public boolean isDescendantConceptInstance(ConceptInstance conceptIns) {
        boolean rtnBoo = false;
        if (this.getReferenceConcept() != null) {
            List<Concept> tmpList =
                    this.getReferenceConcept().getAncestorConceptList();
            if (conceptIns != null &&
                    conceptIns.getReferenceConcept() != null) {
                rtnBoo = tmpList.contains(conceptIns.getReferenceConcept());
            }
        }
        return rtnBoo;
    }

    /**
     * 参照スロットに応じたスロットインスタンス一覧を取得。
     *
     * @param slot
     *            the slot
     * @return the instance slot list
     */
    public List<SlotInstance> getSlotInstanceList(Slot slot) {
        // Matches by equals on each slot instance's reference slot, keeping list order; a null
        // slot gives an empty list.
        List<SlotInstance> rtnList = new ArrayList<SlotInstance>();
        if (slot != null) {
            for (final SlotInstance slotIns : getSlotInstanceList()) {
                final Slot tmpSlot = slotIns.getReferenceSlot();
                if (tmpSlot != null) {
                    if (tmpSlot.equals(slot)) {
                        rtnList.add(slotIns);
                    }
                }
            }
            return rtnList;
        }
        return rtnList;
    }

    public int getSlotInstanceSize(Slot slot) {
        int size = 0;
        if (slot != null) {
            size = getSlotInstanceList(slot).size();
        }
        return size;
    }

    /**
     * Gets the slot instance label.
     *
     * @return the new slot instance label -
     *          取得したラベルでスロットインスタンスを検索して被りがなくなるまで
     */
    private String getNewSlotInstanceLabel() {
        // Tries "slot1" first, then counts upward until a label is free. Example: with slot1 and
        // slot2 held, newLabel goes from slot1 (taken, i=2) to slot2 (taken, i=3) to slot3, which
        // is returned.
        int i = 1;
        String defaultLabel = "slot" + Integer.toString(i); //$NON-NLS-1$
        SlotInstance s = getSlotInstanceByLabel(defaultLabel);
        if (s == null) {
            return defaultLabel;
        } else {
            String newLabel = defaultLabel;
            i++;
            while (getSlotInstanceByLabel(newLabel) != null) {
                newLabel = "slot" + Integer.toString(i); //$NON-NLS-1$
                i++;
            }
            return newLabel;
        }
    }

    /**
     * Gets the slot instance by label.
     *
     * @param label
     *            the label
     * @return the slot instance by label
     */
    private SlotInstance getSlotInstanceByLabel(String label) {
        // Returns the first held slot instance whose non-empty label equals the trimmed argument;
        // the argument must be non-null.
        SlotInstance rtnSlotIns = null;
        for (final SlotInstance tmpSlotIns : _slotInstances) {
            final String tmpLabel = tmpSlotIns.getLabel();
            if (tmpLabel != null) {
                if (tmpLabel.length() > 0) {
                    if (tmpLabel.equals(label.trim())) {
                        rtnSlotIns = tmpSlotIns;
                        break;
                    }
                }
            }
        }

        return rtnSlotIns;
    }
}
