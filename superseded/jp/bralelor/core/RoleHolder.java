/*
 * Concept that stands for a role as held in a context: it registers itself with its ontology on
 * construction and is linked to a RoleConcept through the extended lower links. Its hierarchy
 * views come from the dependent slot, the ontology and RoleHolderUtility rather than from the
 * inherited parent and child fields. The label is optional; without one the holder is named after
 * its dependent slot.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.util.HozoInternalException;
import jp.bralelor.core.util.RoleHolderUtility;

public class RoleHolder extends Concept {
    public static final int CONCEPT_TYPE = 0x5;
    public static final String ROLE_HOLDER_LABEL = "[RH]";
    public static final String ROLE_HOLDER_NAME = "_RH";

    private RoleConcept _roleConcept;

    /**
     * A null ontology is allowed; the holder is then not registered anywhere.
     */
    public RoleHolder(Ontology ont) {
        super(ont);
        setType(CONCEPT_TYPE);
        if (ont != null) {
            ont.addRoleHolder(this);
        }
    }

    public RoleHolder(Ontology ont, String name) {
        super(ont);
        setType(CONCEPT_TYPE);
        // The name goes through Concept.setLabel, so a name starting with "#" also marks the
        // holder as a species concept.
        setRoleHolderName(name);
        if (ont != null) {
            ont.addRoleHolder(this);
        }
    }

    public String getRoleHolderName() {
    	return super.getLabel();
    }

    public String getSubRoleHolderName() {
    	return super.getSubLabel();
    }

    public String getRoleHolderLabel() {
    	// Without a name the label comes from the dependent slot's reference label; with name
    	// "Driver" the result is "Driver[RH]".
    	if (!isConceptualization()) {
    		return Slot.getReferenceSlotLabel(getDependentSlot(), false, true) + ROLE_HOLDER_LABEL;
    	}
        return super.getLabel() + ROLE_HOLDER_LABEL;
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
        // Unlinks from the previous role concept before linking the new one, so the holder stays
        // in at most one role concept's extended lower set through this path.
        if (_roleConcept != null) {
            _roleConcept.removeExtendedLowerConcept(this);
        }
        _roleConcept = concept;
        if (_roleConcept != null) {
            _roleConcept.addExtendedLowerConcept(this);
        }
    }

    public Slot getDependentSlot() {
    	Slot rtnSlot = null;
    	// The role concept's slot takes priority; the ontology is searched only when no role
    	// concept is set, and null results when neither is present.
    	if (_roleConcept != null) {
        	rtnSlot = _roleConcept.getDependentSlot();
    	} else if (_ontology != null) {
    		rtnSlot = _ontology.findSlotByRoleHolder(this);
    	}
        return rtnSlot;
    }

    public Concept getBasicConcept() {
    	Concept rtnCon = null;
    	try {
    		rtnCon = RoleHolderUtility.getBasicConcept(this);
    	} catch(Exception e) {
    		// Any failure leaves the result null; only exceptions other than HozoInternalException
    		// are printed first.
    		if (e instanceof HozoInternalException) {
    			return null;
    		} else {
        		e.printStackTrace();
    		}
    	}
    	return rtnCon;
    }

    public Concept getReferenceConcept() {
    	return RoleHolderUtility.getReferenceConcept(this);
    }

    public List<Slot> getRoleHolderSlotList() {
        return RoleHolderUtility.getRoleHolderSlotList(this);
    }

    public boolean isConceptualization() {
    	// True when the holder has a non-empty name of its own.
    	String rhName = getRoleHolderName();
    	if (rhName != null && rhName.length() > 0) {
    		return true;
    	}
    	return false;
    }

    public String createDefaultRoleHolderName() {
    	return RoleHolderUtility.createDefaultRoleHolderName(this);
    }

    public List<Slot> getSlotList() {
    	// Slots come from the dependent slot, not from the inherited slot set, so a dependent slot
    	// must be resolvable first.
    	return getDependentSlot().getSlotList();
    }

    public List<Slot> getAllSlotList() {
    	return getDependentSlot().getAllSlots();
    }

    public Concept getUpperConcept() {
    	// Overrides the stored parent with the reference concept, which also changes what
    	// isSibling compares for role holders.
    	return getReferenceConcept();
    }

    public List<Concept> getLowerConcepts() {
        return getLowerConceptList();
    }

    public List<Concept> getLowerConceptList() {
        // Fresh mutable list built from the ontology's dependent role holders; empty when the
        // holder has no ontology.
        List<Concept> rtnList = new ArrayList<Concept>();
        if (_ontology != null) {
        	rtnList.addAll(_ontology.getDependentRoleHolderList(this));
        }
        return rtnList;
    }

	public List<Concept> getAncestorConceptList() {
        return RoleHolderUtility.getAncestorConceptList(this);
	}

	public boolean isRootConcept() {
		// A holder whose basic concept cannot be found, including when that lookup fails, counts
		// as a root.
		if (getBasicConcept() == null) {
			return true;
		}
		return false;
	}

    public boolean isDescendantConcept(Concept concept) {
        return RoleHolderUtility.isDescendantConcept(this, concept);
    }

    public boolean isAncestorConcept(Concept concept) {
        // Uses the same RoleHolderUtility check as isDescendantConcept.
        return isDescendantConcept(concept);
    }

    public List<RoleHolder> getLowerRoleHolderList() {
        return RoleHolderUtility.getLowerRoleHolderList(this);
    }

    public List<RoleHolder> getAllLowerRoleHolderList() {
        return RoleHolderUtility.getAllLowerRoleHolderList(this);
    }

    public RoleHolder getUpperRoleHolder() {
        return RoleHolderUtility.getUpperRoleHolder(this);
    }

    public void removeFromOntology() {
        RoleHolderUtility.removeFromOntology(this);
    }
}
