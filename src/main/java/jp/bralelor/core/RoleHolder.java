package jp.bralelor.core;

import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.util.HozoInternalException;
import jp.bralelor.core.util.RoleHolderUtility;

/**
 * Concept Role Holder
 */
public class RoleHolder extends Concept {
    public static final int CONCEPT_TYPE = 5;

    public static final String ROLE_HOLDER_NAME = "_RH";

    public static final String ROLE_HOLDER_LABEL = "[RH]";

    /** Role Concept ( Basic Concept for RoleHolder ) */
    private RoleConcept _roleConcept;

    public RoleHolder(Ontology ont) {
        super(ont);
        setType(CONCEPT_TYPE);
        // Registration happens after the type is set, so the ontology receives a fully typed role
        // holder.
        if (ont != null)
            ont.addRoleHolder(this);
    }

    public RoleHolder(Ontology ont, String name) {
        super(ont);
        setType(CONCEPT_TYPE);
        // The name is set before registration, so the ontology sees the label from the start.
        setRoleHolderName(name);
        if (ont != null)
            ont.addRoleHolder(this);
    }

    public String getRoleHolderName() {
        return super.getLabel();
    }

    public String getSubRoleHolderName() {
        return super.getSubLabel();
    }

    public String getRoleHolderLabel() {
        if (isConceptualization()) {
            return super.getLabel() + ROLE_HOLDER_LABEL;
        } else {
            // A role holder without its own name is labelled from its dependent slot, so the label
            // follows that slot when it changes.
            return Slot.getReferenceSlotLabel(getDependentSlot(), false, true)
                    + ROLE_HOLDER_LABEL;
        }
    }

    public void setRoleHolderName(String name) {
        super.setLabel(name);
    }

    public void setSubRoleHolderName(String name) {
        super.setSubLabel(name);
    }

    public RoleConcept getRoleConcept() {
        return _roleConcept;
    }

    public void setRoleConcept(RoleConcept concept) {
        // remove extended lower role holder reference
        if (_roleConcept != null) {
            // Drop the back-reference from the previous role concept first, so a role holder is
            // never listed as an extended lower concept of two role concepts at once.
            _roleConcept.removeExtendedLowerConcept(this);
        }
        // add extended lower role holder reference
        this._roleConcept = concept;
        // Register with the new role concept only when it is non-null; passing null detaches this
        // role holder entirely.
        if (_roleConcept != null) {
            _roleConcept.addExtendedLowerConcept(this);
        }
    }

    /**
     * Dependent Slot of this role holder.
     * 1. follow the connection of RoleConcept -> Dependent Slot
     * 2. if there is no role concept, search dependent-slot in the Ontology of itself
     * @return role-holder's dependent-slot
     */
    public Slot getDependentSlot() {
        Slot rtnSlot = null;

        // if has role-concept, get dependent-slot from role-concept
        if (_roleConcept != null) {
            rtnSlot = _roleConcept.getDependentSlot();
        } else if (_ontology != null) {
            // otherwise search the slot that refers to this role-holder
            rtnSlot = _ontology.findSlotByRoleHolder(this);
        }
        return rtnSlot;
    }

    /**
     * get Basic Concept for this RoleHolder
     */
    public Concept getBasicConcept() {
        Concept rtnCon = null;
        try {
            rtnCon = RoleHolderUtility.getBasicConcept(this);
        } catch (Exception e) {
            // A HozoInternalException means there is no basic concept, and null is returned; any
            // other exception is printed and null is still returned, because rtnCon was never
            // assigned.
            if (e instanceof HozoInternalException) {
                return null;
            }
            // internal error
            e.printStackTrace();
        }
        return rtnCon;
    }

    /**
     * get Reference Concept for this RoleHolder
     */
    public Concept getReferenceConcept() {
        return RoleHolderUtility.getReferenceConcept(this);
    }

    /**
     * get slot list for this Role Holder
     */
    public List<Slot> getRoleHolderSlotList() {
        return RoleHolderUtility.getRoleHolderSlotList(this);
    }

    /**
     * check whether this role holder is conceptualized or not,
     * i.e. whether it has a non-empty role holder name
     * @return is conceptualization
     */
    public boolean isConceptualization() {
        String rhName = getRoleHolderName();
        // An empty name counts as not conceptualized, the same as a null name.
        if (rhName != null && rhName.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * create Default Role Holder Name
     */
    public String createDefaultRoleHolderName() {
        return RoleHolderUtility.createDefaultRoleHolderName(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////////////////// for Concept class
    /////////////////////////// Interface////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * role holder slot list = dependent slot's slot list
     */
    @Override
    public List<Slot> getSlotList() {
        // Throws NullPointerException when no dependent slot is found, for example for a role
        // holder with no role concept that no slot refers to.
        return getDependentSlot().getSlotList();
    }

    /**
     * get All Slot List for Role Holder
     * i.e. all slot list for dependent-slot
     */
    @Override
    public List<Slot> getAllSlotList() {
        return getDependentSlot().getAllSlots();
    }

    /**
     * Role Holder's upper concept is its reference concept.
     */
    @Override
    public Concept getUpperConcept() {
        return getReferenceConcept();
    }

    /**
     * get Lower Concepts
     * <br>
     * lower concepts of a role holder are given by getLowerConceptList()
     */
    @Override
    public List<Concept> getLowerConcepts() {
        return getLowerConceptList();
    }

    @Override
    public List<Concept> getLowerConceptList() {
        // A fresh list is returned on every call, so callers may modify it without touching the
        // ontology; it is empty when there is no ontology.
        List<Concept> rtnList = new ArrayList<Concept>();
        // role holders depending on this role holder
        if (_ontology != null) {
            rtnList.addAll(_ontology.getDependentRoleHolderList(this));
        }
        return rtnList;
    }

    /**
     * ancestor concept list of role holder
     */
    @Override
    public List<Concept> getAncestorConceptList() {
        return RoleHolderUtility.getAncestorConceptList(this);
    }

    /**
     * a role holder without basic concept is a root concept
     */
    @Override
    public boolean isRootConcept() {
        // Any failure in getBasicConcept also yields null here, so an error makes the role holder
        // count as a root.
        if (getBasicConcept() == null) {
            return true;
        }
        return false;
    }

    /**
     * check whether the role holder is a descendant concept of the given concept
     */
    @Override
    public boolean isDescendantConcept(Concept concept) {
        return RoleHolderUtility.isDescendantConcept(this, concept);
    }

    /**
     * ancestor concept of role holder.
     * this is same as isDescendantConcept()
     */
    @Override
    public boolean isAncestorConcept(Concept concept) {
        // Delegates to isDescendantConcept, so both ancestor and descendant checks give the same
        // answer for a role holder.
        return isDescendantConcept(concept);
    }

    /**
     * get lower role holder list.
     */
    public List<RoleHolder> getLowerRoleHolderList() {
        return RoleHolderUtility.getLowerRoleHolderList(this);
    }

    /**
     * get extended lower role holder list
     */
    public List<RoleHolder> getExtendedLowerRoleHolderList() {
        return RoleHolderUtility.getExtendedLowerRoleHolderList(this);
    }

    /**
     * get all lower role holder list.
     */
    public List<RoleHolder> getAllLowerRoleHolderList() {
        return RoleHolderUtility.getAllLowerRoleHolderList(this);
    }

    /**
     * get upper role holder
     */
    public RoleHolder getUpperRoleHolder() {
        return RoleHolderUtility.getUpperRoleHolder(this);
    }

    /**
     * Remove relative relations and attributes from ontology.
     */
    @Override
    public void removeFromOntology() {
        RoleHolderUtility.removeFromOntology(this);
    }
}
